/*
 * Stand-in for youth5201314's Banner 1.4.x (com.youth.banner:banner), written for this project.
 * Covers OnBannerListener: the callback a Banner calls with the position of the tapped picture.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
