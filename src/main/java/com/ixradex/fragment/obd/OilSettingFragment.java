/*
 * Lets the user pick an oil grade and enter a fuel price, and stores both as strings in the
 * SPHelper instance for the current user's name, under "oiltype" and "oilfee". onViewCreated loads
 * the saved fee before initView fills the fields, and initListener then sends clicks on the grade
 * label and the save button to onClick. A save that passes validation sets isSave, and both back
 * paths read it to decide whether to ask before popping the fragment.
 */
package com.ixradex.fragment.obd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.obd.R;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.SPHelper;
import com.ixradex.util.dialog.RepickDialog;

import net.base.components.utils.DialogUtil;
import net.base.components.utils.ToastUtil;

public class OilSettingFragment extends BasicFragment implements View.OnClickListener {
    private TextView tvOilType;
    private EditText etOilFee;
    private Button btn_save;
    private Double oilFee;
    /**
     * Becomes true only after a save passes every check, and nothing shown sets it back to false,
     * so edits made after one save leave without a prompt.
     */
    private Boolean isSave=false;
    @Override
    protected int getViewId() {
        return R.layout.fragment_oil_setting;
    }

    @Override
    public void clickBack(){
        // When unsaved, only the dialog's right button pops the stack; the left button's handler
        // is empty, so the user stays on this screen.
        if(!isSave) {
            RepickDialog repickDialog = new RepickDialog(activity);
            repickDialog.showThree("您还没有保存设置，是否要退出？", "是", "否", new RepickDialog.RepickClickButtonListener() {
                @Override
                public void clickLeftButton() {

                }

                @Override
                public void clickRightButton() {
                    popStack();
                }
            });
        }else {
            popStack();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns true on both branches so the host treats the back press as handled; the pop
        // happens either at once, or only from the dialog's positive click.
        if(!isSave){
            DialogUtil.showDialog(activity, "您还没有保存设置，是否要退出？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   popStack();
                }
            });
        }else {
            popStack();
        }
        return true;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or empty stored fee falls back to 1.0; otherwise the stored text is parsed, so
        // "7.5" becomes 7.5.
        if(SPHelper.getInstance(Const.getUSER().getUserName()).getString("oilfee")==null||"".equals(SPHelper.getInstance(Const.getUSER().getUserName()).getString("oilfee"))){
            oilFee=1.0;//默认1元
        }else {
            oilFee=Double.valueOf(SPHelper.getInstance(Const.getUSER().getUserName()).getString("oilfee"));
        }
        initView();
        initListener();
    }

    private void initListener() {
        tvOilType.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initView() {
        tvOilType=(TextView)getView(R.id.tv_oil_type);
        etOilFee=(EditText)getView(R.id.et_oilfee);
        btn_save=(Button)getView(R.id.btn_save);
        // String.valueOf on a Double always prints a decimal part, so the default shows as "1.0".
        etOilFee.setText(String.valueOf(oilFee));
        tvOilType.setText(SPHelper.getInstance(Const.getUSER().getUserName()).getString("oiltype"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                // Checks run in order: a non-empty fee, a number (a lone "." is not one), then a
                // fee above zero ("0" or "-2" is rejected), then a chosen grade; each failure's
                // break leaves the switch before anything is written.
                if(etOilFee.getText().toString().trim()!=null&&!"".equals(etOilFee.getText().toString().trim())){
                    try {
                        Double.valueOf(etOilFee.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort("油费格式不正确");
                        break;
                    }
                    if(Double.valueOf(etOilFee.getText().toString().trim())<=0){
                        ToastUtil.showShort("油费必须大于0");
                        break;
                    }
                    if(TextUtils.isEmpty(tvOilType.getText().toString())){
                        ToastUtil.showShort("请选择油号！");
                        break;
                    }
                    // The trimmed text is stored, not the parsed number, so "08.50" is saved
                    // exactly as typed.
                    SPHelper.getInstance(Const.getUSER().getUserName()).putString("oiltype", tvOilType.getText().toString().trim());
                    SPHelper.getInstance(Const.getUSER().getUserName()).putString("oilfee", etOilFee.getText().toString().trim());
                    isSave=true;
                    ToastUtil.showShort("保存成功");
                }else {
                    ToastUtil.showShort("油费不能为空");
                }
                break;
            case R.id.tv_oil_type:
                // The label is handed to ObdUtil so the chosen grade can be written into it.
                ObdUtil.getInstance().showSelectOilTypeDialog(tvOilType,activity);
                break;
        }
    }
}
