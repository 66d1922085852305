/*
 * Collects a feedback text and optional photos, submits them, and leaves the screen on success.
 * initView points the send button and the hotline view at one shared click listener and styles the
 * button per client type. switchClient runs last, so its OBD styling overrides those defaults. A
 * send goes from requestFeedback through an optional photo upload to requestFeedBackByModel. The
 * isRequesting flag is set before any network work and cleared when the upload fails or the submit
 * answers, so a second tap is refused while a request is pending.
 */
package com.ixradex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseMainActivity;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

import net.base.component.image.PicStorage;
import net.base.components.ExiuPictureListControl;
import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.ScreenUtil;
import net.base.components.utils.ToastUtil;

public class FeedbackFragment extends BaseFragment {

    private ExiuPictureListControl mPicCtrl;

    private EditText mFeedbackEdt;

    private TextView weixinTv;

    /**
     * 是否正在请求中
     */
    private boolean isRequesting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        mFeedbackEdt = (EditText) view.findViewById(R.id.owner_user_feedback_edt);

        view.findViewById(R.id.owner_send_feedback_btn).setOnClickListener(onClickListener);

        view.findViewById(R.id.user_feedback_iv).setOnClickListener(onClickListener);

        view.findViewById(R.id.owner_send_feedback_btn).setBackgroundResource(getButResid());
        ViewGroup.LayoutParams params = view.findViewById(R.id.owner_send_feedback_btn).getLayoutParams();
        // The width is fixed at 200dp, converted to pixels for the current screen density, and
        // replaces whatever width the layout declared.
        params.width = ScreenUtil.dp2px(BaseMainActivity.getActivity(),200f);
        view.findViewById(R.id.owner_send_feedback_btn).setLayoutParams(params);

        weixinTv = (TextView) view.findViewById(R.id.owner_weixin_tv);
        SpannableString span = new SpannableString("欢迎关注微信公众号示例公司进行反馈");
        // With SPAN_EXCLUSIVE_EXCLUSIVE, indices 9 to 13 color characters 9 through 12 (four
        // characters) orange. The rest of the text keeps the TextView's default color.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#f4712d")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        weixinTv.setText(span);

        mPicCtrl = (ExiuPictureListControl) view.findViewById(R.id.owner_user_feedback_pic);
        mPicCtrl.initView(new ExiuPhotoHandler(), 3);

        switchClient(view);
    }

    /**
     * Runs after initView's defaults. For the OBD client it replaces the background chosen by
     * getButResid and rebuilds the same text with a blue highlight; other clients keep what
     * initView set.
     */
    private void switchClient(View view) {
        TitleHeader titleHeader = (TitleHeader) view.findViewById(com.ixradex.obd.R.id.topbar);
        if (Const.isObd()) {
            titleHeader.setHeaderBackground(Color.parseColor("#333333"));
            titleHeader.setTitleColor(Color.WHITE);
            view.findViewById(R.id.owner_send_feedback_btn).setBackgroundResource(com.ixradex.obd.R.drawable.selector_btn_obd);
            SpannableString span = new SpannableString("欢迎关注微信公众号示例公司进行反馈");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#078cd3")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            weixinTv.setText(span);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both clickable views share this listener, so the view id picks the action. Any other
            // id does nothing.
            int id = v.getId();
            if (id == R.id.user_feedback_iv) {
                doConsult();
            } else if (id == R.id.owner_send_feedback_btn) {
                requestFeedback();
            }
        }
    };

    /**
     * 按客户端类型选择按钮背景
     */
    private int getButResid(){
        // Orange is the fallback when no client check matches. The checks run in order and the
        // first true one wins, so a client for which both isMer and isData held would get green.
        int resid = com.ixradex.obd.R.drawable.selector_btn_orange;
        if (Const.isMer()) {
            resid = com.ixradex.obd.R.drawable.selector_btn_green;
        } else if(Const.isData()) {
            resid = com.ixradex.obd.R.drawable.selector_btn_blue;
        } else if(Const.isExp()) {
            resid = com.ixradex.obd.R.drawable.selector_btn_blue;
        } else if (Const.isAcr()) {
            resid = com.ixradex.obd.R.drawable.selector_btn_red;
        } else if(Const.isCarOwner()) {
            resid = com.ixradex.obd.R.drawable.selector_btn_orange;
        }
        return resid;
    }

    /**
     * 意见反馈界面客服热线
     */
    private void doConsult() {
        // Hands the fixed hotline number to CommonUtil.dial with the current activity.
        CommonUtil.dial(BaseMainActivity.getActivity(), "4000000000");
    }

    private void requestFeedback() {
        // Refuses a new send while isRequesting is still true from an earlier tap.
        if (isRequesting) {
            ToastUtil.showShort("请求中，请稍后……");
            return;
        }
        // Trimming means input made only of spaces counts as empty and is rejected before the flag
        // is set.
        String content = mFeedbackEdt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入您的反馈内容");
            return;
        }

        // Set before the model is built, so a tap during the photo upload already sees the request
        // as pending.
        isRequesting = true;
        final FeedbackViewModel model = new FeedbackViewModel();
        model.setTerminalSource(Const.getAPP());
        // Data-entry clients take the id from LoginInfo and the phone from the stored
        // CURRENTUSERNAME preference, which defaults to empty. Every other client uses the current
        // user from Const.
        if (Const.isData()) {
            model.setUserId(LoginInfo.getClientDataInfo().getDataTypistId());
            model.setPhone(SPHelper.getInstance().getString("CURRENTUSERNAME", ""));
        } else {
            model.setUserId(Const.getUSER().getUserId());
            model.setPhone(Const.getUSER().getPhone());
        }
        model.setContent(content);
        // Photos attach only when the control returns a non-empty list. Each entry is tagged with
        // the Feedback upload type, and the list returned by the upload, not the input list, is
        // set on the model.
        if (mPicCtrl.getInputValue() != null && mPicCtrl.getInputValue().size() > 0) {
            List<PicStorage> picStorages = new ArrayList<>();
            List<PicStorage> inputValue = mPicCtrl.getInputValue();
            for (int i = 0; i < inputValue.size(); i++) {
                PicStorage picStorage = inputValue.get(i);
                picStorage.setType(EnumUploadPicType.Feedback);
                picStorages.add(picStorage);
            }
            // Submission happens only inside onSuccess, so the feedback is sent only after the
            // photo upload succeeds.
            ImageViewHelper.uploadPicStorages(picStorages, new ExiuCallBack<List<PicStorage>>() {
                @Override
                public void onSuccess(List<PicStorage> result) {
                    model.setPics(result);
                    requestFeedBackByModel(model);
                }

                @Override
                public void onFailure() {
                    isRequesting = false;
                    super.onFailure();
                }
            });
        } else {
            requestFeedBackByModel(model);
        }
    }

    private void requestFeedBackByModel(FeedbackViewModel model) {
        // Both outcomes clear isRequesting. On success a thank-you toast shows and popStack leaves
        // the screen; on failure the base callback's handling runs after the flag is reset.
        ExiuNetWorkFactory.getInstance().feedbackAdd(model, new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {
                isRequesting = false;
                ToastUtil.showShort("感谢您的热情反馈！");
                popStack();
            }

            @Override
            public void onFailure() {
                isRequesting = false;
                super.onFailure();
            }
        });
    }

}
