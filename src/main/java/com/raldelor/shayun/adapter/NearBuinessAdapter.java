/*
 * Shows a fixed number of rows for nearby businesses. Each bind loads the same image into a
 * circular avatar and makes the phone icon dial a fixed number through NativeFunctionUtils.toDial.
 * The row count comes from a constant, not from any data list.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils;
import com.raldelor.shayun.R;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

public class NearBuinessAdapter extends RecyclerView.Adapter<NearBuinessAdapter.NearbyViewHolder> {
    Context context;
    NearBuinessAdapter.OnPersonItemClick onPersonItemClick;
    /**
     * The single image source loaded into every row's avatar.
     */
    String imgUrl="https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2241465892,2030298134&fm=26&gp=0.jpg";
    public NearBuinessAdapter(Context context, NearBuinessAdapter.OnPersonItemClick onPersonItemClick) {
        this.context = context;
        this.onPersonItemClick = onPersonItemClick;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearbuiness, parent, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, int position) {
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(context).load(imgUrl).into(holder.img_userheader);
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context type throws ClassCastException on tap.
                NativeFunctionUtils.toDial((Activity) context, "888888");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever data the screen holds.
        return 3;
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_userheader;
        ImageView img_phone;

        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_userheader = itemView.findViewById(R.id.img_userheader);
            img_phone = itemView.findViewById(R.id.img_phone);
        }
    }


    public interface OnPersonItemClick {
        void onPersonItemClick(int position);
    }
}
