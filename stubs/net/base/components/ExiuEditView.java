/*
 * Stand-in for net.base's form view: a vertical LinearLayout showing a layout over a model object.
 * m_ViewMap pairs model property names with view ids, m_BtnlistnerMap pairs view ids with names of
 * public no-argument methods of the subclass. restoreFromModel/saveToModel copy each mapped
 * property between the model (getX/setX) and its view (an IExiuControl, else a TextView's text).
 */
package net.base.components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExiuEditView extends LinearLayout {
    protected Map<String, Integer> m_ViewMap = new LinkedHashMap<>();
    protected Map<Integer, String> m_BtnlistnerMap = new LinkedHashMap<>();
    protected Object m_ViewModel;

    public ExiuEditView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void initView(Object model, int layoutId) {
        inflate(getContext(), layoutId, this);
        m_ViewModel = model;
        doAfterViewReady();
    }

    protected void doAfterViewReady() {
    }

    protected void registerBtnListener() {
        for (Map.Entry<Integer, String> entry : m_BtnlistnerMap.entrySet()) {
            final String name = entry.getValue();
            findViewById(entry.getKey()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ExiuEditView.this.getClass().getMethod(name).invoke(ExiuEditView.this);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    protected void restoreFromModel() {
        for (Map.Entry<String, Integer> entry : m_ViewMap.entrySet()) {
            try {
                Object value = m_ViewModel.getClass().getMethod("get" + capital(entry.getKey())).invoke(m_ViewModel);
                View view = findViewById(entry.getValue());
                if (view instanceof IExiuControl) {
                    ((IExiuControl<Object>) view).setInputValue(value);
                } else {
                    ((TextView) view).setText(value == null ? "" : String.valueOf(value));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void saveToModel() {
        for (Map.Entry<String, Integer> entry : m_ViewMap.entrySet()) {
            View view = findViewById(entry.getValue());
            Object value = view instanceof IExiuControl ? ((IExiuControl<?>) view).getInputValue()
                    : ((TextView) view).getText().toString();
            String setter = "set" + capital(entry.getKey());
            try {
                for (Method method : m_ViewModel.getClass().getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                        method.invoke(m_ViewModel, value);
                        break;
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String capital(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
