/*
 * Shows equipment entries in a two-column staggered grid. The EquipmenAdapter is given the
 * activity, the RecyclerView and this fragment as its click listener, and no data is loaded here.
 * Item clicks do nothing.
 */
package com.raldelor.shayun.homemodule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.EquipmenAdapter;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;

public class EquipmenFragment extends Fragment implements EquipmenAdapter.OnPostClickListener {

    RecyclerView rc;
    EquipmenAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //从Activity获取参数
        Bundle bundle = getArguments();

        if(bundle!=null)
        {
            // The arguments are only logged; the "type" value has no other use here.
            Log.e("xxx","bundle:"+bundle.getString("type"));
        }

        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);


        rc = view.findViewById(R.id.rc);
        adapter = new EquipmenAdapter(getActivity(), rc,  this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rc.setLayoutManager(staggeredGridLayoutManager);
        rc.setNestedScrollingEnabled(false);
        // GAP_HANDLING_NONE keeps items from being shifted between columns to fill gaps while
        // scrolling.
        staggeredGridLayoutManager. setGapStrategy( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        rc.setAdapter(adapter);


        return view;
    }

    @Override
    public void onPostItemClick(int position) {

    }
}
