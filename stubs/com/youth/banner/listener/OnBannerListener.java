package com.youth.banner.listener;

/**
 * Stand-in for Banner 1.4's OnBannerListener (com.youth.banner, 1.4 not served): a tapped page,
 * counted from 0 over the images.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
