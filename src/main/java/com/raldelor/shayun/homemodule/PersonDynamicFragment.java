/*
 * Shows a single-column list backed by PersonDynamicAdapter inside the shared fragment_hangyequan
 * layout, with pull-to-refresh turned off. No data is requested here, and a tap opens
 * PageDetailActivity without any item data.
 */
package com.raldelor.shayun.homemodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.adapter.PersonDynamicAdapter;
import com.raldelor.shayun.tools.CommonUtil;

public class PersonDynamicFragment extends Fragment implements HangyequantAdapter.OnPostClickListener {
    RecyclerView rc;
    PersonDynamicAdapter adapter;
    TwinklingRefreshLayout easylayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        easylayout.setEnableRefresh(false);
        rc = view.findViewById(R.id.rc);
        // Only the activity is passed to the adapter; this fragment is not handed to it as a click
        // listener here.
        adapter = new PersonDynamicAdapter(getActivity());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rc.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(true);
        rc.setLayoutManager(manager);
        rc.setNestedScrollingEnabled(false);
        rc.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPostItemClick(int position) {
        // position is not used, so every item opens the same detail screen with no id or location
        // extras.
        CommonUtil.startActivity(getContext(), PageDetailActivity.class);
    }

    @Override
    public void onLongItemClick(int position) {

    }
}
