/*
 * Shows a cancellable list dialog for choosing a province, a city and a county, one level at a
 * time. The constructor loads the top level. Each tap appends the area's name to nameList, records
 * its id, and then either requests that area's children or, at the third level, ends. getArea
 * replaces listData with the returned children, and finishChoice hands the joined names and the
 * last id to the optional DialogCallback before dismissing. nameList, mAreaId and listData are
 * shared between the click listener and the network callbacks.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.model.AddressJson;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: AddressDialog
 * Desc: 收货地址----省市县选择Dialog
 * Each tap asks GETAREABYID for the children of the tapped area; after the third level (or when an
 * area has no children) the joined names and the last area's id go back through DialogCallback.
 */
public class AddressDialog extends Dialog {

    /**
     * The provinces are the children of this root area id.
     */
    private static final String FIRST_LEVEL_ID = "0";
    /**
     * 省、市、县三级
     */
    private static final int MAX_LEVEL = 3;

    private Context mContext;
    private TextView tv_address_choice;
    private ListView lv_address;
    private MyAdapter adapter;
    /**
     * Areas of the level now on screen; each successful load replaces them all, and MyAdapter
     * reads them.
     */
    private List<AddressJson.InfoBean> listData = new ArrayList<>();
    //已选的地区名字，按省市县的顺序
    private List<String> nameList = new ArrayList<>();
    //最后一次选中的地区id
    private String mAreaId;

    private DialogCallback dialogCallback;

    /**
     * getArea runs last so that the ListView and adapter already exist when the reply arrives.
     */
    public AddressDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_address, null);
        initView(view);
        setContentView(view);
        //加载省
        getArea(FIRST_LEVEL_ID);
    }

    private void initView(View view) {
        tv_address_choice = (TextView) view.findViewById(R.id.tv_address_choice);
        lv_address = (ListView) view.findViewById(R.id.lv_address);
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new MyAdapter();
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flow: a province tap makes nameList size 1 and loads its cities, a city makes it
                // 2 and loads counties, and a county makes it 3, which reaches MAX_LEVEL and
                // finishes with no further request.
                AddressJson.InfoBean area = listData.get(position);
                nameList.add(area.getCity_name());
                mAreaId = area.getId();
                // The header is rebuilt before the next level loads, so it already shows the
                // tapped name while the request is pending.
                tv_address_choice.setText(joinName());
                if (nameList.size() >= MAX_LEVEL) {
                    //县已选，结束
                    finishChoice();
                } else {
                    //加载下一级
                    getArea(mAreaId);
                }
            }
        });
    }

    /**
     * 获取某个地区下一级的所有地区
     *
     * @param parentId 上一级地区的id（省一级用FIRST_LEVEL_ID）
     */
    private void getArea(String parentId) {
        // Called once per level with the id of the last tapped area; the reply is parsed with
        // Gson, and only infocode "0" counts as success.
        OkHttpUtils.post().url(TotalURLs.GETAREABYID)
                .addParams("chinaAreaId", parentId)
                .build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                LogUtil.e(response);
                AddressJson addressJson = new Gson().fromJson(response, AddressJson.class);
                if ("0".equals(addressJson.getInfocode())) {
                    // A null or empty list means the chosen area has no next level, so the
                    // choice ends there.
                    if (addressJson.getInfo() == null || addressJson.getInfo().size() == 0) {
                        // With nothing chosen yet, an empty reply leaves the dialog open on its
                        // old list instead of returning an empty address.
                        if (nameList.size() > 0) {
                            finishChoice();
                        }
                    } else {
                        // clear then addAll keeps the same list object the adapter reads; the list
                        // is then scrolled back to its first row.
                        listData.clear();
                        listData.addAll(addressJson.getInfo());
                        adapter.notifyDataSetChanged();
                        lv_address.setSelection(0);
                    }
                } else {
                    // A non-zero code leaves the tapped name in nameList and the previous level on
                    // screen.
                    ToastUtil.showToast(mContext, "地址获取失败");
                }
            }

            @Override
            protected void requestFailure(Exception e) {
                //下一级加载失败，撤销刚选的地区，可重新选择
                if (nameList.size() > 0) {
                    // Drops only the most recent name, e.g. ["广东省", "深圳市"] becomes ["广东省"].
                    nameList.remove(nameList.size() - 1);
                    tv_address_choice.setText(joinName());
                }
            }
        });
    }

    /**
     * Calls back only if a callback was set but always dismisses, so without a callback the dialog
     * simply closes.
     */
    private void finishChoice() {
        if (dialogCallback != null) {
            dialogCallback.callBack(joinName(), mAreaId);
        }
        dismiss();
    }

    /**
     * 省市县的名字用空格连起来，如"广东省 深圳市 南山区"
     */
    private String joinName() {
        return TextUtils.join(" ", nameList);
    }

    public interface DialogCallback {
        /**
         * @param name 省市县名字
         * @param id   最后一级地区的id
         */
        void callBack(String name, String id);
    }

    /**
     * Set this before the user can finish; it is read only when finishChoice runs.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView but set the text every time, so a recycled row never shows a
            // stale area name.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_address, null);
            }
            TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            tv_area.setText(listData.get(position).getCity_name());
            return convertView;
        }
    }
}
