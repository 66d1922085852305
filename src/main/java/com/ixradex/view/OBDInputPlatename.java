/*
 * The licence plate input of the bind forms.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OBDInputPlatename extends EditText {
    public OBDInputPlatename(Context context) {
        super(context);
    }

    public OBDInputPlatename(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed plate, trimmed. */
    public String getInputValue() {
        return getText().toString().trim();
    }
}
