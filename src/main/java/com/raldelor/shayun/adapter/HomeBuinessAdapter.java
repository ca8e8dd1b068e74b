/*
 * Shows the hot business entries as rows of a logo and a name, and loads each logo through Glide
 * with the context given at construction. Tapping the logo reports that row's position to
 * OnBuinessPersonClick. The name text has no listener.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.IndexBean;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class HomeBuinessAdapter extends RecyclerView.Adapter<HomeBuinessAdapter.BuinessViewHolder> {

    Context context ;
    /**
     * Held by reference, so getItemCount and binds read the caller's current contents.
     */
    List<IndexBean.DataBean.HotBusinessBean> hotBusinessBeans;

    OnBuinessPersonClick onBuinessPersonClick;
    public HomeBuinessAdapter(Context context ,List<IndexBean.DataBean.HotBusinessBean> hotBusinessBeans, OnBuinessPersonClick onBuinessPersonClick){
        this.context = context;
        this.hotBusinessBeans = hotBusinessBeans;
        this.onBuinessPersonClick = onBuinessPersonClick;
    }


    @NonNull
    @Override
    public BuinessViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adaper_homebuiness, viewGroup, false);
        return new BuinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuinessViewHolder buinessViewHolder, final int i) {
        IndexBean.DataBean.HotBusinessBean hotBusinessBean = hotBusinessBeans.get(i);

        // Glide is tied to the context passed to the constructor, not to the parent view's
        // context.
        Glide.with(context).load(hotBusinessBean.getLogo()).into(buinessViewHolder.img_buiness);
        // A null name leaves the text empty.
        buinessViewHolder.tv_name.setText(hotBusinessBean.getName());
        // Only the logo image responds to taps, and i is the position captured at this bind.
        buinessViewHolder.img_buiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuinessPersonClick.onBuinessPersonItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotBusinessBeans.size();
    }

    class BuinessViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView img_buiness;
            TextView tv_name;
        public BuinessViewHolder(@NonNull View itemView) {
            super(itemView);
            img_buiness = itemView.findViewById(R.id.img_buiness);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
    /**
     * Receives the bound position, which the caller maps back to its own list.
     */
    public interface OnBuinessPersonClick{
        void onBuinessPersonItemClick(int pos);
    }
}
