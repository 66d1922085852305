/*
 * Editable form base that adds the reverse direction to DisplayFragment. saveToModel reads every
 * registered IExiuControl and writes its value into the model, through a setter found by
 * ReflectUtil when one exists and otherwise straight into a public field of that name. Before
 * copying, it runs the validators keyed by view id, and each one shows its error message as a
 * toast when it rejects the input.
 */
package com.ixradex.fragment;

import com.ixradex.util.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.base.components.IExiuControl;
import net.base.components.utils.ToastUtil;

public abstract class EditFragment<W> extends DisplayFragment<W> {

    /**
     * Filled by a subclass, keyed by view id, like controlMap.
     */
    protected Map<Integer, ValidateBean> validateBeanMap = new HashMap<>();

    protected void saveToModel() {
        // validate returns nothing, so the copy below runs whether or not any check failed.
        validate();
        for (Integer viewId: controlMap.keySet()) {
            String field = controlMap.get(viewId);
            try {
                Method method = ReflectUtil.getSetter(model, field);
                IExiuControl control = getView(viewId, IExiuControl.class);
                Object value = control.getInputValue();
                if (method == null) {
                    // getField finds only public fields, including inherited ones. A missing field
                    // throws NoSuchFieldException, which is caught below, and that field is
                    // skipped.
                    Field fieldO = model.getClass().getField(field);
                    fieldO.setAccessible(true);
                    fieldO.set(model, value);
                } else {
                    method.invoke(model, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void validate() {
        for (Integer viewId: validateBeanMap.keySet()) {
            IExiuControl iEditControl = getView(viewId, IExiuControl.class);
            ValidateBean validateBean = validateBeanMap.get(viewId);
            boolean result = validateBean.validate(iEditControl.getInputValue());
            if (!result) {
                ToastUtil.showShort(validateBean.getErrorMessage());
            }
        }
    }

    /**
     * Checks one control's input value and supplies the message shown when the check fails.
     */
    protected interface ValidateBean<T> {
        boolean validate(T t);

        String getErrorMessage();
    }

}
