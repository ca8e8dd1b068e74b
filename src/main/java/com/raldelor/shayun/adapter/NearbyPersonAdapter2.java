/*
 * Builds a two-level list. Each outer row is a named group from GetHotMerchantListBean that
 * contains a nested RecyclerView of ChildAdapter rows, one for each user in that group. The outer
 * bind sets the group name and either creates the child adapter or reuses the one already
 * attached, swapping in the new children and parentIndex. ChildAdapter is a non-static inner
 * class, so it uses the outer context and onPersonItemClick. A child tap reports both the child
 * position and the group position.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetHotMerchantListBean;
import com.raldelor.shayun.bean.GetNearbyUserListBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

import java.util.List;

public class NearbyPersonAdapter2 extends RecyclerView.Adapter<NearbyPersonAdapter2.NearbyViewHolder> {
    Context context;
    /**
     * Each element supplies a group name and its children list for the nested adapter.
     */
    List<GetHotMerchantListBean.DataBean> userList;
    OnPersonItemClick onPersonItemClick;

    public NearbyPersonAdapter2(Context context, List<GetHotMerchantListBean.DataBean> userList, OnPersonItemClick onPersonItemClick) {
        this.context = context;
        this.userList = userList;
        this.onPersonItemClick = onPersonItemClick;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearbyperson_father, parent, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, final int position) {
        final GetHotMerchantListBean.DataBean dataBean = userList.get(position);
        holder.region.setText(dataBean.getName());
        // A recycled holder keeps the child adapter created on its first bind. Only the child list
        // and the group index are replaced, so the nested RecyclerView is not set up again.
        ChildAdapter childAdapter = (ChildAdapter) holder.rc_Child.getAdapter();
        if (childAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Auto-measure lets the nested list size itself to its rows inside the outer row.
            linearLayoutManager.setAutoMeasureEnabled(true);
            holder.rc_Child.setLayoutManager(linearLayoutManager);
            // The new child adapter records this outer position as its parentIndex.
            holder.rc_Child.setAdapter(new ChildAdapter(dataBean.getChildren(),position));
        } else {
            childAdapter.setData(dataBean.getChildren());
            childAdapter.parentIndex = position;
            // A full refresh is needed because the whole child list has been replaced; setData
            // does not notify on its own.
            childAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        /**
         * May be null when a group has no children; getItemCount then reports 0 rows.
         */
        public List<GetNearbyUserListBean.DataBean.UserListBean> childList;
        /**
         * Rewritten whenever the outer holder is rebound, so it always matches the group currently
         * shown.
         */
        public int parentIndex;
        public ChildAdapter(List<GetNearbyUserListBean.DataBean.UserListBean> childList,int parentIndex) {
            this.childList = childList;
            this.parentIndex=parentIndex;
        }


        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_nearbyperson2, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, final int position) {
            // childList is non-null here, because a null list yields a count of 0 and no binds
            // happen.
            final GetNearbyUserListBean.DataBean.UserListBean  childBean = childList.get(position);
            holder.tv_username.setText("" + childBean.getName());
            String usersign="";
            // Null or empty introductions fall back to the same placeholder text that
            // NearbyPersonAdapter uses.
            if (TextUtils.isEmpty(childBean.getBusiness_introduction())){
                usersign="这个人很懒，什么也没写";
            }else {
                usersign=childBean.getBusiness_introduction();
            }
            holder.tv_usersign.setText("" + usersign);
            Glide.with(context).load(childBean.getLogo()).into(holder.img_userheader);
            holder.img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial needs an Activity context, the same as the outer adapter.
                    NativeFunctionUtils.toDial((Activity) context, ""+childBean.getContact_way());
                }
            });
            holder.rl_Child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // parentIndex is the group this adapter was last bound to.
                    onPersonItemClick.onPersonItemClick(position,parentIndex);
                }
            });
        }

        @Override
        public int getItemCount() {
            return childList == null ? 0 : childList.size();
        }

        /**
         * Only replaces the reference; the caller must call notifyDataSetChanged afterward, as the
         * outer bind does.
         */
        public void setData(List<GetNearbyUserListBean.DataBean.UserListBean> childList) {
            this.childList = childList;
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl_Child;
            public View mContentView;
            public CircleImageView img_userheader;
            public TextView tv_username, tv_usersign;
            public ImageView img_phone;

            public ChildViewHolder(View view) {
                super(view);
                mContentView = view;
                rl_Child = mContentView.findViewById(R.id.rl_Child);
                tv_username = mContentView.findViewById(R.id.tv_username);
                tv_usersign = mContentView.findViewById(R.id.tv_usersign);

                img_userheader = mContentView.findViewById(R.id.img_userheader);
                img_phone = mContentView.findViewById(R.id.img_phone);
            }
        }
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rc_Child;
        RelativeLayout rl_father, buju1;
        TextView region;

        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_father = itemView.findViewById(R.id.rl_father);
            buju1 = itemView.findViewById(R.id.yunyingzhongxin_buju1);
            region = itemView.findViewById(R.id.yunyingzhongxin_region);
            rc_Child = itemView.findViewById(R.id.rc_Child);
        }
    }


    public interface OnPersonItemClick {
        /**
         * position indexes the child list and parentIndex indexes userList, so the caller resolves
         * a user as userList[parentIndex].children[position].
         */
        void onPersonItemClick(int position,int parentIndex);
    }
}
