/*
 * Two-answer question dialog. Callers pass the affirmative word first (confirmText, e.g. "是",
 * "确定下载") and act in clickRightButton(), so that word goes on the right button.
 */
package com.ixradex.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.obd.R;

public class RepickDialog extends Dialog {
    public RepickDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_repick);
    }

    /**
     * The listener is bound again on every call, so one instance can be shown repeatedly with
     * different texts.
     */
    public void showThree(String message, String confirmText, String cancelText, final RepickClickButtonListener l) {
        ((TextView) findViewById(R.id.repick_message)).setText(message);
        Button left = (Button) findViewById(R.id.repick_left);
        Button right = (Button) findViewById(R.id.repick_right);
        left.setText(cancelText);
        right.setText(confirmText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses before it calls the listener, so the listener can open
                // another dialog without stacking it over this one.
                dismiss();
                l.clickLeftButton();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                l.clickRightButton();
            }
        });
        show();
    }

    public interface RepickClickButtonListener {
        void clickLeftButton();

        void clickRightButton();
    }

    /**
     * Both methods are empty, so a caller overrides only the button it cares about. Passed as it
     * is, both buttons just close the dialog.
     */
    public static class RepickClickButtonListenerAdapter implements RepickClickButtonListener {
        @Override
        public void clickLeftButton() {
        }

        @Override
        public void clickRightButton() {
        }
    }
}
