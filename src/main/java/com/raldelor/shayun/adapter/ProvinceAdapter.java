/*
 * Lists provinces from address data as selectable rows. Selection lives in each bean's isSelected
 * flag. On bind, the chosen bean's row shows its indicator view and marks the row and title as
 * selected. A tap only sends its position to OnItemClickListener, so the caller must set the flags
 * and refresh for the highlight to move.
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

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.CatalogViewHolder> {

    Context context;
    List<AddressBean.DataBean> catalogBeanList;
    ProvinceAdapter.OnItemClickListener mOnItemClickListener;

    public ProvinceAdapter(Context context, List<AddressBean.DataBean> catalogBeanList, ProvinceAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.catalogBeanList = catalogBeanList;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @NonNull
    @Override
    public ProvinceAdapter.CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog, parent, false);
        return new ProvinceAdapter.CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceAdapter.CatalogViewHolder holder, final int position) {
        AddressBean.DataBean catalogBean = catalogBeanList.get(position);
        // Both branches set all three views, so a recycled holder never keeps another row's
        // highlight. setSelected drives any selector drawables or colors defined in the layout.
        if (catalogBean.isSelected()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.ll.setSelected(true);
            holder.tv_title.setSelected(true);
        } else {
            holder.ll.setSelected(false);
            holder.view.setVisibility(View.GONE);
            holder.tv_title.setSelected(false);
        }
        holder.tv_title.setText(catalogBean.getName());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position only; no selection flag is changed here.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogBeanList.size();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        View view; TextView tv_title;

        public CatalogViewHolder(@NonNull View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            // this.view is needed because the constructor parameter has the same name as the
            // field.
            this.view = view.findViewById(R.id.view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
