/*
 * Lists the deposit amounts a product offers, each row with a checkbox that shows whether that
 * amount is chosen. The adapter never changes the checked flag: a row tap only sends its position
 * to OnCommentClickListener.onSelected. The checkbox shows a new choice only after the caller
 * updates the beans' flags and the rows are bound again.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetProductDetailBean;

import java.util.List;

public class Payapter extends RecyclerView.Adapter<Payapter.CommentHolder> {
    Context context;
    List<GetProductDetailBean.DataBean.EarnestListBean> earnestList;
    OnCommentClickListener onCommentClickListener;

    public Payapter(Context context, List<GetProductDetailBean.DataBean.EarnestListBean> earnestList, OnCommentClickListener onCommentClickListener) {
        this.context = context;
        this.earnestList = earnestList;
        this.onCommentClickListener = onCommentClickListener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paynum, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, final int position) {
        GetProductDetailBean.DataBean.EarnestListBean earnestBean = earnestList.get(position);

        holder.tv_task.setText(""+earnestBean.getEarnest());
        // Set on every bind so a recycled holder does not keep the previous row's check state.
        holder.checkbox.setChecked(earnestBean.isChecked());

        // The whole row is the tap target, not the checkbox.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentClickListener.onSelected(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return earnestList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        CheckBox checkbox;
        TextView tv_task;
        public CommentHolder(View view) {
            super(view);
            rl=view.findViewById(R.id.rl);
            checkbox=view.findViewById(R.id.checkbox);
            // Made non-clickable so a tap cannot toggle the box by itself and drift from the
            // bean's flag; the row's click handler takes the tap instead.
            checkbox.setClickable(false);
            tv_task=view.findViewById(R.id.tv_carsh);
        }
    }

    public interface OnCommentClickListener {
        void onSelected(int position);

    }


}
