/*
 * Binds the user's delivery addresses to rows, and wires three actions per row: two server
 * requests and the edit screen. getView fills each row and attaches new listeners that capture
 * that row's entry rather than its position, so a click acts on the address the row showed when it
 * was bound. setDefault and delete post through OkHttpUtils with a MyStringCallback and parse the
 * reply with Gson as ResultString_info. They change the shared list only when infocode is "0", and
 * always toast the reply's info text. A failed request leaves the list as it was.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Add_ChangeAddressActivity;
import com.garterex.tianshi.model.AddressList;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * @Desc : 收货地址管理适配器
 * Each row shows the receiver, the phone, the address and whether it is the default one, with
 * three actions: set as default (SITEADDRESS), edit (Add_ChangeAddressActivity with the address in
 * a Bundle) and delete (DELETESITE, after a confirmation). The list is the caller's own, so the
 * changes made here after a successful reply are what the screen shows.
 */
public class SiteAdapter extends BaseAdapter {
    /**
     * Inflates rows, starts the edit screen, builds the delete dialog, shows toasts and is passed
     * to each MyStringCallback.
     */
    private Context mContext;
    private List<AddressList.InfoBean.AddressListBean> list;

    public SiteAdapter(Context mContext, List<AddressList.InfoBean.AddressListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_site, null);
            holder.name = (TextView) convertView.findViewById(R.id.site_item_name);
            holder.phone = (TextView) convertView.findViewById(R.id.site_item_phone);
            holder.address = (TextView) convertView.findViewById(R.id.site_item_address);
            holder.ll_default = (LinearLayout) convertView.findViewById(R.id.site_item_ll_default);
            holder.iv_default = (ImageView) convertView.findViewById(R.id.site_item_iv_default);
            holder.tv_default = (TextView) convertView.findViewById(R.id.site_item_tv_default);
            holder.edit = (TextView) convertView.findViewById(R.id.site_item_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.site_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners below can capture it; they act on this object, not on
        // whatever sits at position when the click happens.
        final AddressList.InfoBean.AddressListBean bean = list.get(position);
        holder.name.setText(bean.getReceiverName());
        holder.phone.setText(bean.getMobile());
        // The area name and the detail address are joined with no separator between them.
        holder.address.setText(bean.getAreaName() + bean.getDetailAddress());
        // "1" is the default address.
        if ("1".equals(bean.getIsDefault())) {
            holder.iv_default.setImageResource(R.mipmap.default_address);
            holder.tv_default.setText("默认地址");
        } else {
            // Reached for any isDefault other than "1", null included.
            holder.iv_default.setImageResource(R.mipmap.no_default_address);
            holder.tv_default.setText("设为默认");
        }

        //设为默认地址
        holder.ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes straight to the request, so an address that is already the
                // default is sent again as well.
                setDefault(bean);
            }
        });

        //编辑地址
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Add_ChangeAddressActivity.class);
                Bundle bundle = new Bundle();
                // The bean goes into a Bundle under "address", and that Bundle is put into the
                // intent under the same key, so the receiver reads the Bundle first and then the
                // bean from it. putSerializable requires AddressListBean to be Serializable for
                // this to compile.
                bundle.putSerializable("address", bean);
                intent.putExtra("address", bundle);
                mContext.startActivity(intent);
            }
        });

        //删除地址
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after the user confirms in the dialog.
                new InquiryDialog("确认删除地址？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        // Cancelling the dialog (isCheck false) sends nothing and leaves the row
                        // in place.
                        if (isCheck) {
                            delete(bean);
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Saves the address again with isDefault "1", sending the same fields as the edit screen. On
     * infocode "0" this row becomes the only default one in the list.
     */
    private void setDefault(final AddressList.InfoBean.AddressListBean bean) {
        // Sends every field of the address as it was bound, with isDefault forced to "1" whatever
        // the bean held.
        OkHttpUtils.post()
                .url(TotalURLs.SITEADDRESS)
                .addParams("chinaAreaId", bean.getChinaAreaId())
                .addParams("receiverName", bean.getReceiverName())
                .addParams("detailAddress", bean.getDetailAddress())
                .addParams("addressId", bean.getAddressId())
                .addParams("mobile", bean.getMobile())
                .addParams("isDefault", "1")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The reply is parsed whatever it carries; only infocode "0" changes the
                        // list.
                        ResultString_info info = new Gson().fromJson(response, ResultString_info.class);
                        if ("0".equals(info.getInfocode())) {
                            // Resetting every entry first leaves at most one default. Example:
                            // with A as the default and B clicked, A becomes "0" and then B
                            // becomes "1".
                            for (AddressList.InfoBean.AddressListBean address : list) {
                                address.setIsDefault("0");
                            }
                            bean.setIsDefault("1");
                            notifyDataSetChanged();
                        }
                        // Shows the reply's info text both when the change went through and when
                        // the server refused it.
                        ToastUtil.showToast(mContext, info.getInfo());
                    }

                    // A failed request changes neither the list nor the rows.
                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Deletes the address on the server; on infocode "0" the row leaves the list. The row is
     * removed by object, not by the position it was bound at, so an earlier removal cannot shift
     * it onto another address.
     */
    private void delete(final AddressList.InfoBean.AddressListBean bean) {
        // Only addressId is sent to name the address to delete.
        OkHttpUtils.post()
                .url(TotalURLs.DELETESITE)
                .addParams("addressId", bean.getAddressId())
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_info info = new Gson().fromJson(response, ResultString_info.class);
                        if ("0".equals(info.getInfocode())) {
                            // List.remove(Object) removes the first element equal to bean, and
                            // leaves the list unchanged if none is found.
                            list.remove(bean);
                            notifyDataSetChanged();
                        }
                        ToastUtil.showToast(mContext, info.getInfo());
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Caches one row's eight views. The default flag's click target is the whole ll_default
     * layout, which holds the icon and the text.
     */
    class ViewHolder {
        TextView name;//收货人
        TextView phone;//手机号
        TextView address;//地址
        LinearLayout ll_default;//设为默认
        ImageView iv_default;
        TextView tv_default;
        TextView edit;//编辑
        TextView delete;//删除
    }
}
