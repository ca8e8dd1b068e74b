/*
 * Lists business entries by name, with one TextView per row inflated from item_industry. Tapping a
 * name reports the position bound to that row to OnIndustryItemClickListener.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetBusinessListBean;

import java.util.List;

public class Industrydapter extends RecyclerView.Adapter<Industrydapter.CommentHolder> {

    /**
     * Held by reference, so binds and getItemCount read the caller's current contents.
     */
    List<GetBusinessListBean.DataBean> industryList;
    OnIndustryItemClickListener onIndustryItemClickListener;
    Context context;


    public Industrydapter(Context context, List<GetBusinessListBean.DataBean> industryList, OnIndustryItemClickListener onIndustryItemClickListener) {
        this.context = context;
        this.industryList = industryList;
        this.onIndustryItemClickListener = onIndustryItemClickListener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates through the adapter's own context instead of the parent's; the parent is used
        // only to build layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_industry, viewGroup, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder commentHolder, final int i) {
        GetBusinessListBean.DataBean dataBean = industryList.get(i);
        // A null name leaves the row's text empty.
        commentHolder.tv_industry.setText(dataBean.getName());
        // The listener is set on tv_industry itself, and i is the position captured at this bind.
        commentHolder.tv_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustryItemClickListener.onIndustryItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the held list's size on each call, so the caller's changes show up once the
        // RecyclerView asks again.
        return industryList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        TextView tv_industry;

        public CommentHolder(View itemview) {
            super(itemview);
            tv_industry = itemview.findViewById(R.id.tv_industry);
        }
    }

    public interface OnIndustryItemClickListener {
        void onIndustryItemClick(int position);
    }


}
