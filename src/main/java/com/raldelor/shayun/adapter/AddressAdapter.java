/*
 * Shows saved addresses in a RecyclerView, one own_address_item row per entry, and passes taps to
 * an OnItemClickListener. Each row shows the name, the phone, the joined address and a checkbox
 * for the default flag. Taps on the row, edit, delete and the checkbox report the bound position.
 * The list is kept by reference, so changes show only once the caller notifies the adapter.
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
import com.raldelor.shayun.bean.CommonAddressBean;

import java.util.List;

public class AddressAdapter extends  RecyclerView.Adapter<AddressAdapter.XrViewholder> {

    Context mContext;
    List<CommonAddressBean.DataBean.AddressBean> mAddressBeanList;
    OnItemClickListener mOnPicClickListener;
    /**
     * mOnPicClickListener must be non-null, because every click handler calls it without a check.
     */
    public AddressAdapter(Context context, List<CommonAddressBean.DataBean.AddressBean> mAddressBeanList, OnItemClickListener mOnPicClickListener) {
        this .mContext=context;
        this. mAddressBeanList=mAddressBeanList;
        this. mOnPicClickListener=mOnPicClickListener;

    }


    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View mView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.own_address_item,viewGroup,false);
        return  new XrViewholder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder xrViewholder, final int i) {

        // Each listener captures the position given at bind time. If items are inserted or removed
        // without a rebind, a tap reports that older index.
        xrViewholder.rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnPicClickListener.onItemClick(i);
            }
        });
        xrViewholder.text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnPicClickListener.onEditClick(i);
            }
        });
        xrViewholder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPicClickListener.onDeleteClick(i);
            }
        });

        CommonAddressBean.DataBean.AddressBean addressBean=mAddressBeanList.get(i);
        // Concatenating with an empty string turns the value into text, so a null value shows as
        // the word null.
        xrViewholder.text_name.setText(""+addressBean.getName());
        xrViewholder.text_phone.setText(""+addressBean.getPhone());
        // The four parts are joined with no separator, so parts "A", "B", "C" and "D" show as
        // "ABCD".
        xrViewholder.text_address.setText(addressBean.getProvince()+addressBean.getCity()+addressBean.getArea()+addressBean.getAddress());
        // Any nonzero is_default checks the box; only 0 leaves it unchecked. Both branches set it
        // explicitly because a recycled holder keeps the last row's state.
        if (addressBean.getIs_default()==0) {
            xrViewholder.box_address.setChecked(false);
        } else {
            xrViewholder.box_address.setChecked(true);

        }
        // A click toggles the box on screen before onSelected runs. The box matches the data again
        // only when the row is rebound.
        xrViewholder.box_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPicClickListener.onSelected(i);

            }
        });

    }

    //加载数量
    @Override
    public int getItemCount() {
        return mAddressBeanList.size();
    }


    class XrViewholder extends RecyclerView.ViewHolder{
        RelativeLayout rl_address;
        TextView text_name;
        TextView text_phone;
        TextView text_address;
        CheckBox box_address;
        TextView text_del;
        TextView text_edit;
        public XrViewholder(View item_view) {
            super(item_view);
            rl_address = item_view.findViewById(R.id.rl_address);
            text_name=item_view.findViewById(R.id.text_name);
            text_phone=item_view.findViewById(R.id.text_phone);
            text_address=item_view.findViewById(R.id.text_address);
            box_address=item_view.findViewById(R.id.box_address);
            text_del=item_view.findViewById(R.id.text_del);
            text_edit=item_view.findViewById(R.id.text_edit);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int i); //选择地址
        void onDeleteClick(int i); //删除
        void onEditClick(int i); //编辑
        void onSelected(int i); //点击设为默认

    }




}
