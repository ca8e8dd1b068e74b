/*
 * Shows a two-column grid inflated from fragment_hangyequan, with vertical scrolling turned off in
 * its layout manager. It acts as the click listener for HangyequantAdapter, opening
 * PageDetailActivity when a post item is tapped.
 */
package com.raldelor.shayun.ownmodule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.homemodule.PageDetailActivity;
import com.raldelor.shayun.tools.CommonUtil;

public class BuinessOwnFragment extends Fragment implements HangyequantAdapter.OnPostClickListener {

    RecyclerView rc;
    HangyequantAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hangyequan,container,false);

        rc = view.findViewById(R.id.rc);

        // Returning false from canScrollVertically stops this list from scrolling vertically;
        // items past its visible height are reachable only if something around it scrolls.
        rc.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rc.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        TextView tv = new TextView(getContext());


        return view;
    }



    @Override
    public void onPostItemClick(int pos) {
        // pos is ignored, so every item opens the same screen with no extras.
        CommonUtil.startActivity(getContext(), PageDetailActivity.class);
    }

    @Override
    public void onLongItemClick(int pos) {

    }



}
