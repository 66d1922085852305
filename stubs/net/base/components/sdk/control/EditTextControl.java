/*
 * Stand-in for net.base's text field control: an EditText whose value is its text.
 */
package net.base.components.sdk.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import net.base.components.IExiuControl;

public class EditTextControl extends EditText implements IExiuControl<String> {
    public EditTextControl(Context context) {
        super(context);
    }

    public EditTextControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getInputValue() {
        return getText().toString();
    }

    @Override
    public void setInputValue(String value) {
        setText(value);
    }
}
