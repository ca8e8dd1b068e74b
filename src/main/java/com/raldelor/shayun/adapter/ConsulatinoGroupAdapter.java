/*
 * Lists groups as tappable rows, each showing the group's name, a fixed placeholder description
 * and an always-visible action label. A tap is reported through OnGroupJoinItemClick by the row's
 * adapter position. The group list is held by reference and read on each bind.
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
import com.raldelor.shayun.bean.GetRingBean;

import java.util.List;

public class ConsulatinoGroupAdapter extends RecyclerView.Adapter<ConsulatinoGroupAdapter.GroupViewHolder> {

    Context context;
    List<GetRingBean.DataBean.GroupListBean> ringList;
    /**
     * Invoked directly from every row tap, so it must be supplied non-null.
     */
    OnGroupJoinItemClick mOnGroupJoinItemClick;

    public ConsulatinoGroupAdapter(Context context, List<GetRingBean.DataBean.GroupListBean> ringList,
                                   OnGroupJoinItemClick mOnGroupJoinItemClick) {
        this.context = context;
        this.ringList = ringList;
        this.mOnGroupJoinItemClick = mOnGroupJoinItemClick;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_consulation, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        GetRingBean.DataBean.GroupListBean bean = ringList.get(position);
        holder.tv_groupname.setText(bean.getName());
        // The description is always the same fixed text; no field of the bean is read for it.
        holder.tv_groupdeclain.setText("群主很懒，什么也没留下");
        // Visibility is set on every bind, so the label stays visible in recycled rows.
        holder.tv_op.setVisibility(View.VISIBLE);
        holder.rL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the index this row was bound at, not the bean, so the
                // receiver needs the same list to resolve which group was tapped.
                mOnGroupJoinItemClick.onJoinItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ringList.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rL;
        TextView tv_groupname;
        TextView tv_groupdeclain;
        TextView tv_op;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            rL = itemView.findViewById(R.id.rL);
            tv_op = itemView.findViewById(R.id.tv_op);
            // Selected once, when the holder is created, so the label shows its selected state in
            // every row for its whole life.
            tv_op.setSelected(true);
            tv_groupname = itemView.findViewById(R.id.tv_groupname);
            tv_groupdeclain = itemView.findViewById(R.id.tv_groupdeclain);
        }
    }

    public interface OnGroupJoinItemClick {
        void onJoinItemClick(int postion);
    }
}
