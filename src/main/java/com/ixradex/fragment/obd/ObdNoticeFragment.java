/*
 * The service's notices, each with its title, time and text; "暂无通知" when there are none.
 */
package com.ixradex.fragment.obd;

import com.ixradex.model.obd.NoticeVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ExiuLoadingCallback;

import java.util.List;

/**
 * ObdListFragment calls load() from onViewCreated() right after it sets list, so list is already
 * set when this callback adds rows.
 */
public class ObdNoticeFragment extends ObdListFragment {
    @Override
    protected String getTitle() {
        return "通知";
    }

    @Override
    protected void load() {
        ExiuNetWorkFactory.getInstance().getNotices(new ExiuLoadingCallback<List<NoticeVO>>(activity) {
            @Override
            public void onSuccess(List<NoticeVO> notices) {
                for (NoticeVO notice : notices) {
                    // Title and time are joined with a newline into addRow's first argument, and
                    // the content is the second.
                    list.addRow(notice.getTitle() + "\n" + notice.getTime(), notice.getContent());
                }
                // This is checked after the loop, so an empty answer gives this one message and no
                // rows.
                if (notices.isEmpty()) list.addMessage("暂无通知");
            }
        });
    }
}
