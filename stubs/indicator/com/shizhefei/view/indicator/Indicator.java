/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers the Indicator contract (tab adapter, current item, item-selected and
 * transition listeners, scroll bar, page-scroll feedback) and its nested types:
 * - IndicatorAdapter supplies the tab views and has notifyDataSetChanged.
 * - OnItemSelectedListener is called when a tab is clicked.
 * - OnTransitionListener styles tabs as the selection moves.
 * FixedIndicatorView and ScrollIndicatorView implement the contract.
 */
package com.shizhefei.view.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Selects item, animating the indicator. */
    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Called by IndicatorViewPager while the ViewPager scrolls, as in ViewPager.OnPageChangeListener. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Supplies the tab views. notifyDataSetChanged rebuilds the tabs of the attached indicators. */
    abstract class IndicatorAdapter {
        private final List<DataSetObserver> mObservers = new ArrayList<>();

        public abstract int getCount();

        /** Returns the tab view for position. convertView is the tab previously shown there, or null. */
        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            List<DataSetObserver> copy;
            synchronized (mObservers) {
                copy = new ArrayList<>(mObservers);
            }
            for (DataSetObserver observer : copy) {
                observer.onChanged();
            }
        }

        void registerObserver(DataSetObserver observer) {
            synchronized (mObservers) {
                if (!mObservers.contains(observer)) {
                    mObservers.add(observer);
                }
            }
        }

        void unregisterObserver(DataSetObserver observer) {
            synchronized (mObservers) {
                mObservers.remove(observer);
            }
        }
    }

    interface OnItemSelectedListener {
        /** A tab was clicked. select is its position; preSelect is the position selected before. */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent: 1 for the selected tab, 0 for the others, in between while scrolling. */
        void onTransition(View view, int position, float selectPercent);
    }
}
