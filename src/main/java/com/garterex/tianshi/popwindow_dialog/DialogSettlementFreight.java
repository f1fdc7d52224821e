/*
 * Shows a dialog that lists a freight charge for each entry of a name-to-amount map. The
 * constructor inflates the layout, binds the dismiss button and the list, and fills the list
 * before setting the content view. The adapter copies the map's keys and values into two parallel
 * lists once, at construction, so each row can be looked up by position. The dialog closes only
 * through the button's dismiss or through the usual Dialog behaviour.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * FileName: DialogSettlementFreight
 * Desc: 结算订单----运费Dialog
 */
public class DialogSettlementFreight extends Dialog {

    private final Context mContext;
    private ListView listView;


    public DialogSettlementFreight(Context context, Map<String, String> freight) {
        // The MyDialog style from the app's resources sets how the window looks.
        super(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

        View view = inflater.inflate(R.layout.dialog_settlement_freight, null);

        initView(view);
        initData(freight);

        setContentView(view);
    }

    private void initView(View view) {
        Button bt_know = (Button) view.findViewById(R.id.bt_know);
        bt_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSettlementFreight.this.dismiss();
            }
        });
        // listView is assigned here because initData runs next and needs it to attach the adapter.
        listView = (ListView) view.findViewById(R.id.lv_freight);

    }

    private void initData(Map<String, String> freight) {
        listView.setAdapter(new MyAdapter(freight));
    }

    /**
     * Builds freight rows from the map it is given, holding keys and values in two lists that
     * share indices.
     */
    private class MyAdapter extends BaseAdapter {
        private final Map<String, String> freight;
        private ArrayList<String> namelist;
        private ArrayList<String> freightlist;

        public MyAdapter(Map<String, String> freight) {
            this.freight = freight;
            namelist = new ArrayList<>();
            freightlist = new ArrayList<>();

            // Rows follow the map's entry iterator order, which for a HashMap is not insertion
            // order. Each key and value is cast to String.
            Iterator it = freight.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                namelist.add((String) entry.getKey());
                // The key and value of the same entry always land at the same index, so
                // namelist.get(i) and freightlist.get(i) describe one row.
                freightlist.add((String) entry.getValue());
            }

        }

        @Override
        public int getCount() {
            // At construction the map size equals the length of both lists.
            return freight.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; getView reads the lists by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a new one is inflated only when none is passed. Both
            // texts are set on every call, so a reused row never keeps old values.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_freight, null);
            }
            TextView tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            TextView tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);

            tv_shopname.setText(namelist.get(position));
            // The yuan sign is prefixed to the raw string, so a value of "12.5" shows as ¥12.5.
            tv_freight.setText("¥" + freightlist.get(position));
            return convertView;
        }
    }
}
