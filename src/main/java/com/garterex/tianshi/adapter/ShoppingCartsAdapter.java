/*
 * Backs a list view of cart rows whose getType() value (1 to 5) picks both the row layout and the
 * view holder, with type 1 rows acting as heads for the rows below them. Each non-head row stores
 * its head's index in its store field, while a head's own store holds a count of its rows. Holders
 * report totals, ticks and deletes through per-view ShoppingInterface callbacks. Totals and most
 * deletes are passed on to the outer interface, and ticks and deletes also edit the shared list in
 * place before linkRows re-links rows and notifyDataSetChanged redraws.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.port.ShoppingInterface;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.viewholder.ShoppingBodyHeadHolder;
import com.garterex.tianshi.viewholder.ShoppingBodyHolder;
import com.garterex.tianshi.viewholder.ShoppingBodyManJianHolder;
import com.garterex.tianshi.viewholder.ShoppingHeadHolder;
import com.garterex.tianshi.viewholder.ShoppingNormalHolder;
import com.garterex.tianshi.widget.SwipeLayout;
import com.garterex.tianshi.widget.SwipeLayoutManager;

import java.util.List;

/**
 * The swipe listener is implemented with empty callbacks.
 */
public class ShoppingCartsAdapter extends BaseAdapter implements SwipeLayout.OnSwipeStateChangeListener {

    private Context mContext;
    /**
     * The caller's list is held by reference, not copied, so the ticks and deletes below change
     * the caller's data too.
     */
    private List<ShoppingCarts> list;
    /**
     * Outer callback that receives priceAll calls and the deletes of type 2, 4 and 5 rows; ticks
     * are only handled inside this adapter.
     */
    private ShoppingInterface shoppingInterface;

