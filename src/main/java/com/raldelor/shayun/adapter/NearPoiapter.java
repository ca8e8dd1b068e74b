/*
 * Lists Baidu location Poi entries, showing each one's name and address. Tapping a row reports its
 * adapter position through OnNearPoiItemClickListener. The caller then looks the Poi up in the
 * same list it passed in, so that list and the adapter must stay in step.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.raldelor.shayun.R;

import java.util.List;

public class NearPoiapter extends RecyclerView.Adapter<NearPoiapter.CommentHolder> {
    Context context;
    /**
     * Shared with the caller by reference; getItemCount and onBindViewHolder both read it
     * directly.
     */
    List<Poi> poiList;
    OnNearPoiItemClickListener onNearPoiItemClickListener;
    public NearPoiapter(Context context, List<Poi> poiList, OnNearPoiItemClickListener onNearPoiItemClickListener) {
        this.context = context;
        this.poiList = poiList;
        this.onNearPoiItemClickListener = onNearPoiItemClickListener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_nearpoi, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, final int position) {

        Poi poi=poiList.get(position);
        holder.tv_poi.setText(poi.getName());
        holder.tv_address.setText(poi.getAddr());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check.
                onNearPoiItemClickListener.onNearPoitemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tv_poi,tv_address;

        public CommentHolder(View view) {
            super(view);
            rl =view.findViewById(R.id.rl);
            tv_poi = view.findViewById(R.id.tv_poi);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }

    public interface OnNearPoiItemClickListener {
        void onNearPoitemClick(int position);
    }
}
