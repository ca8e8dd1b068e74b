/*
 * Shows TestPersonBean entries as two kinds of RecyclerView rows. An entry with a non-empty head
 * letter becomes a header row showing that letter. Any other entry becomes a clickable row with a
 * name and a picture loaded by Glide. getItemViewType picks the kind, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it after checking the holder class. Taps on
 * ordinary rows report their bound position through OnLinkItemClick.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.TestPersonBean;

import java.util.List;

public class AllAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<TestPersonBean> mTestPersonBeanList;
    OnLinkItemClick  mOnLinkItemClick;
    public AllAddressAdapter(Context mContext, List<TestPersonBean> testPersonBeans, OnLinkItemClick mOnLinkItemClick) {
        this.mContext = mContext;
        this.mTestPersonBeanList= testPersonBeans;
        this. mOnLinkItemClick=mOnLinkItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so either gives type 1, the ordinary row.
        // "A" gives type 0, the header.
        String words=mTestPersonBeanList.get(position).getHeadLetter();
        if (!TextUtils.isEmpty(words)) {
            return  0; // 0表示其中一种item
        }else
            return  1; //  1 表示是另一种item
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {


        // The test is written from the other side: type 0 inflates the pinned header, and any
        // other type inflates the city row.
        if (viewType!= 0) {
            View mView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city,viewGroup,false);
            return  new CityHolder(mView);
        }else {
            View pinnedView=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pinned_header,viewGroup,false);
            return new PinnedHolder(pinnedView);
        }

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

       // Headers and people come from the same list, so header entries must sit at the positions
       // where their headers should appear.
       final TestPersonBean testPersonBean=mTestPersonBeanList.get(position);
        if(viewHolder instanceof CityHolder)
        {
            CityHolder cityHolder=(CityHolder) viewHolder;
            cityHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLinkItemClick.onLinkItemClick(position);
                }
            });

            cityHolder.city_name.setText(testPersonBean.getName());
            // Images are never written to the disk cache, so any image not in memory is loaded
            // from its source again on each bind. The error drawable serves as both the
            // placeholder and the failure image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext).load(testPersonBean.getUrl()).apply(options).into(cityHolder.img_userhead);

        }else{
            PinnedHolder pinnedHolder=(PinnedHolder) viewHolder;
            // Header rows get no click listener, so taps on them report nothing.
            pinnedHolder.city_tip.setText(testPersonBean.getHeadLetter());
        }



    }

    //加载数量
    @Override
    public int getItemCount() {

        return mTestPersonBeanList.size();
    }



    class CityHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_item;
        TextView city_name;
        ImageView  img_userhead;
        public CityHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            city_name =itemView.findViewById(R.id.city_name);
            img_userhead =itemView.findViewById(R.id.img_userhead);

        }
    }

    class PinnedHolder extends RecyclerView.ViewHolder{
        TextView city_tip;
        public PinnedHolder(View itemView) {
            super(itemView);
            city_tip = itemView.findViewById(R.id.city_tip);
        }
    }

    public interface  OnLinkItemClick
    {
        void onLinkItemClick(int i);
    }


}
