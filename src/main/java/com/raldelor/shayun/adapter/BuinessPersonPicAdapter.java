/*
 * Shows a list of image address strings as rounded pictures, one per row, loading each through
 * CommonUtil.setGlide. A tap on a picture reports its position to the caller's listener. The list
 * is kept by reference, so the row count follows the caller's list.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.CommonUtil;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class BuinessPersonPicAdapter extends RecyclerView.Adapter<BuinessPersonPicAdapter.CatalogViewHolder> {
    Context context;
    List<String> picList;
    OnItemClickListener mOnItemClickListener;

    public BuinessPersonPicAdapter(Context context, List<String> picList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.picList = picList;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buinesspic, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        // Each bind starts a new load into the same view, so a recycled holder is pointed at the
        // address for its new position. The load options are left to the shared helper and are not
        // set here.
        CommonUtil.setGlide(context, picList.get(position), holder.img);

        // Only the picture itself takes the click, not the whole row.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onPicItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;


        public CatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    public interface OnItemClickListener {
        void onPicItemClick(int position);
    }
}
