/*
 * TitleHeader in the OBD client's look (dark background, white title), as the first commit's OBD
 * screens set it in code; the new screens' layouts use it so that none repeats those calls.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import net.base.components.sdk.view.TitleHeader;

public class ObdTitleHeader extends TitleHeader {
    public ObdTitleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderBackground(Color.parseColor("#333333"));
        setTitleColor(Color.WHITE);
    }
}
