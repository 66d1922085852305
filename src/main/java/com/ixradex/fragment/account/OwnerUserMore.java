/*
 * Shows the vehicle-owner "more" menu, with change password, feedback, about and an exit button,
 * all handled by one click listener. The three menu entries open their fragments through go, and
 * that call is skipped whenever ClickUtil.isFastClick reports a fast click. The exit button opens
 * a dialog with two choices: end the process or switch user. When Const.isObd() is true, the
 * header, icons and exit button are restyled. View ids come from both com.ixradex.R and
 * com.ixradex.obd.R.
 */
package com.ixradex.fragment.account;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.DevConfig;
import com.ixradex.R;
import com.ixradex.activity.BaseMainActivity;
import com.ixradex.fragment.AboutFragment;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.FeedbackFragment;
import com.ixradex.fragment.ModifyPasswordFragment;
import com.ixradex.util.UmengHelper;
import com.ixradex.util.UserHepler;

import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ClickUtil;

/**
 * 车主端
 */
public class OwnerUserMore extends BaseFragment {

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The exit button is checked before the fast-click guard, so it opens its dialog on
            // every tap.
            if (viewId == R.id.btn_user_exit) {
                showExitDialog();
            }
            // Only the three navigation entries are throttled. The else-if chain lets one tap open
            // at most one fragment.
            if (!ClickUtil.isFastClick()) {
                //修改密码
                if (viewId == R.id.fragment_user_modify) {
                    go(ModifyPasswordFragment.class);
                }
                //意见反馈
                else if (viewId == com.ixradex.obd.R.id.fragment_user_feedback) {
                    go(FeedbackFragment.class);
                }

                //关于
                else if (viewId == R.id.fragment_user_about) {
                    go(AboutFragment.class);
                }
            }
        }
    };



    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through BaseMainActivity.getActivity() with a null parent, so the container's
        // layout params are not applied to the root.
        View view = View.inflate(BaseMainActivity.getActivity(), com.ixradex.obd.R.layout.fragment_owner_user_more, null);
        view.findViewById(com.ixradex.obd.R.id.fragment_user_feedback).setOnClickListener(onClickListener);
        view.findViewById(R.id.fragment_user_modify).setOnClickListener(onClickListener);
        view.findViewById(R.id.fragment_user_about).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_user_exit).setOnClickListener(onClickListener);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Applies only to the OBD variant: a dark header, a white title, alternative icons and the
        // OBD button selector. Otherwise the layout's own styling stays.
        if (Const.isObd()) {
            TitleHeader header = (TitleHeader) view.findViewById(com.ixradex.obd.R.id.ExiuTitleHeader);
            header.setHeaderBackground(Color.parseColor("#333333"));
            header.setTitleColor(Color.WHITE);
            view.findViewById(com.ixradex.obd.R.id.fragment_user_feedback_ic).setBackgroundResource(R.drawable.car_edit_icon1);
            view.findViewById(R.id.fragment_user_modify_ic).setBackgroundResource(R.drawable.car_code_icon1);
            view.findViewById(R.id.fragment_user_about_ic).setBackgroundResource(R.drawable.car_info_icon1);
            view.findViewById(R.id.btn_user_exit).setBackgroundResource(com.ixradex.obd.R.drawable.selector_btn_obd);
        }
    }
    /**
     * The most recent exit dialog. It is replaced on each showExitDialog call and read by that
     * dialog's option handlers.
     */
    private AlertDialog dialog;
    /**
     * 退出选择
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(BaseMainActivity.getActivity(), R.layout.fragment_personcenter_exit, null);
        LinearLayout exit = (LinearLayout) dialogView.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses only a dialog that exists and is still on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Reports the process kill with DevConfig.MODE. System.exit(0) then ends the whole
                // process, so nothing after it runs.
                UmengHelper.onKillProcess(DevConfig.MODE);
                System.exit(0);
            }
        });
        LinearLayout switchuser = (LinearLayout) dialogView.findViewById(R.id.switchuser);
        switchuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Switching is delegated entirely to UserHepler; this fragment only closes the
                // dialog.
                UserHepler.getInstance().switchUser();
            }
        });

        builder.setView(dialogView);
        // show() both builds and displays the dialog. The handlers above read dialog only when
        // tapped, by which point this assignment has run.
        dialog = builder.show();
    }

}
