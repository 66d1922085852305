/*
 * Base of every screen. go and launch(true, cls) put a new screen over this one and keep the way
 * back on the stack, named after this screen's class; launch(cls, false) shows only the new screen.
 * put and get hand values from one screen to the next. A title header's back arrow in the screen
 * calls clickBack().
 */
package com.ixradex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.activity.BaseMainActivity;
import com.ixradex.obd.R;

import java.util.HashMap;
import java.util.Map;

import net.base.components.sdk.view.TitleHeader;

public abstract class BaseFragment extends Fragment {

    public static class Keys {
        public static final String WEB_TITLE = "WEB_TITLE";
        public static final String WEB_URL = "WEB_URL";
    }

    private static final Map<String, Object> values = new HashMap<>();

    /** The host, or null when the host is not a BaseMainActivity. */
    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context instanceof BaseMainActivity ? (BaseMainActivity) context : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wireHeaders(view);
    }

    private void wireHeaders(View view) {
        if (view instanceof TitleHeader) {
            ((TitleHeader) view).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBack();
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wireHeaders(group.getChildAt(i));
            }
        }
    }

    public void go(Class<? extends Fragment> cls) {
        launch(true, cls);
    }

    public void launch(boolean addToBackStack, Class<? extends Fragment> cls) {
        Fragment fragment = Fragment.instantiate(getActivity(), cls.getName());
        if (!addToBackStack) {
            ((BaseMainActivity) getActivity()).replaceFragment(fragment);
            return;
        }
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(R.id.container, fragment)
                .addToBackStack(getClass().getName())
                .commitAllowingStateLoss();
    }

    public void launch(Class<? extends Fragment> cls, boolean addToBackStack) {
        launch(addToBackStack, cls);
    }

    public void popStack() {
        getFragmentManager().popBackStack();
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** Returns true when the screen handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void clickBack() {
        popStack();
    }
}
