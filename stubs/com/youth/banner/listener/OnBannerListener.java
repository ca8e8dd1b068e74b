// Stand-in for OnBannerListener of com.youth.banner 1.4 (no registry serves it): told the position of a tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
