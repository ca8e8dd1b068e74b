/*
 * Shows a fixed set of ten personal-menu shortcuts, each an icon and a label taken from two
 * parallel arrays at the same index. A tap on an icon sends the row position to the OnIconClick
 * callback, and the caller decides what each index opens.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;

public class OwnAdapter extends RecyclerView.Adapter<OwnAdapter.OwnViewHolder> {
    /**
     * name and imgs are read with the same index, so an entry added to one must go into the other
     * at the same place. getItemCount counts imgs alone.
     */
    String[] name = {"我的收藏", "我的钱包", "我的发布", "商城", "邀请有奖", "设置","待收货","待发货","我的关注","我的粉丝"};
    int[] imgs = {R.mipmap.icon1,R.mipmap.icon4, R.mipmap.icon5, R.mipmap.icon6,  R.mipmap.icon7, R.mipmap.icon9,R.mipmap.icon_daishouhuo,R.mipmap.icon_daifahuo,R.mipmap.icon3,R.mipmap.icon10};
    Context context;
    OnIconClick mOnIconClick;

    public OwnAdapter(Context context, OnIconClick mOnIconClick) {
        this.context = context;
        this.mOnIconClick = mOnIconClick;

    }


    @NonNull
    @Override
    public OwnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_own, parent, false);
        return new OwnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OwnViewHolder holder, final int position) {
        // Glide loads the drawable resource id directly into the icon view.
        Glide.with(context).load(imgs[position]).into(holder.img_icon);
        holder.tv_name.setText(name[position]);
        // Only the icon is clickable; a tap on the label does nothing here.
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnIconClick.onIconClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgs.length;
    }

    class OwnViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_name;

        public OwnViewHolder(@NonNull View view) {
            super(view);
            img_icon = view.findViewById(R.id.img_icon);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnIconClick {
        void onIconClick(int position);
    }
}
