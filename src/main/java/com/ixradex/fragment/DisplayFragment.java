/*
 * Display base that binds view ids to model property names and fills those views from a model by
 * reflection. Subclasses register ids in bindId, which onCreate calls before any view exists,
 * using putControl for data and addClick for clicks. onViewCreated then sets this fragment as the
 * click listener of each registered id. setData stores the model and copies each property through
 * its getter into the matching IExiuControl view, so it must run after the view is created.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixradex.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.base.components.IExiuControl;

public abstract class DisplayFragment<W> extends BasicFragment implements View.OnClickListener {

    protected W model;

    /**
     * The map is keyed by view id, so registering the same id twice keeps only the last field
     * name.
     */
    protected Map<Integer,String> controlMap = new HashMap<>();

    private List<Integer> clickList = new ArrayList<>();

    protected void putControl(int viewId, String field) {
        controlMap.put(viewId, field);
    }

    protected void addClick(int viewId) {
        clickList.add(viewId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindId();
    }

    protected void bindId() {

    }

    protected void setData(W data) {
        model = data;
        restoreFromModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Integer viewId: clickList) {
            getView(viewId).setOnClickListener(this);
        }
    }

    private void restoreFromModel() {
        for (Integer viewId: controlMap.keySet()) {
            String field = controlMap.get(viewId);
            // Each field is handled in its own try block. A missing getter, or a view that is not
            // an IExiuControl, only prints a stack trace, and the remaining views still get
            // filled.
            try {
                Method method = ReflectUtil.getGetter(model, field);
                IExiuControl control = getView(viewId, IExiuControl.class);
                control.setInputValue(method.invoke(model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
