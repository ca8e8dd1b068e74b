/*
 * Shows each TestPersonBean of the supplied list as an item_group row with its name, its sign and
 * a picture that Glide loads from its url. Taps are forwarded to OnLinkItemClick by position. The
 * list is held by reference, so the count follows its current size, and changes need an adapter
 * notification to show.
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

public class GroupAdapter2 extends RecyclerView.Adapter<GroupAdapter2.CityHolder> {
    Context mContext;
    List<TestPersonBean> mTestPersonBeanList;
    OnLinkItemClick mOnLinkItemClick;

    public GroupAdapter2(Context context, List<TestPersonBean> testPersonBeanList, OnLinkItemClick onLinkItemClick) {
        this.mContext = context;
        this.mTestPersonBeanList = testPersonBeanList;
        this.mOnLinkItemClick = onLinkItemClick;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group, viewGroup, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, int position) {
        TestPersonBean data = mTestPersonBeanList.get(position);
        if (holder instanceof CityHolder) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position from this bind, not one looked up at tap time; a null
                    // listener throws here on tap.
                    mOnLinkItemClick.onLinkItemClick(position);
                }
            });
            holder.city_name.setText(data.getName());
            // icon_group shows while loading, on failure and, since Glide falls back to the error
            // drawable, when the url is null. Disk caching is off, so a picture that is not in
            // memory is fetched again on each bind.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_group).error(R.mipmap.icon_group).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(data.getUrl()).apply(options).into(holder.img_userhead);
            holder.city_sign.setText(data.getSign());
        }
    }

    @Override
    public int getItemCount() {
        return mTestPersonBeanList.size();
    }

    class CityHolder extends RecyclerView.ViewHolder {
        ImageView img_userhead;
        RelativeLayout rl_item;
        TextView city_name;
        TextView city_sign;

        /**
         * Looks up the row views once per inflated row so binds only reuse them.
         */
        public CityHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            city_name = itemView.findViewById(R.id.city_name);
            city_sign = itemView.findViewById(R.id.city_sign);
            img_userhead = itemView.findViewById(R.id.img_userhead);
        }
    }

    public interface OnLinkItemClick {
        /**
         * pos is the adapter position at the time the row was bound.
         */
        void onLinkItemClick(int pos);
    }
}
