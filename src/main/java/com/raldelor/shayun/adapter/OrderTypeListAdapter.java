/*
 * Shows a list of orders that all share one status code given at construction. Each row gets a
 * shop or buyer name, the product name, a cover image and a highlighted deposit line. The status
 * code picks the row's status label and whether an action button appears. When the button is
 * tapped, the code is read back from the button's tag and sent to OnItemClick along with the row
 * position.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetMyOrderListBean;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class OrderTypeListAdapter extends RecyclerView.Adapter<OrderTypeListAdapter.CityHolder> {
    /**
     * The list is held by reference and not copied here, so a caller that changes it must notify
     * the adapter. getItemCount and onBindViewHolder read it directly.
     */
    List<GetMyOrderListBean.DataBean.OrderListBean> list;
    Context mContext;
    /**
     * One status code for the whole list. Every row takes its status label and action button from
     * it, and the button click passes it back unchanged.
     */
    int type;
    OnItemClick mOnLinkItemClick;

    public OrderTypeListAdapter(Context context, int type, List<GetMyOrderListBean.DataBean.OrderListBean> list, OnItemClick onItemClick) {
        this.mContext = context;
        this.type = type;
        this.list = list;
        this.mOnLinkItemClick = onItemClick;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull CityHolder holder, final int position) {
        final GetMyOrderListBean.DataBean.OrderListBean orderListBean = list.get(position);
        // An empty or null merchant name falls back to the buyer name, so the same row layout
        // serves both sides of an order.
        if (!TextUtils.isEmpty(orderListBean.getMerchant_name())) {
            holder.tv_shopname.setText("" + orderListBean.getMerchant_name());
        } else {
            holder.tv_shopname.setText("" + orderListBean.getBuyer_name());
        }
        holder.tv_goodname.setText("" + orderListBean.getProduct_name());
        String img = "";
        // Orders with a video show the video's cover image; otherwise the product logo is loaded.
        if (!TextUtils.isEmpty(orderListBean.getProduct_video())) {
            img = orderListBean.getProduct_video_img();
        } else {
            img = img + orderListBean.getProduct_logo();
        }
        // centerCrop fills the rounded image, and the default-goods icon covers both loading and
        // failure. DiskCacheStrategy.NONE makes Glide fetch each image again instead of reading a
        // disk copy.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_defaultgoods)
                .error(R.mipmap.icon_defaultgoods)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(img).apply(requestOptions).into(holder.img_good);
        // The type is stored on the button so the click handler can read it from the view; the
        // listener then gets that type plus the row position.
        holder.tv_op2.setTag(type);
        // Cases 0, 2 and 6 hide the action button; cases 3, 4 and 5 show it with their own action
        // text. Any other type matches no case, so tv_op2 and tv_status stay as the layout or an
        // earlier bind left them.
        switch (type) {
            case 0: {
                holder.tv_op2.setVisibility(View.GONE);
                holder.tv_status.setText("已完成");
            }
            break;
            case 2: {
                holder.tv_op2.setVisibility(View.GONE);
                holder.tv_op2.setText("提醒卖家发货");
                holder.tv_status.setText("待发货");
            }
            break;
            case 3: {
                holder.tv_op2.setVisibility(View.VISIBLE);
                holder.tv_status.setText("待收货");
                holder.tv_op2.setText("确认收货");
            }
            break;
            case 4: {
                holder.tv_op2.setVisibility(View.VISIBLE);
                holder.tv_op2.setText("去评价");
                holder.tv_status.setText("待评价");
            }
            break;
            case 5: {
                holder.tv_op2.setVisibility(View.VISIBLE);
                holder.tv_op2.setText("确认发货");
                holder.tv_status.setText("");
            }
            break;
            case 6: {
                holder.tv_op2.setVisibility(View.GONE);
                holder.tv_status.setText("等待对方确认收货");
            }
            break;
            default:
                break;
        }
        holder.tv_op2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = (int) view.getTag();
                // position is the value captured when this row was bound.
                mOnLinkItemClick.onItemClick(type, position);
            }
        });
        String earnest = orderListBean.getEarnest() + "";
        // The prefix is five characters (four characters plus a space), so index 5 is the ¥ sign.
        // Example: earnest 200 gives a nine-character string, and the color span from 5 to 9
        // covers "¥200".
        SpannableString spanableInfo = new SpannableString("支付定金 ¥" + earnest);
        ForegroundColorSpan earnestColorSpan = new ForegroundColorSpan(Color.parseColor("#E04B90"));
        spanableInfo.setSpan(new RelativeSizeSpan(0.8f), 5, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(earnestColorSpan, 5, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_sjpay.setText(spanableInfo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values.
     */
    class CityHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_shopname, tv_goodname, tv_status, tv_allprice, tv_yhprice, tv_sjpay, tv_op2;
        RoundedImageView img_good;

        public CityHolder(View itemView) {
            super(itemView);

            tv_shopname = itemView.findViewById(R.id.tv_shopname);
            tv_goodname = itemView.findViewById(R.id.tv_goodname);
            img_good = itemView.findViewById(R.id.img_good);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_allprice = itemView.findViewById(R.id.tv_allprice);
            tv_yhprice = itemView.findViewById(R.id.tv_yhprice);
            tv_sjpay = itemView.findViewById(R.id.tv_sjpay);
            tv_op2 = itemView.findViewById(R.id.tv_op2);
        }
    }

    /**
     * Implemented by the host screen to act on the status button; type tells it which of the
     * switch's actions the button stood for.
     */
    public interface OnItemClick {
        void onItemClick(int type, int position);
    }

}
