/*
 * Shows a contact list of TestPersonBean entries using two kinds of row. Entries with a non-empty
 * head letter become letter headers; the rest become contact rows with a name and an avatar.
 * getItemViewType picks the type per position, onCreateViewHolder inflates item_pinned_header or
 * item_city to match, and onBindViewHolder fills whichever holder it receives, so all three must
 * agree on the type numbers 0 and 1. Taps on contact rows go to OnLinkItemClick with the bound
 * position; header rows get no listener.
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

public class MailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    OnLinkItemClick mOnLinkItemClick;
    List<TestPersonBean> mTestPersonBeanList;

    public MailAdapter(Context context, List<TestPersonBean> mTestPersonBeanList, OnLinkItemClick onLinkItemClick) {
        this.mContext = context;
        this.mTestPersonBeanList = mTestPersonBeanList;
        this.mOnLinkItemClick = onLinkItemClick;
    }

    @Override
    public int getItemViewType(int position) {//自定义条目布局区分
        // Type 0 is a header and 1 is a contact row, and a bean with both a head letter and a name
        // renders only as a header. Example: beans with letter A, no letter, no letter, letter B
        // give types 0, 1, 1, 0.
        if (!TextUtils.isEmpty(mTestPersonBeanList.get(position).getHeadLetter())) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than 0 inflates a contact row, so a new type added to getItemViewType
        // would land here unless this test changes.
        if (i != 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city, viewGroup, false);
            return new CityHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pinned_header, viewGroup, false);
            return new PinnedHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final TestPersonBean mTestPersonBean = mTestPersonBeanList.get(position);
        // Chooses by holder class rather than by re-reading the type; the two agree because
        // RecyclerView hands over a holder created for this position's view type.
        if (viewHolder instanceof CityHolder) {
            final CityHolder cityHolder = (CityHolder) viewHolder;
            cityHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLinkItemClick.onLinkItemClick(position);
                }
            });
            cityHolder.city_name.setText(mTestPersonBean.getName());

            // Avatar options: filled and cropped, icon_defaultheader while loading and on failure,
            // high priority, no disk caching.
            RequestOptions options = new RequestOptions()
                    .centerCrop()//图片居中且不拉伸
                    .placeholder(R.mipmap.icon_defaultheader)
                    .error(R.mipmap.icon_defaultheader)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext)
                    .load(mTestPersonBean.getUrl())
                    .apply(options)
                    .into(cityHolder.img_userhead);


        } else {
            // This cast only holds because onCreateViewHolder returns exactly these two holder
            // classes.
            PinnedHolder pinnedHolder = (PinnedHolder) viewHolder;
            pinnedHolder.city_tip.setText(mTestPersonBean.getHeadLetter());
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

    class CityHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView city_name;
        ImageView img_userhead;

        public CityHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            city_name = itemView.findViewById(R.id.city_name);
            img_userhead = itemView.findViewById(R.id.img_userhead);
        }
    }

}
