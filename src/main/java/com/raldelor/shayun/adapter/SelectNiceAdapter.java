/*
 * Shows photo tiles from a mixed list. An Integer entry is loaded by Glide as a resource id and
 * becomes an add-photo tile. A LocalMedia entry becomes a picked photo with a delete badge. Each
 * holder sizes its tile to a third of rootView's width once that view is laid out. Taps go to the
 * OnPhontoItemClick set through setOnPhontoItemClickListener. The list is kept as passed rather
 * than copied, so edits to it show once the adapter is notified.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldelor.shayun.R;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class SelectNiceAdapter extends RecyclerView.Adapter<SelectNiceAdapter.NiceViewHolder> {

    Context context;
    View rootView;
    /**
     * Entries must be Integer or LocalMedia; any other type fails the LocalMedia cast in
     * onBindViewHolder.
     */
    List<Object> list;
    OnPhontoItemClick onPhontoItemClick;

    public SelectNiceAdapter(Context context, View rootView, List<Object> imgs) {
        this.context = context;
        this.rootView = rootView;
        list = imgs;
    }

    public void setOnPhontoItemClickListener(OnPhontoItemClick onPhontoItemClickListener){
        onPhontoItemClick = onPhontoItemClickListener;
    }
    /**
     * onPhotoSelectClick comes from the Integer tile, onPhotoDelClick from the delete badge, and
     * onPhotoShow from a photo; the last two carry the position given at bind.
     */
    public interface OnPhontoItemClick{
        void onPhotoSelectClick();
        void onPhotoDelClick(int postion);
        void onPhotoShow(int position);
    }

    class NiceViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView img_photo;
        ImageView img_del;
        RelativeLayout rl_nicephoto;

        public NiceViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_nicephoto = itemView.findViewById(R.id.rl_nicephoto);
            img_photo = itemView.findViewById(R.id.img_photo);
            img_del = itemView.findViewById(R.id.img_del);


            // Posting waits until rootView has been measured, because getWidth returns 0 before
            // layout. For a 1080px wide root each tile becomes 360x360.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    int size = rootView.getWidth()/3;
                    // The cast holds only when the item's parent RecyclerView uses a
                    // GridLayoutManager; with another layout manager it throws ClassCastException.
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rl_nicephoto.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    rl_nicephoto.setLayoutParams(layoutParams);
                }
            });


        }
    }

    @NonNull
    @Override
    public NiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nicephoto,viewGroup,false);
        return new NiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NiceViewHolder holder, final int position) {
        Object obj = list.get(position);
        // The delete badge is hidden here and shown in the other branch, because a recycled holder
        // keeps the visibility from its last bind.
        if (obj instanceof Integer){

            Glide.with(context).load(obj).into(holder.img_photo);
            holder.img_del.setVisibility(View.GONE);
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhontoItemClick.onPhotoSelectClick();
                }
            });
        }else {
            LocalMedia media = (LocalMedia) obj;
            holder.img_del.setVisibility(View.VISIBLE);
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhontoItemClick.onPhotoDelClick(position);
                }
            });

            Glide.with(context).load(media.getPath()).into(holder.img_photo);
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhontoItemClick.onPhotoShow(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
