/*
 * Shows a titled list of three fixed help topics and opens HelpCenterActivity for the tapped one,
 * passing its list index as the "position" extra.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.HelpCenterActivity;
import com.garterex.tianshi.base.BaseFragment;

public class BonusFragment extends BaseFragment {
    private Context mContext;
    private View rootView;
    private String[] name = {"了解买买", "入驻流程", "常见问题"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the fragment's view is recreated,
        // so the title, adapter and listener are bound again onto the same view each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bons, container, false);
        }
        mContext = getContext();
        ((TextView) rootView.findViewById(R.id.title_text)).setText("帮助中心");
        setInit();
        return rootView;
    }

    private void setInit() {
        ListView listView = ((ListView) rootView.findViewById(R.id.bons_list));
        listView.setAdapter(new ArrayAdapter(mContext, R.layout.item_bons, R.id.bons_item_text, name));
        // One Intent is shared by all clicks, and putExtra replaces "position" on each tap; for
        // example, tapping the third row sends 2, which is that topic's index in name.
        final Intent intent = new Intent(mContext, HelpCenterActivity.class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
