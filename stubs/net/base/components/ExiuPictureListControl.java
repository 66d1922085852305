/*
 * Stand-in for net.base's picture list: a row of the pictures the user picked, followed by an add
 * cell (id pic_add) while fewer than max are held. The add cell asks the photo handler for a
 * picture; the handler hands it back through addPicture.
 */
package net.base.components;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.base.R;
import net.base.component.image.PicStorage;
import net.base.components.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuPictureListControl extends LinearLayout {
    private final List<PicStorage> pics = new ArrayList<>();
    private ImageView addCell;
    private int max;

    public ExiuPictureListControl(Context context) {
        super(context);
    }

    public ExiuPictureListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(final IPhotoHandler photoHandler, int max) {
        this.max = max;
        addCell = new ImageView(getContext());
        addCell.setId(R.id.pic_add);
        addCell.setImageResource(android.R.drawable.ic_input_add);
        addCell.setScaleType(ImageView.ScaleType.CENTER);
        addCell.setBackgroundColor(0xFFDDDDDD);
        addCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoHandler.pickPhoto(ExiuPictureListControl.this);
            }
        });
        addView(addCell, cellParams());
    }

    public void addPicture(PicStorage pic) {
        pics.add(pic);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(pic.getLocalPath(), options));
        addView(image, getChildCount() - 1, cellParams());
        addCell.setVisibility(pics.size() < max ? VISIBLE : GONE);
    }

    public List<PicStorage> getInputValue() {
        return pics;
    }

    private LayoutParams cellParams() {
        int size = ScreenUtil.dp2px(getContext(), 64);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = ScreenUtil.dp2px(getContext(), 8);
        return params;
    }
}
