/*
 * Base of the activities that host the app's screens as fragments in the view container. It keeps
 * the activity on screen for helpers that need one, and hands the back key to the top fragment:
 * its onBackPressed() first, then clickBack() when that returns false.
 */
package com.ixradex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.obd.R;

public abstract class BaseMainActivity extends FragmentActivity {
    private static BaseMainActivity current;

    protected abstract int getContentView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(getContentView());
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    public static BaseMainActivity getActivity() {
        return current;
    }

    public static int getCommonCornerBtBgr() {
        return R.drawable.btn_corner;
    }

    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** Shows only this fragment: every step on the back stack is dropped. */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof BaseFragment && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!((BaseFragment) top).onBackPressed()) {
                ((BaseFragment) top).clickBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExiuPhotoHandler.onActivityResult(requestCode, resultCode, data);
    }
}
