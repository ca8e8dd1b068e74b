/*
 * Shows each GroupMemberBean of the supplied list as an item_groupmember row with a round logo and
 * the member's name, and forwards taps to OnNoticeItemClickListener by position. The list is held
 * by reference, so getItemCount follows its current size.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GroupMembersBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.XrViewholder> {
    Context mContext;
    List<GroupMembersBean.DataBean.GroupMemberBean> mDataBeanList;
    /**
     * Called on every row tap, so it must be non-null by then.
     */
    OnNoticeItemClickListener mOnPicClickListener;

    public GroupMemberAdapter(Context context, List<GroupMembersBean.DataBean.GroupMemberBean> dataBean, OnNoticeItemClickListener onPicClickListener) {
        mContext = context;
        this.mDataBeanList = dataBean;
        this.mOnPicClickListener = onPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_groupmember, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {
        GroupMembersBean.DataBean.GroupMemberBean bean = mDataBeanList.get(position);
        // icon_defaultheader stands in while the logo loads, when the load fails and when the logo
        // address is null. Disk caching is off, so a logo that is not in memory is fetched again.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_defaultheader).error(R.mipmap.icon_defaultheader).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(bean.getLogo()).apply(options).into(viewholder.img_header);
        // Appending an empty string turns the name into text, so a null name shows as the word
        // null.
        viewholder.tv_username.setText(bean.getName() + "");
        viewholder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at this bind rather than the holder's current
                // position.
                mOnPicClickListener.onnoticeItemtClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here, since the list is used without a check.
        return mDataBeanList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        CircleImageView img_header;
        TextView tv_username;
        RelativeLayout rl_root;

        /**
         * Looks up the row views once per inflated row so each bind only fills them.
         */
        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            // The layout's img_header must be a CircleImageView, or this assignment throws.
            img_header = itemView.findViewById(R.id.img_header);
            tv_username = itemView.findViewById(R.id.tv_username);
        }
    }

    public interface OnNoticeItemClickListener {
        void onnoticeItemtClick(int pos);
    }
}
