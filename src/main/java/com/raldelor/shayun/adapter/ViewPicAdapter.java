/*
 * Pages through a list of image URLs with one zoomable PhotoView per page, created on demand and
 * filled by Glide. The view itself serves as the page key: instantiateItem adds it and returns it,
 * isViewFromObject matches by identity, and destroyItem removes it from the container.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.raldelor.shayun.R;

import java.util.List;

public class ViewPicAdapter extends PagerAdapter {
    List<String> urlList;
    Context mContext;
    public ViewPicAdapter(List<String> urlList,Context context){
        this.urlList=urlList;
        this.mContext=context;
    }
    @Override
    public int getCount() {
        // The page count follows the list's size at each call.
        return urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView=new PhotoView(mContext);

        RequestOptions requestOptions=new RequestOptions();
        // The same icon shows while loading and again on failure; disk caching is off, so a
        // reopened page downloads again unless it is still in memory.
        requestOptions.placeholder(R.mipmap.icon_defaulxx)
                .error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(urlList.get(position)).apply(requestOptions).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager drop pages that leave its window of kept pages.
        container.removeView((View)object);
    }
}
