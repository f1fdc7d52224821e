/*
 * Binds message templates to two-line rows, and reuses views through a holder stored in each
 * view's tag. Each bind sets both the name and the content text from the entry at the position.
 * The adapter sets no click handling of its own.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.NoteShare;

import java.util.List;

/**
 * @Desc : 短信分享模板列表适配器
 * Each row shows a template's name and the start of its text; a tap opens the full template.
 */
public class NoteAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoteShare.InfoBean.DataListBean> list;

    public NoteAdapter(Context mContext, List<NoteShare.InfoBean.DataListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing on size().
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
        // A new row is inflated and its name and content views cached; a reused row reads them
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_note, null);
            holder.name = (TextView) convertView.findViewById(R.id.note_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.note_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoteShare.InfoBean.DataListBean bean = list.get(position);
        holder.name.setText(bean.getTemplateName());
        // The whole template text is set, and how much of it shows depends on the item_note
        // layout.
        holder.content.setText(bean.getTemplateContent());
        return convertView;
    }

    class ViewHolder {
        TextView name;//模板名称
        TextView content;//模板内容
    }
}
