/*
 * Scrolling list of key/value rows (layout item_scan_entry, its icon hidden) and messages in place
 * of rows. Shared by the check-up tab, the driving-behaviour pages and the message and notice
 * screens.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.util.UIHelper;

public class EntryListView extends ScrollView {
    private final LinearLayout rows;

    public EntryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void clear() {
        rows.removeAllViews();
    }

    public void addRow(String key, String value) {
        View row = UIHelper.inflate(getContext(), R.layout.item_scan_entry);
        ((TextView) row.findViewById(R.id.text1)).setText(key);
        ((TextView) row.findViewById(R.id.text2)).setText(value);
        row.findViewById(R.id.image).setVisibility(GONE);
        rows.addView(row);
    }

    /**
     * The message view has the id tv_entry_msg; it is returned so a caller can make it a retry
     * button.
     */
    public TextView addMessage(String text) {
        TextView message = new TextView(getContext());
        message.setId(R.id.tv_entry_msg);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 48, 0, 48);
        message.setText(text);
        rows.addView(message);
        return message;
    }
}
