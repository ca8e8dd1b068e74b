/*
 * Builds a fixed list of two rows. getItemViewType returns the position itself, so row 0 inflates
 * itrm_home1 as ViewHolder1 and row 1 inflates item_home2 as ViewHolder2. ViewHolder2 sets up a
 * nested two-column staggered grid. The grid is driven by a HangyequantAdapter over the outer
 * listBeansList field, with mOnPostClickListener as its click handler. onBindViewHolder sets
 * nothing, so both rows show only what their layouts and ViewHolder2's constructor build.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetProductListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Replaced with a new empty list each time a ViewHolder2 is created, and that same list
     * becomes the data of the inner adapter.
     */
    List<GetProductListBean.DataBean.ProductListBean> listBeansList;

    public HomeTagAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 uses the second layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itrm_home1, viewGroup, false);
            return new ViewHolder1(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home2, viewGroup, false);
            return new ViewHolder2(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching the two view types that getItemViewType returns.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        RecyclerView r_hyq;
        HangyequantAdapter mHomeBuinessAdapter;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            r_hyq = itemView.findViewById(R.id.r_hyq);
            listBeansList = new ArrayList<>();
            mHomeBuinessAdapter = new HangyequantAdapter(activity, r_hyq, listBeansList, mOnPostClickListener);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            r_hyq.setLayoutManager(staggeredGridLayoutManager);
            // GAP_HANDLING_NONE keeps the staggered grid from moving items around to close gaps
            // between its columns.
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            r_hyq.setAdapter(mHomeBuinessAdapter);


        }
    }

    /**
     * Field initializers run during construction, so this handler exists before any ViewHolder2
     * passes it to its adapter. Both callbacks do nothing.
     */
    HangyequantAdapter.OnPostClickListener mOnPostClickListener = new HangyequantAdapter.OnPostClickListener() {
        @Override
        public void onPostItemClick(int pos) {
        }

        @Override
        public void onLongItemClick(int pos) {

        }
    };
}
