/*
 * Popup where the user types the car's total mileage (km); the commit button hands the text to the
 * caller and closes, an empty text is refused.
 */
package com.ixradex.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixradex.obd.R;

import net.base.components.utils.ToastUtil;

public class UpdateMileageWindow extends PopupWindow {
    private final EditText etMileage;
    /**
     * Replaced on each show call; the latest caller is the one that receives the text.
     */
    private OnCommitClickListener listener;

    public UpdateMileageWindow(Activity activity) {
        // Full width and focusable, so the EditText can take focus and keyboard input.
        super(View.inflate(activity, R.layout.window_update_mileage, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        etMileage = (EditText) getContentView().findViewById(R.id.et_mileage);
        getContentView().findViewById(R.id.btn_mileage_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etMileage.getText().toString().trim();
                // The text is trimmed first, so blanks alone are refused. It is not checked to be
                // a number; the caller receives it as a string.
                if (s.isEmpty()) {
                    ToastUtil.showShort("请输入里程数");
                    return;
                }
                // The listener runs before dismiss, while the popup is still showing.
                listener.onCommitClick(s);
                dismiss();
            }
        });
    }

    public void show(String hint, View anchor, OnCommitClickListener l) {
        etMileage.setHint(hint);
        listener = l;
        // The anchor supplies only the window. The popup is centred in it, whatever the anchor's
        // position.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnCommitClickListener {
        void onCommitClick(String s);
    }
}
