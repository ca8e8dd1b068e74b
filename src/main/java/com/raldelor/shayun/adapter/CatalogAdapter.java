/*
 * Shows the top-level supply-and-demand categories as a picker in which each row shows a category
 * name. The row whose bean reports isSelected is drawn with its container selected and its marker
 * view visible. Tapping a row only passes its position to the listener. This class reads the
 * selected flags but never sets them, so the highlight moves only when the caller changes the
 * flags and refreshes the adapter.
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
import com.raldelor.shayun.bean.GetSupplyAndDemandTypeBean;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogViewHolder> {
    Context context;
    List<GetSupplyAndDemandTypeBean.DataBean> catalogBeanList;
    OnItemClickListener mOnItemClickListener;

    public CatalogAdapter(Context context, List<GetSupplyAndDemandTypeBean.DataBean> catalogBeanList, OnItemClickListener onItemClickListener) {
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
        GetSupplyAndDemandTypeBean.DataBean dataBean = catalogBeanList.get(position);

        // Both branches set both the container state and the marker visibility because holders are
        // recycled. Otherwise a holder last bound to the selected row would keep its marker on an
        // unselected one. The title's own selected state is never set here, unlike in the city
        // list.
        if (dataBean.isSelected()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.ll.setSelected(true);
        } else {
            holder.ll.setSelected(false);
            holder.view.setVisibility(View.GONE);

        }
        holder.tv_title.setText(dataBean.getName());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position from bind time; it indexes the same list the caller
                // supplied.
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
        void onItemClick(int position);
    }
}
