/*
 * Shows a three-page image guide with a tab indicator. The user leaves for MainActivity by tapping
 * the button on the last page, or by pulling past the last page, which is detected through the
 * pager's private right edge effect. gotomain stores the seen flag, opens MainActivity and
 * finishes this activity. Swipe-back is disabled so a horizontal drag only moves pages. bindView
 * uses the @Bind fields, so they must be bound before it runs.
 */
package com.lorribex.fyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.GestureListener;
import com.lorribex.fyh.utils.SpUtils;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.lang.reflect.Field;

public class  GuideActivity extends BaseActivity {

    final int RIGHT = 0;
    final int LEFT = 1;

    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;

    /**
     * Current page as reported by the indicator listener; MyGestureListener.right reads it to
     * decide whether to leave.
     */
    private int index = 0;
    private GestureDetector gestureDetector;
    /**
     * Taken from the pager by reflection; both stay null if that lookup fails.
     */
    EdgeEffectCompat leftEdge;

    EdgeEffectCompat rightEdge;
    private IndicatorViewPager indicatorViewPager;
    /**
     * One drawable per page, and getCount returns its length (3), so pages run from 0 to 2. The
     * literal 2s in this class stand for the last page and assume exactly three images.
     */
    private static final int[] pics = {R.drawable.guide1,
            R.drawable.guide2, R.drawable.guide3};
    @Bind(R.id.scbooklist_indicator)
    ScrollIndicatorView mScbooklistIndicator;
    @Bind(R.id.guide_viewpager)
    ViewPager mGuideViewpager;
    @Bind(R.id.activity_guide)
    LinearLayout mActivityGuide;


    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void bindView(android.os.Bundle savedInstanceState) {
        // With swipe-back off, a horizontal drag pages the guide instead of closing the activity.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        indicatorViewPager = new IndicatorViewPager(mScbooklistIndicator,
                mGuideViewpager);
        indicatorViewPager.setAdapter(new guideAdatper());


        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                index = currentItem;
                if (currentItem == 2 && preItem == 3) {
                    gotomain();
                }

            }
        });
        mActivityGuide.setLongClickable(true);


        // Read the pager's private edge effects to detect overscroll past the last page
        try {
            // These are private ViewPager fields; if a lookup throws, the trace is printed, both
            // edges stay null and the overscroll exit never fires.
            Field leftF = mGuideViewpager.getClass().getDeclaredField("mLeftEdge");
            Field rightF = mGuideViewpager.getClass().getDeclaredField("mRightEdge");
            if (leftF != null && rightF != null) {
                leftF.setAccessible(true);
                rightF.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftF.get(mGuideViewpager);
                rightEdge = (EdgeEffectCompat) rightF.get(mGuideViewpager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGuideViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // An unfinished right edge during a scroll-state change means the user pulled past
                // the last page. The left edge is not checked, so pulling before the first page
                // does nothing.
                if (rightEdge != null && !rightEdge.isFinished()) {

                    gotomain();

                }

            }

        });
    }

    /**
     * Storing 1 under "NewisFrist", the key WelcomeActivity reads, records that the guide was seen.
     */
    private void gotomain() {
        SpUtils.setInt(GuideActivity.this, "NewisFrist", 1);
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Caches the image and button of one page view and is stored in that view's tag, so reused
     * views skip findViewById.
     */
    class ViewHolder {
        ImageButton im_btm;
        ImageView img_img;

    }

    private class guideAdatper extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tabs reuse convertView when given one and otherwise inflate the same item layout as
            // the pages.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_guide_item, container, false);


            }
            return convertView;
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            ViewHolder holder = null;


            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.activity_guide_item, container, false);
                holder.img_img = (ImageView) convertView.findViewById(R.id.img_img);
                holder.im_btm = (ImageButton) convertView.findViewById(R.id.im_btm);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The button is made visible only on the last page; on other pages its visibility is
            // whatever the layout sets.
            if (position == 2) {
                holder.im_btm.setVisibility(View.VISIBLE);
            }
            holder.img_img.setBackgroundResource(pics[position]);

            // Every page gets a listener, but only the one built for position 2 opens the main
            // screen.
            holder.im_btm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 2) {
                        gotomain();
                    }
                }
            });

            return convertView;
        }


    }


    private class MyGestureListener extends GestureListener {
        public MyGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            Log.e("test", "向左滑");
            return super.left();
        }

        @Override
        public boolean right() {
            Log.e("test", "向右滑");
            // A right-callback from the last page opens the main screen; the base class result is
            // returned either way.
            if (index == 2) {
                gotomain();
            }
            return super.right();
        }
    }
}
