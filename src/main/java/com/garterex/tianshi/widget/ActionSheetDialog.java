/*
 * Builds a dialog anchored to the bottom of the screen. Option rows are collected first and become
 * views only in show(). builder() must run before any other call, because it creates the dialog
 * and finds the item container that the setters and show() use. Rows are 45 dp tall with one-pixel
 * dividers between them. The cancel text only dismisses the dialog.
 */
package com.garterex.tianshi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕底部弹出的操作菜单，下方带“取消”。用法：
 * new ActionSheetDialog(context).builder().setCancelable(..).setCanceledOnTouchOutside(..)
 * .addSheetItem(文字, 颜色, 点击监听)....show();
 * 点中某一项时先关闭菜单，再回调 onClick(which)，which 是该项按添加顺序的序号，从 1 开始。
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;
    /**
     * Items in the order they were added; each item's index plus one is the number its listener
     * receives.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflating with a null parent drops the root's own layout params, so the width is set on the
     * window below.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        itemsLayout = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        TextView cancel = (TextView) view.findViewById(R.id.action_sheet_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with zero offsets and MATCH_PARENT width pins the sheet to the
        // bottom edge of the screen at full width.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        for (int i = 0; i < sheetItems.size(); i++) {
            // which counts from 1: the first item added reports 1, the third reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A divider goes before every row except the first, so n rows get n-1 dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            // The color comes from the enum as a hex string and is parsed here.
            textView.setTextColor(Color.parseColor(item.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already closed when the listener runs, whatever the listener
                    // does next.
                    dialog.dismiss();
                    item.listener.onClick(which);
                }
            });
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(45)));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Each constant carries a #RRGGBB string that Color.parseColor accepts; Blue is the only one.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds one row's text, color and click listener until show() turns it into a view.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
