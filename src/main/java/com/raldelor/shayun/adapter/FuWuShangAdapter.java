/*
 * Shows each FuWuShangBean.DataBean of the supplied list as an item_fuwushangperson row with its
 * city and phone text. The list is held by reference, not copied, so getItemCount follows its
 * current size, and the caller must notify the adapter after changing it.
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
import com.raldelor.shayun.bean.FuWuShangBean;

import java.util.List;

public class FuWuShangAdapter extends RecyclerView.Adapter<FuWuShangAdapter.NearbyViewHolder> {
    Context context;
    /**
     * A null list throws as soon as getItemCount is called.
     */
    List<FuWuShangBean.DataBean> userList;
    OnPersonItemClick onPersonItemClick;

    public FuWuShangAdapter(Context context, List<FuWuShangBean.DataBean> userList,
                            OnPersonItemClick onPersonItemClick) {
        this.context = context;
        this.userList = userList;
        this.onPersonItemClick = onPersonItemClick;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the adapter's context and attachToRoot false, since the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fuwushangperson, viewGroup, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, final int i) {
        // i must be a valid index into userList, which holds while the reported count matches the
        // list's size.
        final FuWuShangBean.DataBean dataBean = userList.get(i);
        holder.ET_FUWUSHANG_city.setText(dataBean.getCity());
        holder.ET_FUWUSHANG_phone.setText(dataBean.getPhone());

        holder.rl_Child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Finds the row views once per inflated row, so each bind only sets text.
     */
    class NearbyViewHolder extends RecyclerView.ViewHolder {
        TextView ET_FUWUSHANG_city;
        TextView ET_FUWUSHANG_phone;
        RelativeLayout rl_Child;

        public NearbyViewHolder(@NonNull View rootView) {
            super(rootView);
            rl_Child =  rootView.findViewById(R.id.rl_Child);
            ET_FUWUSHANG_city = rootView.findViewById(R.id.ET_FUWUSHANG_city);
            ET_FUWUSHANG_phone = rootView.findViewById(R.id.ET_FUWUSHANG_phone);
        }
    }

    public interface OnPersonItemClick {
        void onPersonItemClick(int position, int id);
    }
}
