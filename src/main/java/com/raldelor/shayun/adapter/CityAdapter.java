/*
 * Shows the cities of the address data as a picker and passes a tapped row's position to
 * onCityItemClick. The row whose bean reports isSelected is drawn with its container and title
 * selected and its marker visible. The selected flags are read here but never set, so the
 * highlight moves only when the caller updates the beans and refreshes the adapter.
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

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CatalogViewHolder> {
    Context context;
    List<AddressBean.DataBean.CityBean> catalogBeanList;
    OnItemClickListener mOnItemClickListener;

    public CityAdapter(Context context, List<AddressBean.DataBean.CityBean> catalogBeanList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.catalogBeanList = catalogBeanList;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CityAdapter.CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog, parent, false);
        return new CityAdapter.CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        AddressBean.DataBean.CityBean addressBean = catalogBeanList.get(position);

        // Each branch sets all three states, so a recycled holder cannot keep the highlight from
        // an earlier selected city. The title is toggled as well as the row, so both can be styled
        // by selection.
        if (addressBean.isSelected()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.ll.setSelected(true);
            holder.tv_title.setSelected(true);
        } else {
            holder.ll.setSelected(false);
            holder.view.setVisibility(View.GONE);
            holder.tv_title.setSelected(false);

        }
        holder.tv_title.setText(addressBean.getName());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the bound position; the caller uses it to pick the city from the same
                // list, typically before updating the flags.
                mOnItemClickListener.onCityItemClick(position);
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
        void onCityItemClick(int position);
    }
}
