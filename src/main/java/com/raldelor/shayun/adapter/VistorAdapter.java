/*
 * Shows three placeholder visitor rows, each loading the same avatar URL into a round image. Each
 * holder hides the phone icon and shows the symbol icon once, at creation, and binding touches
 * only the avatar.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

public class VistorAdapter extends RecyclerView.Adapter<VistorAdapter.NearbyViewHolder> {
    Context context;
    OnPersonItemClick onPersonItemClick;
    /**
     * One avatar URL shared by every row.
     */
    String imgUrl="https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2241465892,2030298134&fm=26&gp=0.jpg";
    public VistorAdapter(Context context,OnPersonItemClick onPersonItemClick){
        this.context=context;
        this.onPersonItemClick=onPersonItemClick;
    }
    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context rather than the parent's, and without attaching, since
        // the RecyclerView adds the view itself.
        View view= LayoutInflater.from(context).
                inflate(R.layout.item_nearbyperson,parent,false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, int position) {
        Glide.with(context).load(imgUrl).into(holder.img_userheader);
    }

    @Override
    public int getItemCount() {
        // Fixed at three, whatever data the screen has.
        return 3;
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_userheader;
        ImageView img_phone;

        ImageView img_symbol;
        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_userheader=itemView.findViewById(R.id.img_userheader);
            img_phone=itemView.findViewById(R.id.img_phone);
            // Set once per holder; bind never changes these, so recycled rows keep the same icon
            // state.
            img_phone.setVisibility(View.GONE);
            img_symbol=itemView.findViewById(R.id.img_symbol);
            img_symbol.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The callback type the constructor accepts for row taps.
     */
    public interface OnPersonItemClick{
        void onPersonItemClick(int position);
    }
}
