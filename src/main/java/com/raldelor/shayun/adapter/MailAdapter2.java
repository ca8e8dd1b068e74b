/*
 * Shows TestPersonBean entries as uniform contact rows from item_city2, each with a name, a
 * signature and an avatar. Unlike MailAdapter, it has a single view type and no header rows. A tap
 * on a row reaches the OnLinkItemClick callback with the row's bound position. The list is held by
 * reference, so the count and contents follow the caller's list at bind time.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class MailAdapter2 extends RecyclerView.Adapter<MailAdapter2.CityHolder> {

    Context mContext;
    OnLinkItemClick mOnLinkItemClick;
    List<TestPersonBean> mTestPersonBeanList;

    public MailAdapter2(Context context, List<TestPersonBean> mTestPersonBeanList, OnLinkItemClick onLinkItemClick) {
        this.mContext = context;
        this.mTestPersonBeanList = mTestPersonBeanList;
        this.mOnLinkItemClick = onLinkItemClick;
    }

    @NonNull
    @Override
    public MailAdapter2.CityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city2, viewGroup, false);
        return new CityHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder viewHolder, final int position) {
        final TestPersonBean mTestPersonBean = mTestPersonBeanList.get(position);
        if (viewHolder instanceof CityHolder) {
            final CityHolder cityHolder = (CityHolder) viewHolder;
            // The listener is replaced on every bind, so a recycled row reports its new position
            // rather than the old one.
            cityHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLinkItemClick.onLinkItemClick(position);
                }
            });
            cityHolder.city_name.setText(mTestPersonBean.getName());
            cityHolder.city_sign.setText(mTestPersonBean.getSign());


            // Avatar options match MailAdapter's apart from icon_mailheader as the placeholder and
            // error image. With disk caching off, avatars reload from the source once they leave
            // Glide's memory cache.
            RequestOptions options = new RequestOptions()
                    .centerCrop()//图片居中且不拉伸
                    .placeholder(R.mipmap.icon_mailheader)
                    .error(R.mipmap.icon_mailheader)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext)
                    .load(mTestPersonBean.getUrl())
                    .apply(options)
                    .into(cityHolder.img_userhead);


        }
    }

    @Override
    public int getItemCount() {
        return mTestPersonBeanList.size();
    }

    public interface OnLinkItemClick {
        void onLinkItemClick(int position);
    }



    class PinnedHolder extends RecyclerView.ViewHolder {
        TextView city_tip;

        public PinnedHolder(View itemView) {
            super(itemView);
            city_tip = itemView.findViewById(R.id.city_tip);
        }
    }

    /**
     * Finds the row, both text views and the avatar once per inflated item, so binding only
     * updates them.
     */
    class CityHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView city_name,city_sign;
        ImageView img_userhead;

        public CityHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            city_name = itemView.findViewById(R.id.city_name);
            city_sign = itemView.findViewById(R.id.city_sign);
            img_userhead = itemView.findViewById(R.id.img_userhead);
        }
    }

}
