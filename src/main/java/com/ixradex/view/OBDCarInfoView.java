/*
 * Brand -> series -> model picker of the bind forms. A tap on a row lists that level from the
 * server's car catalogue; a choice keeps its id in the current user's prefs under pinpai, chexi or
 * chexing, shows its name, and resets the levels below it to "0" (nothing chosen).
 */
package com.ixradex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.model.obd.CarCatalogVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.ExiuNoLoadingCallback;
import com.ixradex.util.SPHelper;

import java.util.List;

import net.base.components.utils.ToastUtil;

public class OBDCarInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Array index is the level: 0 brand, 1 series, 2 model. texts, ids and names follow the same
     * order.
     */
    private static final String[] KEYS = {"pinpai", "chexi", "chexing"};
    private static final String[] TITLES = {"选择品牌", "选择车系", "选择车型"};
    private final TextView[] texts = new TextView[3];
    /** Chosen id and name per level; null id = nothing chosen. */
    private final String[] ids = new String[3];
    /**
     * Names start empty, so the getters return "" until a choice is made.
     */
    private final String[] names = {"", "", ""};

    public OBDCarInfoView(Context context) {
        this(context, null);
    }

    public OBDCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_obd_car_info, this);
        texts[0] = (TextView) findViewById(R.id.tv_car_pinpai);
        texts[1] = (TextView) findViewById(R.id.tv_car_chexi);
        texts[2] = (TextView) findViewById(R.id.tv_car_chexing);
        for (TextView t : texts) t.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == texts[0]) {
            // The brand list is always asked for with parent "0", the top of the catalogue.
            load(0, "0");
        } else if (ids[0] == null) {
            ToastUtil.showShort("请先选择品牌");
        } else if (v == texts[1]) {
            load(1, ids[0]);
        } else if (ids[1] == null) {
            ToastUtil.showShort("请先选择车系");
        } else {
            load(2, ids[1]);
        }
    }

    /**
     * The request shows no loading dialog, and a failed request shows nothing either.
     */
    private void load(final int level, String parentId) {
        ExiuNetWorkFactory.getInstance().getCarCatalog(parentId, new ExiuNoLoadingCallback<List<CarCatalogVO>>() {
            @Override
            public void onSuccess(final List<CarCatalogVO> list) {
                String[] items = new String[list.size()];
                for (int i = 0; i < items.length; i++) items[i] = list.get(i).getName();
                new AlertDialog.Builder(getContext()).setTitle(TITLES[level]).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        choose(level, list.get(i));
                    }
                }).show();
            }
        });
    }

    private void choose(int level, CarCatalogVO vo) {
        // The preferences file is named by the user name, the same file that
        // SPHelper.getIndividualInstance opens.
        SPHelper sp = SPHelper.getInstance(Const.getUSER().getUserName());
        // Only the chosen level and those below it are touched. For example, choose(1, vo) sets
        // ids[1] and chexi to vo's id, sets ids[2] to null, chexing to "0" and the model text to
        // "", and leaves the brand as it is.
        for (int j = level; j < 3; j++) {
            ids[j] = j == level ? vo.getId() : null;
            names[j] = j == level ? vo.getName() : "";
            sp.putString(KEYS[j], j == level ? vo.getId() : "0");
            texts[j].setText(names[j]);
        }
    }

    public String getPinpaiInfo() {
        return names[0];
    }

    public String getchexiInfo() {
        return names[1];
    }
}
