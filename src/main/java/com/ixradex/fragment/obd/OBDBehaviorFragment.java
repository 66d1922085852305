/*
 * Shows the three behavior pages for the user's selected OBD device in a ViewPager, with three
 * tabs and an underline cursor that slides between them. onViewCreated resets the per-view state
 * and loads the device. It then runs initImageView, initViewPager and initView in that order: the
 * cursor offset must exist before the page listener captures it, and the adapter must exist before
 * initView adds pages and notifies it. Each page's data is loaded lazily through loadDatas, from
 * setPrimaryItem and onPageSelected, and positionValue keeps every page to a single load per view
 * creation.
 */
package com.ixradex.fragment.obd;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.obd.R;
import com.ixradex.util.DateHelper;
import com.ixradex.view.ViewDayBehavior;
import com.ixradex.view.ViewEachBehavior;
import com.ixradex.view.ViewMonthBehavior;

import java.util.ArrayList;
import java.util.List;

public class OBDBehaviorFragment extends BasicFragment {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private ArrayList<View> viewsList = new ArrayList<>();
    /**
     * One flag per page, set once that page's loadData has run, so repeated setPrimaryItem calls
     * do not reload it.
     */
    private boolean[] positionValue = new boolean[3];

    private int bmpW;// 动画图片宽度
    private ImageView cursor;// 动画图片
    /**
     * Left margin in pixels that centers the cursor bitmap under the first of three equal-width
     * tabs.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits under; onPageSelected compares it with the new page to choose
     * where the slide starts.
     */
    private int currIndex = 0;// 当前页卡编号


    @Override
    protected int getViewId() {
        return R.layout.fragment_behavior;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so flags and cursor state are reset for each
        // new view.
        for (int i = 0; i < positionValue.length; i++) {
            positionValue[i] = false;
        }
        offset = 0;
        currIndex = 0;
        viewPager = (ViewPager) getView(R.id.viewpager);
        // Takes the first row returned for the current user id, so a selected device must already
        // be stored; get(0) throws on an empty result.
        obdDeviceVO = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0);
        // The offset is computed first because PageChangeListener, created inside initViewPager,
        // reads offset and bmpW when it is constructed.
        initImageView();
        initViewPager();
        initView();
    }

    private ObdDeviceVO obdDeviceVO;
    private ArrayList<View> tabs = new ArrayList<>();

    private void initView() {
        // A new view brings new tab views, so the old ones go first.
        tabs.clear();
        tabs.add(getView(R.id.tab_1));
        tabs.add(getView(R.id.tab_2));
        tabs.add(getView(R.id.tab_3));
        for (int i = 0; i < tabs.size(); i++) {
            // Each listener keeps its tab's index and jumps the pager straight to that page.
            tabs.get(i).setOnClickListener(new MyOnClickListener(i));
        }

        viewsList.add(new ViewEachBehavior(ExiuApplication.getContext(), activity, obdDeviceVO));
        viewsList.add(new ViewDayBehavior(ExiuApplication.getContext(), activity, obdDeviceVO));
        viewsList.add(new ViewMonthBehavior(ExiuApplication.getContext(), activity, obdDeviceVO));
        // The adapter holds this same list, so notifying makes it pick up the three pages added
        // above.
        pagerAdapter.notifyDataSetChanged();
    }

    public  class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化Viewpager页
     */
    private void initViewPager() {
        // Clearing the shared list before the adapter is built keeps a rerun from duplicating
        // pages.
        viewPager.removeAllViews();
        viewsList.clear();
        viewPager = (ViewPager) getView(R.id.viewpager);
        pagerAdapter = new BehaviorPagerAdapter(ExiuApplication.getContext(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 初始化动画
     */
    private void initImageView() {
        cursor = (ImageView) getView(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_line)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: with a 1080 px screen and a 120 px bitmap, each tab is 360 px wide, so offset =
        // (360 - 120) / 2 = 120.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /***************************
     * 动画Tab
     ******************************/
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The distance between neighbouring tab positions, which is about one tab width; with the
         * numbers above, one = 360 and two = 720.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // The start X comes from currIndex and the end X from the newly selected page, so
            // every one of the six moves has its own pair. X is measured from the cursor's place
            // under the first tab, so page 0 is at 0.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
            }
            currIndex = position;
            // The cursor view itself never moves, so fill-after is what keeps it drawn at the end
            // of the slide.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            changeTxtColor(position);
            // Loads the newly shown page's data unless it has already been loaded.
            loadDatas(currIndex);
        }


        /**
         * Highlights the selected tab in blue and turns the others black; every tab view must be a
         * TextView for the casts to hold.
         */
        private void changeTxtColor(int pageIndex){
            for(int i=0;i<tabs.size();i++){
                if(i == pageIndex){
                    ((TextView)tabs.get(i)).setTextColor(getResources().getColor(com.ixradex.R.color.blue));
                }else{
                    ((TextView)tabs.get(i)).setTextColor(Color.BLACK);
                }
            }
        }

    }

    /**
     * The month page is given the current month and the other two pages today's date, and the view
     * is cast by its position in viewsList.
     */
    private void loadDatas(int pageIndex){
        if(positionValue[pageIndex])
            return;
        if(viewsList.get(pageIndex) == null)
            return;
        String todayStr = DateHelper.getCurrentDate();
        if(pageIndex == 0){
            ((ViewEachBehavior)viewsList.get(pageIndex)).loadData(todayStr);
        }else if(pageIndex == 1){
            ((ViewDayBehavior)viewsList.get(pageIndex)).loadData(todayStr);
        }else if(pageIndex == 2){
            ((ViewMonthBehavior)viewsList.get(pageIndex)).loadData(DateHelper.getCurrentMonth());
        }
        // Marks the page as loaded so later calls for it return early.
        positionValue[pageIndex] = true;
    }

    /**
     * Serves the fixed, prebuilt views in viewsList, and each page object is the view itself.
     */
    class BehaviorPagerAdapter extends PagerAdapter {

        public BehaviorPagerAdapter(Context context, List<View> viewList) {
            this.context = context;
            this.views = viewList;
        }

        private List<View> views;
        private Context context;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // When only one page exists, its view is kept in the pager rather than removed.
            if (getCount() > 1)
                container.removeView(views.get(position));
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-add its items after notifyDataSetChanged,
            // which is how the pages added in initView appear.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the current page, including the first page shown, for which
            // onPageSelected does not fire; the loaded flags stop it from reloading.
            loadDatas(position);
        }
    }
}
