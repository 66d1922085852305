/*
 * Base fragment that inflates the layout id a subclass returns from getViewId and keeps the root,
 * so that getView(int) and the typed getView can find child views. Both lookups need onCreateView
 * to have run first. The typed one throws ClassCastException when the view is not of the requested
 * type.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasicFragment extends BaseFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters on its root tag are not
        // applied.
        view = inflater.inflate(getViewId(), null);
        return view;
    }

    protected View getView(int viewId) {
        return view.findViewById(viewId);
    }

    protected <T> T getView(int viewId, Class<T> t) {
        return t.cast(getView(viewId));
    }

    protected abstract int getViewId();
}
