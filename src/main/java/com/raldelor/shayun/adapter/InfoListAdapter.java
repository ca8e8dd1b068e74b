/*
 * Binds GetInformationListBean.DataBean.ListBean entries to RecyclerView rows inflated from
 * item_infoitem, showing a title, a labelled date and a tab-indented description. A tap on a row
 * goes to the OnItemClick callback given to the constructor, with the row's position. The list is
 * held by reference and read on each bind, so callers must notify the adapter after changing it.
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

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetInformationListBean;

import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.CityHolder> {

    Context mContext;
    OnItemClick mOnLinkItemClick;
    List<GetInformationListBean.DataBean.ListBean> list;

    public InfoListAdapter(Context context, List<GetInformationListBean.DataBean.ListBean> list, OnItemClick onLinkItemClick) {
        this.mContext = context;
        this.list = list;
        this.mOnLinkItemClick = onLinkItemClick;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_infoitem, viewGroup, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder cityHolder, final int position) {
        // Holders are recycled, so every text and the click listener are set again on each bind
        // and nothing from an earlier row is left behind.
        final GetInformationListBean.DataBean.ListBean bean = list.get(position);
        cityHolder.tv_title.setText(bean.getTitle());
        cityHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound.
                mOnLinkItemClick.onItemClick(position);
            }
        });

        // String concatenation turns a null datetime into the text null after the fixed label.
        cityHolder.tv_date.setText("发布于"+bean.getDatetime());
        // The leading tab indents the first line of the description.
        cityHolder.tv_desc.setText("\t"+bean.getDesc());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    class CityHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_title,tv_date,tv_desc;

        public CityHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_desc = itemView.findViewById(R.id.tv_desc);

        }
    }

}
