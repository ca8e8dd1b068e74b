/*
 * Shows contacts as rows with avatar, name and signature, loading each avatar with Glide and
 * reporting row taps by position through OnPersonItemClick. The inflated layout also has a phone
 * icon. The holder hides it once when the row is created, and nothing here shows it again, so it
 * never appears in this list. The user list is held by reference and read on each bind.
 */
package com.raldelor.shayun.adapter;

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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.ContactBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

import java.util.List;

public class ContactPersonAdapter extends RecyclerView.Adapter<ContactPersonAdapter.NearbyViewHolder> {

    Context context;
    List<ContactBean.DataBean.UserListBean> userList;
    OnPersonItemClick onPersonItemClick;

    public ContactPersonAdapter(Context context, List<ContactBean.DataBean.UserListBean> userList, OnPersonItemClick onPersonItemClick) {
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
        ContactBean.DataBean.UserListBean bean = userList.get(position);
        // Concatenating with "" makes a null name display as the text null rather than clearing
        // the view.
        holder.tv_username.setText("" + bean.getName());
        // A null or empty signature is replaced by a fixed fallback text, so the signature line is
        // never blank.
        String sign = TextUtils.isEmpty(bean.getSignature()) ? "这个人很懒，什么也没写" : bean.getSignature();
        holder.tv_usersign.setText("" + sign);

        // centerCrop fills the avatar view. The same mipmap serves as placeholder while loading
        // and as the error image, so a failed load still shows an avatar. HIGH priority lets these
        // requests be started ahead of lower-priority ones.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_defaulxx)
                .error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不做任何缓存到储存
        // Glide ties the request to the context's lifecycle and, on a recycled row, replaces any
        // earlier request made into the same ImageView, so a late image cannot land on the wrong
        // contact.
        Glide.with(context).load(bean.getLogo()).apply(options).into(holder.img_userheader);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bound index is passed, not the bean; the receiver must look it up in
                // the same list.
                onPersonItemClick.onPersonItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        CircleImageView img_userheader;
        TextView tv_username;
        ImageView img_phone;
        TextView tv_usersign;

        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            img_userheader = itemView.findViewById(R.id.img_userheader);
            tv_username = itemView.findViewById(R.id.tv_username);
            img_phone = itemView.findViewById(R.id.img_phone);
            // Hidden at holder creation instead of in bind, since no bind ever makes it visible.
            img_phone.setVisibility(View.GONE);
            tv_usersign = itemView.findViewById(R.id.tv_usersign);
        }
    }

    public interface OnPersonItemClick {
        void onPersonItemClick(int position);
    }
}
