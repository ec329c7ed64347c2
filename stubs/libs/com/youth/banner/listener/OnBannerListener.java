/*
 * Stand-in for the com.youth.banner library: the listener told which image was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
