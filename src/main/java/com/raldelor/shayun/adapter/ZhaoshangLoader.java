/*
 * Supplies the banner library with image views and loads each banner path into them with Glide.
 * createImageView builds a rounded view whose corners are 8 or 0 depending on the flag given at
 * construction, and displayImage fills that view from a String path.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

public class ZhaoshangLoader extends ImageLoader {
    boolean isImgRadius=false;
    public ZhaoshangLoader(boolean isImgRadius){
        this.isImgRadius=isImgRadius;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths must be Strings; any other type fails this cast.
        String data= (String)path;
        Log.e("xxx", "data:" + data);
        // Null or empty paths skip the load and leave the view as it was.
        if(!TextUtils.isEmpty(data)){
            Glide.with(context)
                    .load(data)
                    .into(imageView);
        }

    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedimageView =new RoundedImageView(context);
        // The corner radius is fixed per loader, so every banner image made by one instance has
        // the same corners.
        if(isImgRadius){
            roundedimageView.setCornerRadius(8.0F);
        }else{
            roundedimageView.setCornerRadius(0.0F);
        }

        return roundedimageView;
    }
}
