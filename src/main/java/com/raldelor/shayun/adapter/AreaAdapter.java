/*
 * Shows county-level entries from the address data as plain rows, each with the entry's name, and
 * passes a tapped row's position to the caller's listener. The list and the listener are kept as
 * given, not copied. The row count always follows the caller's list, so the caller must notify the
 * adapter when it changes that list.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.AddressBean;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.CatalogViewHolder> {
    Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it live on every call.
     */
    List<AddressBean.DataBean.CityBean.CounBean> catalogBeanList;
    OnItemClickListener mOnItemClickListener;

    public AreaAdapter(Context context, List<AddressBean.DataBean.CityBean.CounBean> catalogBeanList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.catalogBeanList = catalogBeanList;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        AddressBean.DataBean.CityBean.CounBean addressBean = catalogBeanList.get(position);

        // Every row is reset to unselected with its marker hidden, so a holder recycled from a
        // selected state never carries that state here. Unlike the city list, this list never
        // shows a selected row.
        holder.ll.setSelected(false);
        holder.view.setVisibility(View.GONE);
        holder.tv_title.setSelected(false);
        holder.tv_title.setText(addressBean.getName());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this holder was bound with; the caller maps it back into
                // the same list it passed in.
                mOnItemClickListener.onAreaItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogBeanList.size();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll;
        View view;
        TextView tv_title;

        public CatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            view = itemView.findViewById(R.id.view);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onAreaItemClick(int position);
    }
}
