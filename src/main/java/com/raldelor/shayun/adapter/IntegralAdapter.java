/*
 * Shows wallet detail records (GetWalletDetailsBean.DataBean.ListBean) as own_integral_item rows
 * with three text fields: type, time and amount. The list is kept by reference, and getItemCount
 * reports its current size.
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
import com.raldelor.shayun.bean.GetWalletDetailsBean;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.XrViewholder> {
    Context mContext;
    List<GetWalletDetailsBean.DataBean.ListBean> mDataBeanList;
    OnNoticeItemClickListener mOnPicClickListener;

    public IntegralAdapter(Context context, List<GetWalletDetailsBean.DataBean.ListBean> dataBeanList, OnNoticeItemClickListener mOnPicClickListener) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
        this.mOnPicClickListener = mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.own_integral_item, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, int i) {
        final GetWalletDetailsBean.DataBean.ListBean dataBean = mDataBeanList.get(i);
        // Appending an empty string turns each value into text through String.valueOf, whatever
        // its type, so a null field shows as the word null and a number shows in its default Java
        // form.
        holder.text_name.setText(dataBean.getType() + "");
        holder.text_time.setText(dataBean.getDatetime() + "");
        holder.text_price.setText(dataBean.getMoney() + "");
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return mDataBeanList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets their text.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        TextView text_name;
        TextView text_time;
        TextView text_price;

        public XrViewholder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_time = itemView.findViewById(R.id.text_time);
            text_price = itemView.findViewById(R.id.text_price);

        }
    }

    public interface OnNoticeItemClickListener {
        public void onnoticeItemtClick(int i);
    }
}
