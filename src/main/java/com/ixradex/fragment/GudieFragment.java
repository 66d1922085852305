/*
 * Shows a swipeable set of full-screen guide images; tapping the last one records the guide as
 * seen and opens the activity from CommonUtil.getActIntent. initData picks the image resources for
 * the client type, and initView wraps each one in an ImageView kept in mGuideList. The pager
 * adapter then serves those same views by position. Only the OBD client has images; for any other
 * client the array stays null and the pager never gets an adapter.
 */
package com.ixradex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指导fragment
 */
public class GudieFragment extends BaseFragment {

    //私有变量
    private List<View> mGuideList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide, container, false);

        initData(view);

        return view;
    }

    public void initData(View view) {

        int[] datas = null;

        //车主
        if (Const.isObd()) {
            datas = new int[]{com.ixradex.obd.R.drawable.guide_owner_p1, com.ixradex.obd.R.drawable.guide_owner_p2, com.ixradex.obd.R.drawable.guide_owner_p3};
        }

        initView(view, datas);
    }

    /**
     * 视图
     */
    private void initView(View view, int[] datas) {

        // A null array, as with every non-OBD client, leaves the pager empty and skips adapter
        // setup.
        if (datas == null) {
            return;
        }

        for (int i = 0; i < datas.length; i++) {

            final ImageView item = new ImageView(getActivity());

            item.setImageResource(datas[i]);

            item.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the last page gets a click listener. Earlier pages can only be swiped past.
            if (i == datas.length - 1) {

                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Stores the current guide version under "Guide" before leaving, so the
                        // preference records which guide version was seen.
                        SPHelper.getInstance().putInt("Guide", Const.getGuideVersion());

                        // getActivity is only usable while the fragment is attached. The version
                        // is stored either way, but the activity switch happens only when
                        // attached.
                        if (isAdded()) {
                            Intent intent = CommonUtil.getActIntent();
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }

                        // Disabling the view after the first tap stops repeated taps from starting
                        // the activity again.
                        item.setClickable(false);
                    }
                });
            }

            mGuideList.add(item);
        }

        initViewPager(view);
    }

    private void initViewPager(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.guide_viewpager);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();

        viewPager.setAdapter(viewPagerAdapter);
    }


    /**
     * viewpager数据适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mGuideList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a page matches its key
            // only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once and reused. destroyItem only detaches a view, and
            // instantiateItem reattaches the same instance.
            container.addView(mGuideList.get(position));
            return mGuideList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mGuideList.get(position));
        }

    }

}
