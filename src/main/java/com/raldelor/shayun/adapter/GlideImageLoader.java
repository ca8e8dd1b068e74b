/*
 * Plugs Glide into the banner's ImageLoader: the banner gets each page's view from
 * createImageView, then fills it through displayImage. The constructor flag chooses a corner
 * radius of 8 or square corners for those views.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.bean.IndexBean;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    boolean isImgRadius;

    public GlideImageLoader(boolean isImgRadius) {
        this.isImgRadius = isImgRadius;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every banner item must be an IndexBean.DataBean.BannerBean; any other object throws
        // ClassCastException here.
        IndexBean.DataBean.BannerBean data = (IndexBean.DataBean.BannerBean) path;
        Log.e("xxx", "data:" + data.getImg());
        // A null or empty address skips the load.
        if (!TextUtils.isEmpty(data.getImg())){
            Glide.with(context).load(data.getImg()).into(imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        if (isImgRadius){
            imageView.setCornerRadius(8f);
        }else {
            imageView.setCornerRadius(0);
        }
        return imageView;
    }
}
