/*
 * Binds invited-customer entries to rows, and reuses each row's four child views through a holder
 * in the view's tag. Each bind sets every field from the entry at the position, so no value from a
 * reused row stays. A null list shows no rows.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.CustomerPage;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

/**
 * @Desc : 客户总数，客户详情列表适配器
 * Each row shows an invited customer: head picture, nickname, login name and the date of the
 * invitation.
 */
public class CustomerAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomerPage.InfoBean.MemberListBean> list;

    public CustomerAdapter(Context mContext, List<CustomerPage.InfoBean.MemberListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When there is no row to reuse, one is inflated and its head, nickname, login name and
        // date views are cached in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer, null);
            holder.head = (ImageView) convertView.findViewById(R.id.customer_item_head);
            holder.nickName = (TextView) convertView.findViewById(R.id.customer_item_nickName);
            holder.loginName = (TextView) convertView.findViewById(R.id.customer_item_loginName);
            holder.registerDate = (TextView) convertView.findViewById(R.id.customer_item_registerDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerPage.InfoBean.MemberListBean bean = list.get(position);
        // The member picture is loaded cropped to a circle, with headimg passed as the drawable
        // for that call.
        GlideUtils.setImg_Circle(mContext, bean.getMemberPicture(), R.drawable.headimg, holder.head);
        holder.nickName.setText(bean.getNickName());
        // The labels are added in code. A null login name or date shows as the word "null" after
        // its label, because Java string concatenation writes null that way.
        holder.loginName.setText("用户名：" + bean.getLoginName());
        holder.registerDate.setText("受邀时间：" + bean.getRegisterDate());
        return convertView;
    }

    /**
     * Holds one row's cached views; it is created once per inflated row and read back from the tag
     * when the row is reused.
     */
    class ViewHolder {
        ImageView head;//头像
        TextView nickName;//昵称
        TextView loginName;//用户名
        TextView registerDate;//受邀时间
    }
}
