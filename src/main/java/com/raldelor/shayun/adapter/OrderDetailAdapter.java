/*
 * Lists the goods lines of an order detail. Each row shows the title, a quantity label, the unit
 * price, a computed points value and a multiplier suffix. The image is the same fixed source for
 * every row. All values come from the GoodsBean at the bound position.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.OrderDetailBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情列表
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.XrViewholder> {
    Context mContext;
    List<OrderDetailBean.DataBean.GoodsBean> mGoodsBeanList;

    public OrderDetailAdapter(Context context,List<OrderDetailBean.DataBean.GoodsBean> goodsBeanList) {
        this.mContext=context;
        this.mGoodsBeanList=goodsBeanList;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Glide below uses the stored mContext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_orderdetail_item, parent, false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder xrViewholder, int position) {

        OrderDetailBean.DataBean.GoodsBean goodsBean = mGoodsBeanList.get(position);
        // The same image source is used for every row, regardless of the goods bean.
        Glide.with(mContext).load("http://img.gaosan.com/upload/201711/6364607991126025607522209.png").into(xrViewholder.img_shop);
        xrViewholder.text_name.setText(goodsBean.getTitle() + "");
        xrViewholder.text_num.setText("共计" + goodsBean.getNum()+"件商品：");
        // The price string is shown unchanged after the currency sign; it is parsed only for the
        // points calculation below.
        xrViewholder.text_price.setText("￥" +goodsBean.getPrice());
        // The pattern always prints two decimals and at least one integer digit, rounding
        // half-even by DecimalFormat's default.
        DecimalFormat df = new DecimalFormat("######0.00");
        // Points equal quantity times the parsed price: num 3 with price "12.5" gives 37.5, shown
        // as "37.50". A non-numeric price throws NumberFormatException and a null price throws
        // NullPointerException during the bind.
        xrViewholder.text_integral.setText("积分:" + df.format(goodsBean.getNum() * Double.parseDouble(goodsBean.getPrice())));
        xrViewholder.text_integralNum.setText("×" + goodsBean.getNum());

    }

    @Override
    public int getItemCount() {
        return mGoodsBeanList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        TextView text_price,text_name,text_integral,text_integralNum,text_num;
        ImageView img_shop;

        public XrViewholder(View itemView) {

            super(itemView);
            img_shop=itemView.findViewById(R.id.img_shop);
            text_name=itemView.findViewById(R.id.text_name);
            text_num=itemView.findViewById(R.id.text_num);
            text_price=itemView.findViewById(R.id.text_price);
            text_integral=itemView.findViewById(R.id.text_integral);
            text_integralNum=itemView.findViewById(R.id.text_integralNum);
        }
    }

    /**
     * A callback contract keyed by row position, covering click, edit, delete and selection.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onEditClick(int position);
        void onDeleteClick(int position);
        void onSelected(int position);
    }
}
