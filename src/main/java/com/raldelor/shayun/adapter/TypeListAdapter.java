/*
 * Shows a list of strings, one TextView per row, and reports taps on the text back to the caller
 * by position. The list is kept as passed, so the row count and the text are read from it at each
 * count query and bind.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.shayun.R;

import java.util.List;

public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.XrViewholder> {

    Context mContext;
    /**
     * Row labels; its size is the row count, so it must be non-null.
     */
    List<String> mAddressBeanList;
    OnItemClickListener mOnPicClickListener;

    public TypeListAdapter( Context mContext, List<String> mAddressBeanList, OnItemClickListener mOnPicClickListener) {
        this.mContext=mContext;
        this.mAddressBeanList = mAddressBeanList;
        this.mOnPicClickListener= mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accounttype, parent, false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, int position) {
        holder.tv_type.setText(mAddressBeanList.get(position));
        // The click is set on the text view rather than the whole row; the listener must be
        // non-null, since the click calls it unchecked.
        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind, not the holder's current adapter position.
                mOnPicClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressBeanList.size();
    }



    class XrViewholder extends RecyclerView.ViewHolder {
        TextView tv_type;

        public XrViewholder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Implemented by the caller to receive the tapped row's index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
