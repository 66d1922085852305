/*
 * Base of the drawer's list screens (messages, notices): a title header over an entry list, which
 * load() fills from the server.
 */
package com.ixradex.fragment.obd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixradex.fragment.BasicFragment;
import com.ixradex.obd.R;
import com.ixradex.view.EntryListView;

import net.base.components.sdk.view.TitleHeader;

abstract class ObdListFragment extends BasicFragment {
    protected EntryListView list;

    @Override
    protected int getViewId() {
        return R.layout.fragment_obd_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView(R.id.topbar, TitleHeader.class).setTitle(getTitle());
        list = getView(R.id.entry_list, EntryListView.class);
        load();
    }

    protected abstract String getTitle();

    protected abstract void load();
}
