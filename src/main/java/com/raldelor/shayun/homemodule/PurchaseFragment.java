/*
 * Sets up a two-column staggered grid with a SupplyAdapter in mode 0 inside the shared
 * fragment_hangyequan layout, without requesting any data. The type argument is only logged, and
 * item clicks are received but do nothing.
 */
package com.raldelor.shayun.homemodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.SupplyAdapter;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;

public class PurchaseFragment extends Fragment implements SupplyAdapter.OnPostClickListener {
    RecyclerView rc;
    SupplyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments is null when the fragment was created without a Bundle, hence the check
        // before reading type.
        if (bundle != null) {
            Log.e("xxx", "bundle:" + bundle.getString("type"));
        }
        View inflate = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        rc = inflate.findViewById(R.id.rc);
        // This fragment registers itself as the adapter's click listener; the final 0 is passed to
        // SupplyAdapter as given.
        adapter = new SupplyAdapter(getActivity(), rc, this, 0);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rc.setLayoutManager(manager);
        rc.setNestedScrollingEnabled(false);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        rc.setAdapter(adapter);

        return inflate;
    }

    @Override
    public void onPostItemClick(int position) {
    }

}
