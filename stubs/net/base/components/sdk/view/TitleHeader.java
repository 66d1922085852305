/*
 * Stand-in for net.base's title bar: a back arrow (id title_back) at the left and a centred title
 * (id title_text, from the layout's app:title), 48dp high, dark by default. The arrow calls the
 * listener given to setBackListener, or else the activity's onBackPressed().
 */
package net.base.components.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.base.R;
import net.base.components.utils.ScreenUtil;

public class TitleHeader extends RelativeLayout {
    private final TextView title;
    private OnClickListener backListener;

    public TitleHeader(Context context) {
        this(context, null);
    }

    public TitleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#333333"));

        ImageView back = new ImageView(context);
        back.setId(R.id.title_back);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        int pad = ScreenUtil.dp2px(context, 12);
        back.setPadding(pad, 0, pad, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(context, 48));
        backParams.addRule(CENTER_VERTICAL);
        addView(back, backParams);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v);
                } else {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        title = new TextView(context);
        title.setId(R.id.title_text);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleHeader);
        title.setText(a.getString(R.styleable.TitleHeader_title));
        a.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setHeaderBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setBackListener(OnClickListener listener) {
        backListener = listener;
    }
}
