/*
 * Shows orders in a RecyclerView, one own_orders_item row per OrderListBean.DataBean. Every row
 * gets the same picture URL and product name. The count and total price come from the order, and
 * the order's status picks which action, if any, the op button offers. The button keeps that
 * choice in its view tag, and its click handler passes the tag with the position to
 * OnOrderItemClickListener. A tap on the row itself reports only the position.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.OrderListBean;

import java.text.DecimalFormat;
import java.util.List;

//所有订单
public class AllOrdersAdapter extends  RecyclerView.Adapter<AllOrdersAdapter.XrViewholder> {

    Context mContext;
    List<OrderListBean.DataBean> mDataBeanList;
    OnOrderItemClickListener mOnPicClickListener;
    /**
     * The list is kept by reference. The listener must be non-null.
     */
    public AllOrdersAdapter(Context context, List<OrderListBean.DataBean> dataBeanList, OnOrderItemClickListener mOnPicClickListener) {
        this .mContext=context;
        this. mDataBeanList=dataBeanList;
        this. mOnPicClickListener=mOnPicClickListener;

    }


    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.own_orders_item,viewGroup,false);
        return  new XrViewholder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder xrViewholder, final int i) {
        OrderListBean.DataBean dataBean =mDataBeanList.get(i);

       //图片
        Glide.with(mContext).load("http://img.gaosan.com/upload/201711/6364607991126025607522209.png").into(xrViewholder.img_shop);
//        商品名
        xrViewholder.text_name.setText("砂石砂石");
        // The "#.##" pattern drops trailing zeros and keeps at most two decimals, so 3.0 shows as
        // 3 and 2.5 shows as 2.5.
        xrViewholder.text_num.setText("共" + new DecimalFormat("#.##").format(dataBean.getNum()) + "件商品：");
//        价格
        DecimalFormat decimalFormat=new DecimalFormat("######0.00");
        // The total is the count times the price string parsed as a double, always shown with two
        // decimals. For example, num 3 and price "12.5" give ￥37.50. A price that does not parse
        // throws.
        xrViewholder.text_price.setText("￥"+decimalFormat.format(dataBean.getNum()*Double.parseDouble(dataBean.getPrice())));


        // Status 0 hides the op button and shows img_e. Statuses 1 and 3 show the button with
        // their action text, and any other status hides both. Each branch sets both visibilities
        // so that recycled rows never keep stale ones.
        switch ((int)dataBean.getStatus())
        {
            case  0:
                xrViewholder.text_op.setVisibility(View.GONE);
                xrViewholder.img_e.setVisibility(View.VISIBLE);
                // Hidden buttons still get tag -1, so a recycled holder never keeps an earlier
                // row's action.
                xrViewholder.text_op.setTag(-1);
                break;
            case  1://提醒发货
                xrViewholder.text_op.setVisibility(View.VISIBLE);
                xrViewholder.img_e.setVisibility(View.GONE);
                xrViewholder.text_op.setText("提醒发货");
                xrViewholder.text_op.setTag(1);
                break;
            case  3://确认收货
                xrViewholder.text_op.setVisibility(View.VISIBLE);
                xrViewholder.img_e.setVisibility(View.GONE);
                xrViewholder.text_op.setText("确认收货");
                xrViewholder.text_op.setTag(3);
                break;
            default:
                xrViewholder.text_op.setVisibility(View.GONE);
                xrViewholder.img_e.setVisibility(View.GONE);
                xrViewholder.text_op.setTag(-1);
                break;
        }



       //点击事件
        xrViewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPicClickListener.onOrderItem(i);
            }
        });

        xrViewholder.text_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag always holds an Integer set by the switch above: 1, 3 or -1. Only rows
                // with 1 or 3 can be tapped, because the button is GONE for -1.
                int op= (Integer) v.getTag();
               mOnPicClickListener.onOpItemClick(i,op);
            }
        });


    }

    //加载数量
    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }


    class XrViewholder extends RecyclerView.ViewHolder{

        RelativeLayout rl;
        ImageView img_shop;
        ImageView img_e;
        TextView text_name;
        TextView text_num;
        TextView text_price;
        TextView text_op;

        public XrViewholder(View item_view) {
            super(item_view);

            rl = item_view.findViewById(R.id.rl);
            img_shop=item_view.findViewById(R.id.img_shop);
            img_e=item_view.findViewById(R.id.img_e);
            text_name=item_view.findViewById(R.id.text_name);
            text_num=item_view.findViewById(R.id.text_num);
            text_price=item_view.findViewById(R.id.text_price);
            text_op=item_view.findViewById(R.id.text_op);

        }
    }


    public interface OnOrderItemClickListener
    {
        void onOrderItem(int i);//订单详情
        void onOpItemClick(int i,int op); //操作行为

    }




}
