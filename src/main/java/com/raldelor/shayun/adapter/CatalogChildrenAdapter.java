/*
 * Shows the child types of one category as rows, each with a name and a circular icon that Glide
 * loads from the bean's image address. A tapped row's position is reported through
 * OnChildrenItemClick. The caller supplies the child list and the listener; this adapter never
 * changes the list and tracks no selection.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetSupplyAndDemandTypeBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

import java.util.List;

public class CatalogChildrenAdapter extends RecyclerView.Adapter<CatalogChildrenAdapter.CatalogViewHolder> {
    Context context;
    List<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean> catalogBeanList;
    OnChildrenItemClick mOnChildrenItemClick;

    public CatalogChildrenAdapter(Context context, List<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean> catalogBeanList, OnChildrenItemClick onChildrenItemClick) {
        this.context = context;
        this.catalogBeanList = catalogBeanList;
        mOnChildrenItemClick = onChildrenItemClick;
    }

    @NonNull
    @Override
    public CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalogchildren, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean dataBean = catalogBeanList.get(position);

        holder.tv_title.setText(dataBean.getName());
        // The options are rebuilt on each bind. The same default icon shows while loading and when
        // the load fails. Disk caching is off, so each bind fetches the image again unless Glide's
        // memory cache still holds it.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_defaulxx)
                .error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Loading into the holder's own view means a rebind cancels that view's earlier request,
        // so a recycled row does not end up with the previous child's icon.
        Glide.with(context)
                .load(dataBean.getImg())
                .apply(requestOptions)
                .into(holder.img_catalog);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is taken by the whole row container, not only by the icon.
                mOnChildrenItemClick.onChildrenClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogBeanList.size();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll;
        TextView tv_title;
        CircleImageView img_catalog;

        public CatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            img_catalog = itemView.findViewById(R.id.img_catalog);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnChildrenItemClick {
        void onChildrenClick(int position);
    }
}
