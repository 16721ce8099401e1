/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers IndicatorViewPager, which links an Indicator to a ViewPager:
 * - setAdapter gives the tab side of the adapter to the indicator and the page side to the
 *   ViewPager.
 * - A tab click sets the ViewPager's current item.
 * - A page change selects the tab and calls OnIndicatorPageChangeListener with (previous,
 *   current).
 * - Page scrolling is passed on to the indicator, for its scroll bar and transitions.
 * Also covers setCurrentItem(int, boolean), setPageOffscreenLimit(int) and
 * notifyDataSetChanged(). The nested adapters are:
 * - IndicatorPagerAdapter, the common type;
 * - IndicatorViewPagerAdapter, with view pages recycled between positions;
 * - IndicatorFragmentPagerAdapter, with fragment pages kept by a FragmentStatePagerAdapter.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public class IndicatorViewPager {

    private final Indicator mIndicator;
    private final ViewPager mViewPager;
    private IndicatorPagerAdapter mAdapter;
    private OnIndicatorPageChangeListener mPageChangeListener;
    private int mCurrentItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        mCurrentItem = viewPager.getCurrentItem();
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                if (mViewPager.getAdapter() != null) {
                    mViewPager.setCurrentItem(select, false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int previous = mCurrentItem;
                mCurrentItem = position;
                mIndicator.setCurrentItem(position, true);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onIndicatorPageChange(previous, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        mAdapter = adapter;
        mIndicator.setAdapter(adapter.getIndicatorAdapter());
        mViewPager.setAdapter(adapter.getPagerAdapter());
        mCurrentItem = mViewPager.getCurrentItem();
        mIndicator.setCurrentItem(mCurrentItem, false);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Selects item in the ViewPager (smoothly if anim) and in the indicator. */
    public void setCurrentItem(int item, boolean anim) {
        mViewPager.setCurrentItem(item, anim);
        mIndicator.setCurrentItem(mViewPager.getCurrentItem(), anim);
    }

    public void setPageOffscreenLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    /** Rebuilds the tabs and refreshes the pages from the adapter. */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** An adapter with a tab side for the Indicator and a page side for the ViewPager. */
    public interface IndicatorPagerAdapter {
        Indicator.IndicatorAdapter getIndicatorAdapter();

        PagerAdapter getPagerAdapter();

        void notifyDataSetChanged();
    }

    /** The tab side that both adapters share: one tab view per page, from getViewForTab. */
    static abstract class TabSide implements IndicatorPagerAdapter {

        private final Indicator.IndicatorAdapter mTabAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return TabSide.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return mTabAdapter;
        }

        @Override
        public void notifyDataSetChanged() {
            mTabAdapter.notifyDataSetChanged();
            getPagerAdapter().notifyDataSetChanged();
        }
    }

    /** Views as pages. A page view removed from the ViewPager is offered again as convertView. */
    public static abstract class IndicatorViewPagerAdapter extends TabSide {

        private final PagerAdapter mPageAdapter = new PagerAdapter() {
            private final ArrayDeque<View> mRecycled = new ArrayDeque<>();

            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getViewForPage(position, mRecycled.poll(), container);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View page = (View) object;
                container.removeView(page);
                mRecycled.push(page);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return IndicatorViewPagerAdapter.this.getItemPosition(object);
            }
        };

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /** As PagerAdapter.getItemPosition; object is a page view. Default POSITION_UNCHANGED. */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return mPageAdapter;
        }
    }

    /** Fragments as pages. Pages that leave the offscreen window are rebuilt with saved state. */
    public static abstract class IndicatorFragmentPagerAdapter extends TabSide {

        private final FragmentStatePagerAdapter mPageAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            mPageAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        /** As PagerAdapter.getItemPosition; object is a page fragment. Default POSITION_UNCHANGED. */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return mPageAdapter;
        }
    }
}
