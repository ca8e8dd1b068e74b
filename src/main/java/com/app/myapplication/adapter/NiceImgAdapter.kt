/*
 * Fills a nine-grid image view: each cell is a rounded, center-cropped image view, each URL is
 * loaded into its cell through Glide, and tapping a cell opens PicDailogFragment with the whole
 * URL list and the tapped index.
 */
package com.app.myapplication.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaeger.ninegridimageview.NineGridImageViewAdapter
import com.raldelor.shayun.R
import com.raldelor.shayun.tools.dialog.PicDailogFragment
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView

class NiceImgAdapter(var supportFragmentManager: FragmentManager) : NineGridImageViewAdapter<String>() {
    override fun onDisplayImage(context: Context, imageView: ImageView, url: String) {
        // The same placeholder resource shows while an image loads and stays after a failed load,
        // and the request runs at high priority.
        val options = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_defaulxx)
                .error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun setOnPhotoClickListener() {


    }

    override fun generateImageView(context: Context): ImageView {
        val imageView = RoundedImageView(context)
        imageView.setCornerRadius(8f)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }


    override fun onItemImageClick(context: Context?, index: Int, list: List<String>?) {
        super.onItemImageClick(context, index, list)
        // The list is forced non-null, so a click that arrives with no list throws; the index is
        // passed on unchanged as the starting position.
        showImgFrag(list!!, index)
    }

    //创建Fragment，并且给Fragment传数据
    fun showImgFrag(picUrl: List<String>, position: Int) {
        val fragment = PicDailogFragment()
        val list = ArrayList<String>()
        list.addAll(picUrl)
        val args = Bundle()
        args.putStringArrayList("list", list)
        args.putInt("position", position)
        fragment.arguments = args
        // The fragment gets a copied ArrayList because the Bundle stores a string ArrayList, and
        // it is shown under a fixed tag.
        fragment.show(supportFragmentManager, "PicDailogFragment")
    }
}
