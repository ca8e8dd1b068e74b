/*
 * Renders nearby users from GetNearbyUserListBean, showing each user's name, introduction and
 * avatar. An empty introduction is replaced by a fixed placeholder sentence. The phone icon dials
 * the user's contact_way through NativeFunctionUtils.toDial, and a tap on the row reports its
 * position through OnPersonItemClick.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.raldelor.shayun.bean.GetNearbyUserListBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

import java.util.List;

public class NearbyPersonAdapter extends RecyclerView.Adapter<NearbyPersonAdapter.NearbyViewHolder> {
    Context context;
    List<GetNearbyUserListBean.DataBean.UserListBean> userList;
    OnPersonItemClick onPersonItemClick;

    public NearbyPersonAdapter(Context context, List<GetNearbyUserListBean.DataBean.UserListBean> userList, OnPersonItemClick onPersonItemClick) {
        this.context = context;
        this.userList = userList;
        this.onPersonItemClick = onPersonItemClick;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearbyperson, parent, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, int position) {
        GetNearbyUserListBean.DataBean.UserListBean dataBean = userList.get(position);
        // With the "" + prefix, a null name shows as the text "null" instead of causing an error.
        holder.tv_username.setText("" + dataBean.getName());
        String usersign="";
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // text.
        if (TextUtils.isEmpty(dataBean.getBusiness_introduction())){
            usersign="这个人很懒，什么也没写";
        }else {
            usersign=dataBean.getBusiness_introduction();
        }
        holder.tv_usersign.setText("" + usersign);
        Glide.with(context).load(dataBean.getLogo()).into(holder.img_userheader);
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity or the cast fails. A null contact_way is dialed as
                // the text "null".
                NativeFunctionUtils.toDial((Activity) context, ""+dataBean.getContact_way());
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the listener is called
                // without a null check.
                onPersonItemClick.onPersonItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard here, unlike the child adapter in
        // NearbyPersonAdapter2.
        return userList.size();
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        CircleImageView img_userheader;
        TextView tv_username, tv_usersign;
        ImageView img_phone;

        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl =itemView.findViewById(R.id.rl);
            img_userheader = itemView.findViewById(R.id.img_userheader);
            tv_username = itemView.findViewById(R.id.tv_username);
            img_phone = itemView.findViewById(R.id.img_phone);
            tv_usersign = itemView.findViewById(R.id.tv_usersign);
        }
    }


    public interface OnPersonItemClick {
        void onPersonItemClick(int position);
    }
}