    /**
     * Links rows to heads using the counts that the heads carry; storeNum is not written here,
     * only later by linkRows.
     */
    public ShoppingCartsAdapter(Context mContext, List<ShoppingCarts> list, ShoppingInterface shoppingInterface) {
        this.shoppingInterface = shoppingInterface;
        this.mContext = mContext;
        this.list = list;
        // A head whose next row is not a head reads its getStore() as the number of rows after it
        // and writes its index j into each one. For example, a head at 0 with store 2 sets store 0
        // on rows 1 and 2 and keeps 2 itself. A head that is last or is followed by another head
        // is skipped. Each count must fit within the rows after its head, since j + i is indexed
        // without a bound.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getType() == 1 && j + 1 < list.size()) {
                if (list.get(j + 1).getType() != 1) {
                    for (int i = 1; i <= list.get(j).getStore(); i++) {
                        list.get(j + i).setStore(j);
                    }
                }
            }
        }
    }

    /**
     * Gives every row under a head the head's index in its getStore(), which its holder uses to
     * tick the head, and the seller's index in its getStoreNum(), which its holder uses to read the
     * seller in the server's reply. Runs after a delete, since removed rows move the heads below them.
     */
    private void linkRows() {
        // Rows before the first head get head 0 and seller -1. Trace with types 1,2,2,1,5: rows 1
        // and 2 get store 0 and storeNum 0, and row 4 gets store 3 and storeNum 1. Heads are
        // skipped, so their store counts stay as they are.
        int head = 0;
        int seller = -1;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getType() == 1) {
                head = j;
                seller++;
            } else {
                list.get(j).setStore(head);
                list.get(j).setStoreNum(seller);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        if (list == null) {
            return null;
        }
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever a delete removes rows above.
        return i;
    }


    @Override
    public int getViewTypeCount() {
        // ListView expects view types from 0 to count minus 1, so 6 covers the type values 1 to 5
        // used in getView plus the 0 from the fallback below.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        if (list != null && position < list.size()) {
            return list.get(position).getType();
        } else {
            // BaseAdapter's default returns 0, which no case in getView handles.
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each case inflates a layout and builds its holder once, keeps the holder as the view's
        // tag and reads it back on reuse; the list view only reuses a view for a row of the same
        // type, which keeps the casts consistent.
        switch (list.get(position).getType()) {
            case 1:
                ShoppingHeadHolder shoppingHolder;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppinghead, null);
                    // Callbacks are bound once per inflated view and act on the index the holder
                    // passes in, not on getView's position.
                    shoppingHolder = new ShoppingHeadHolder(mContext, view, new ShoppingInterface() {
                        @Override
                        public void priceAll(String allPrice, String num, String type) {
                            shoppingInterface.priceAll(allPrice, num, type);

                        }

                        // Head rows have no delete action, and the call is dropped rather than
                        // forwarded.
                        @Override
                        public void delete(int num, int id) {
                        }

                        @Override
                        public void check(int num, String check) {
                            //查询同一商家的其他商品（到下一个商家为止，满减的说明行也算在内）
                            for (int j = num + 1; j < list.size() && list.get(j).getType() != 1; j++) {
                                // For a head at 3 and the next head at 7, rows 4, 5 and 6 take the
                                // head's check value.
                                list.get(j).setIsOpt(check);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    view.setTag(shoppingHolder);
                } else {
                    shoppingHolder = (ShoppingHeadHolder) view.getTag();
                }
                // The holder is refreshed on every bind, new or reused, with the current row and
                // its index.
                shoppingHolder.refreshUI(list.get(position), position);
                break;
            case 2:
                ShoppingBodyHolder shoppingBodyAdapter;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingbody, null);
                    shoppingBodyAdapter = new ShoppingBodyHolder(mContext, view, new ShoppingInterface() {
                        @Override
                        public void priceAll(String s, String s1, String s2) {
                            shoppingInterface.priceAll(s, s1, s2);
                        }

                        @Override
                        public void delete(int position, int id) {
                            SwipeLayoutManager.getInstance().clearCurrentLayout();
                            // The outer delete gets the position as the list stands before the
                            // local removal below.
                            shoppingInterface.delete(position, id);
                            /**
                             * 如果是最后一条
                             * 如果是上一条是头
                             * */
                            if (position == list.size() - 1) {
                                //如果上一条是头部
                                if (list.get(position - 1).getSellerId() == null) {
                                    //上一条是头部
                                    list.get(list.get(position).getStore()).setStore(list.get(list.get(position).getStore()).getStore() - 1);
                                    // Only this row goes; its head's count was lowered just
                                    // before, while the row could still be read for its store.
                                    list.remove(position);
                                } else {
                                    // Removing at position - 1 twice drops the row above and then
                                    // this row, which has slid into position - 1, and no head
                                    // count is lowered. This branch and the ones below read
                                    // position - 1, so the row cannot sit at index 0.
                                    list.remove(position - 1);
                                    list.remove(position - 1);
                                }
                            } else {
                                //判断删除后面返回值是否为头部
                                if (list.get(position - 1).getSellerId() != null && list.get(position + 1).getSellerId() != null) {
                                    // Both neighbours carry a seller id, so the row above and this
                                    // row go as a pair; position + 1 exists because the row is not
                                    // last.
                                    list.remove(position - 1);
                                    list.remove(position - 1);
                                } else {
                                    // The head count is lowered through the removed row's own head.
                                    list.get(list.get(position).getStore()).setStore(list.get(list.get(position).getStore()).getStore() - 1);
                                    list.remove(position);
                                }
                            }
                            // Removals shift every row below them, so store and storeNum are
                            // rebuilt from the new order before the redraw. Head counts are not
                            // rebuilt and keep only the decrements made above.
                            linkRows();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void check(int position, String check) {
                            // A row without a seller id ignores the tick and triggers no redraw.
                            if (list.get(position).getSellerId() != null) {
                                list.get(position).setIsOpt(check);
                                notifyDataSetChanged();
                            }
                        }

                    });
                    view.setTag(shoppingBodyAdapter);
                } else {
                    shoppingBodyAdapter = (ShoppingBodyHolder) view.getTag();
                }
                shoppingBodyAdapter.refreshUI(list.get(position), position, this);
                break;
            case 3:
                ShoppingBodyHeadHolder shoppingBodyHeadHolder;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingbodyhead, null);
                    // This holder takes no callback, so type 3 rows report no totals, ticks or
                    // deletes.
                    shoppingBodyHeadHolder = new ShoppingBodyHeadHolder(mContext, view);
                    view.setTag(shoppingBodyHeadHolder);
                } else {
                    shoppingBodyHeadHolder = (ShoppingBodyHeadHolder) view.getTag();
                }
                shoppingBodyHeadHolder.refreshUI(list.get(position));
                break;
            case 4:
                ShoppingBodyManJianHolder shoppingBodyManJian;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingmanjianbody, null);
                    shoppingBodyManJian = new ShoppingBodyManJianHolder(mContext, view, new ShoppingInterface() {
                        @Override
                        public void priceAll(String s, String s1, String s2) {
                            shoppingInterface.priceAll(s, s1, s2);
                        }

                        @Override
                        public void delete(int position, int id) {
                            SwipeLayoutManager.getInstance().clearCurrentLayout();
                            shoppingInterface.delete(position, id);
                            /**
                             * 如果是最后一条
                             * 如果是上一条是头
                             * */
                            if (position == list.size() - 1) {
                                //如果上一条是头部
                                if (list.get(position - 2).getSellerId() == null) {
                                    //上一条是头部
                                    list.get(list.get(position).getStore()).setStore(list.get(list.get(position).getStore()).getStore() - 1);
                                    //上一条是同组的满减商品就只删这一条，是满减条目3（组里只剩这一条）就连它一起删
                                    if (list.get(position - 1).getRedece() == null) {
                                        list.remove(position);
                                    } else {
                                        // The two removals at position - 1 take the row above and
                                        // this row. Reading position - 2 needs the row to be at
                                        // index 2 or later.
                                        list.remove(position - 1);
                                        list.remove(position - 1);
                                    }
                                } else {
                                    // Three rows starting at position - 2 are removed.
                                    list.remove(position - 2);
                                    // Each removal at position - 2 shifts the next row into that
                                    // slot, so the three calls take the rows at position - 2,
                                    // position - 1 and position.
                                    list.remove(position - 2);
                                    list.remove(position - 2);
                                }
                            } else {
                                //判断删除后面返回值是否为头部
                                if (list.get(position - 2).getSellerId() != null && list.get(position + 1).getSellerId() != null) {
                                    // Both outer neighbours carry a seller id, so the same three
                                    // rows go; position + 1 exists because the row is not last.
                                    list.remove(position - 2);
                                    list.remove(position - 2);
                                    list.remove(position - 2);
                                } else {
                                    // The head index is read before any removal, because this row
                                    // itself is removed and the lines below change the indices.
                                    int head = list.get(position).getStore();
                                    //删除的是满减条目3
                                    if (list.get(position - 1).getRedece() != null) {
                                        // Example: rows 5, 6 and 7 where row 6 has a reduction
                                        // value. Deleting 7 removes only 7 when row 8's item type
                                        // equals the literal, and removes 6 and 7 otherwise.
                                        if("满减".equals(list.get(position + 1).getItemType())){
                                            list.remove(position);
                                        }else{
                                            list.remove(position - 1);
                                            list.remove(position - 1);
                                        }
                                    } else {
                                        list.remove(position);
                                    }
                                    // The head count is lowered through the removed row's own head.
                                    list.get(head).setStore(list.get(head).getStore() - 1);
                                }
                            }
                            // This is the same re-link and redraw as for type 2 rows, and head
                            // counts are again left with just the decrement.
                            linkRows();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void check(int position, String check) {
                            if (list.get(position).getSellerId() != null) {
                                list.get(position).setIsOpt(check);
                                notifyDataSetChanged();
                            }
                        }

                    });
                    view.setTag(shoppingBodyManJian);
                } else {
                    shoppingBodyManJian = (ShoppingBodyManJianHolder) view.getTag();
                }
                // Logs the position on every bind of a type 4 row.
                LogUtil.e(position + "dddddddddddddddddddddddddddddddddddddddd");
                shoppingBodyManJian.refreshUI(list.get(position), position, this);
                break;
            case 5:
                ShoppingNormalHolder shoppingNormalAdapter;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingnormal, null);
                    shoppingNormalAdapter = new ShoppingNormalHolder(mContext, view, new ShoppingInterface() {
                        @Override
                        public void priceAll(String s, String s1, String s2) {
                            shoppingInterface.priceAll(s, s1, s2);
                        }

                        @Override
                        public void delete(int position, int id) {
                            SwipeLayoutManager.getInstance().clearCurrentLayout();
                            shoppingInterface.delete(position, id);
                            /**
                             * 如果是最后一条
                             * 如果是上一条是头
                             * */
                            if (position == list.size() - 1) {
                                //如果上一条是头部
                                if (list.get(position - 1).getSellerId() == null) {
                                    //上一条是头部
                                    list.get(list.get(position).getStore()).setStore(list.get(list.get(position).getStore()).getStore() - 1);
                                    list.remove(position);
                                } else {
                                    // Same pairwise removal as for type 2 rows: the row above,
                                    // then this one.
                                    list.remove(position - 1);
                                    list.remove(position - 1);
                                }
                            } else {
                                //判断删除后面返回值是否为头部
                                if (list.get(position - 1).getSellerId() != null && list.get(position + 1).getSellerId() != null) {
                                    list.remove(position - 1);
                                    list.remove(position - 1);
                                } else {
                                    // The head count is lowered while this row is still in the
                                    // list, since its store names the head.
                                    list.get(list.get(position).getStore()).setStore(list.get(list.get(position).getStore()).getStore() - 1);
                                    list.remove(position);
                                }
                            }
                            linkRows();
                            // Re-links store and storeNum after the shift and redraws.
                            notifyDataSetChanged();

                        }

                        @Override
                        public void check(int position, String check) {
                            // As for the other types, a tick from a row without a seller id is
                            // dropped without a redraw.
                            if (list.get(position).getSellerId() != null) {
                                if (list.size() != position) {
                                    list.get(position).setIsOpt(check);
                                }
                                notifyDataSetChanged();
                            }
                        }

                    });
                    view.setTag(shoppingNormalAdapter);
                } else {
                    shoppingNormalAdapter = (ShoppingNormalHolder) view.getTag();
                }
                shoppingNormalAdapter.refreshUI(list.get(position), position, this);
                break;
            default:
                // Other type values get no layout, and the incoming view, which may be null, is
                // returned unchanged.
                break;
        }
        return view;
    }

    /**
     * Swipe open and close events reach the adapter but are ignored.
     */
    @Override
    public void onOpen(Object tag) {

    }

    @Override
    public void onClose(Object tag) {

    }
}
