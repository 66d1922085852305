/*
 * Builds the About screen, choosing the layout, header images, dialog button backgrounds and
 * introduction page by app type from Const. onCreateView inflates the layout, then runs initColor
 * to fill the per-type fields and initView to apply them. That order matters, because initView
 * reads headBackgroud and headTitle. A shared click listener opens the platform introduction or
 * the usage agreement in WebViewFragment, or shows a call dialog whose confirm button dials a
 * number from a string resource.
 */
package com.ixradex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.DevConfig;
import com.ixradex.R;
import com.ixradex.activity.BaseMainActivity;
import com.ixradex.util.BugtagsHelper;
import com.ixradex.util.CommonUtil;

import java.util.Date;

import net.base.component.utils.DateUtil;
import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.AppUtil;
import net.base.components.utils.ClickUtil;

public class AboutFragment extends BaseFragment {
    private TitleHeader titleHeader;
    private TextView about_protocol;
    /**
     * These resource ids are filled by initColor. They stay 0 for the data variant, and
     * setBackgroundResource(0) then clears the background.
     */
    private int headBackgroud = 0, headTitle = 0;
    private String url;
    /**
     * Button backgrounds for the non-OBD call dialog. The OBD branch of initColor leaves them 0
     * because its dialog layout carries its own button styling.
     */
    private int cancel, sure;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.about_platform) {
                //平台介绍
                put(BaseFragment.Keys.WEB_TITLE, getString(R.string.title_platform_introduction));
                put(BaseFragment.Keys.WEB_URL, url);
                // Title and address are stored under BaseFragment.Keys before WebViewFragment is
                // launched.
                launch(true, WebViewFragment.class);
            } else if (id == R.id.about_protocol) {
                put(BaseFragment.Keys.WEB_TITLE, "使用协议");
                put(BaseFragment.Keys.WEB_URL, "http://www.company.example/mobile/doc/eula/platform.html");
                launch(true, WebViewFragment.class);
            } else if (id == R.id.about_function) {
                showCallDialog();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        if (Const.isObd()) {
            root = inflater.inflate(R.layout.fragment_obd_about, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_about, container, false);
        }
        // The same lookups run whichever layout was inflated, so both layouts must contain these
        // ids.
        titleHeader = (TitleHeader) root.findViewById(com.ixradex.obd.R.id.topbar);
        about_protocol =  (TextView) root.findViewById(R.id.about_protocol);
        initColor();
        initView(root);
        return root;
    }

    private void initView(View root) {
        RelativeLayout about_header = (RelativeLayout) root.findViewById(R.id.about_header);
        ImageView about_header_bg = (ImageView) root.findViewById(R.id.about_header_bg);
        about_header.setBackgroundResource(headBackgroud);
        about_header_bg.setBackgroundResource(headTitle);
        TextView version = (TextView) root.findViewById(R.id.about_version);
        // For version name 1.2.0 this reads "V1.2.0_" followed by DevConfig.getModeString().
        version.setText("版本 V" + AppUtil.getAppVersionName(BaseMainActivity.getActivity()) + "_"+DevConfig.getModeString());
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                bugtag
                if (ClickUtil.isClick5()) {
                    BugtagsHelper.shift(DevConfig.MODE);
                }
            }
        });
        TextView updateLast = (TextView) root.findViewById(R.id.lastUpdateTime);
        // When DevConfig.MODE equals 4 the install time is hidden; any other mode shows it.
        if (DevConfig.MODE == 4) {
            updateLast.setVisibility(View.GONE);
        } else {
            updateLast.setVisibility(View.VISIBLE);
            updateLast.setText("最后安装于：" + AppUtil.getLastUpdateTime(BaseMainActivity.getActivity()));
        }

        // This runs after the mode check, so the OBD app hides the install time in every mode and
        // uses the C2 colour for the version.
        if (Const.isObd()) {
            updateLast.setVisibility(View.GONE);
            version.setTextColor(getContext().getResources().getColor(com.ixradex.obd.R.color.C2));
        }

        TextView webTv = (TextView) root.findViewById(R.id.about_web);
        // The footer text is a formatted string resource with the current year as its argument.
        webTv.setText(getString(R.string.desc_114995, DateUtil.getYear(new Date())));
        root.findViewById(R.id.about_platform).setOnClickListener(onClickListener);
        root.findViewById(R.id.about_function).setOnClickListener(onClickListener);
        root.findViewById(R.id.about_protocol).setOnClickListener(onClickListener);
    }

    /**
     * 按应用类型设置头部背景、按钮样式和介绍页地址，数据源版本不设置
     */
    private void initColor() {
        if (Const.isMer()) {
            headBackgroud = R.drawable.about_w_bg;
            headTitle = R.drawable.about_w;
            cancel = R.drawable.mer_cancel_btn;
            sure = R.drawable.mer_sure_btn;
            url = "http://www.company.example/mobile/doc/about/index-store.html";
        } else if (Const.isData()) {

        } else if (Const.isExp()) {
            headBackgroud = R.drawable.about_ex_bg;
            headTitle = R.drawable.about_expert;
            cancel = R.drawable.exp_cancel_btn;
            sure = R.drawable.exp_sure_btn;
            url = "http://www.company.example/mobile/doc/about/index_exp.html";
        } else if (Const.isAcr()) {//配件商
            headBackgroud = R.drawable.about_head_bg;
            headTitle = R.drawable.e_accessories1;
            cancel = R.drawable.acr_cancel_btn;
            sure = R.drawable.acr_sure_btn;
            url = "http://www.company.example/mobile/doc/about/index_acc.html";
        } else if (Const.isCarOwner()) {
            headBackgroud = R.drawable.about_head_bg;
            headTitle = R.drawable.e_accessories;
            cancel = R.drawable.owner_cancel_btn;
            sure = R.drawable.owner_sure_btn;
            url = "http://www.company.example/mobile/doc/about/index.html";
        } else if (Const.isObd()) {
            headBackgroud = com.ixradex.obd.R.color.white;
            headTitle = R.drawable.car_logo_icon;
            url = "http://www.company.example/mobile/doc/about/index.html";
        }
    }

    private void showCallDialog() {
        // The dialog uses the hosting activity from BaseMainActivity.getActivity() with the
        // TRANSDIALOG style. The OBD layout keeps its own button look, while the other layout gets
        // the per-type backgrounds set by initColor.
        final Dialog dialog = new Dialog(BaseMainActivity.getActivity(), com.ixradex.obd.R.style.TRANSDIALOG);
        View dialogView;
        View cancel;
        View sure;
        if (Const.isObd()) {
            dialogView = View.inflate(BaseMainActivity.getActivity(), R.layout.dialog_about_us_obd_call, null);
            cancel = dialogView.findViewById(com.ixradex.obd.R.id.cancel);
            sure = dialogView.findViewById(com.ixradex.obd.R.id.sure);
        } else {
            dialogView = View.inflate(BaseMainActivity.getActivity(), R.layout.dialog_about_us_call, null);
            cancel = dialogView.findViewById(com.ixradex.obd.R.id.cancel);
            cancel.setBackgroundResource(this.cancel);
            sure = dialogView.findViewById(com.ixradex.obd.R.id.sure);
            sure.setBackgroundResource(this.sure);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.dial(BaseMainActivity.getActivity(), getString(R.string.desc_4008_114_995));
            }
        });

        dialog.setContentView(dialogView);
        // Showing a dialog on a finishing activity fails because its window is going away, so show
        // is skipped then.
        if (!BaseMainActivity.getActivity().isFinishing()) {
            dialog.show();
        }
    }
}
