/*
 * Copies three views from the guide layout into GuideActivity's fields by id. Each view is fetched
 * with findRequiredView and then cast to the field's type; unbind sets the same fields back to
 * null.
 */
package com.lorribex.fyh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class GuideActivity$$ViewBinder<T extends com.lorribex.fyh.activity.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error reported when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.scbooklist_indicator, "field 'mScbooklistIndicator'");
    target.mScbooklistIndicator = finder.castView(view, R.id.scbooklist_indicator, "field 'mScbooklistIndicator'");
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'mGuideViewpager'");
    target.mGuideViewpager = finder.castView(view, R.id.guide_viewpager, "field 'mGuideViewpager'");
    view = finder.findRequiredView(source, R.id.activity_guide, "field 'mActivityGuide'");
    target.mActivityGuide = finder.castView(view, R.id.activity_guide, "field 'mActivityGuide'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mScbooklistIndicator = null;
    target.mGuideViewpager = null;
    target.mActivityGuide = null;
  }
}
