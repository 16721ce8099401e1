/*
 * Contract for a pull-to-zoom view over a root view of type T, covering its header and zoom views,
 * styled attributes and state flags.
 */
package com.lorribex.fyh.personal.customview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    T getPullRootView();

    View getZoomView();

    void handleStyledAttributes(TypedArray attributes);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();

}
