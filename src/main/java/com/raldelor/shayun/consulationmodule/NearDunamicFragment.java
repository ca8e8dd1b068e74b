/*
 * Shows products near the device's position in a two-column staggered grid, fetched 15 at a time
 * from a product-list endpoint. onCreateView registers with EventBus and then takes one of two
 * paths: it requests page 1 at once from the coordinates cached in LocationUtil.location, or it
 * starts a location lookup whose LocationBean answer reaches getLocation and triggers the same
 * request. Load-more raises page while the last response's haveNextPage is 1. getProductListFj
 * appends each page to listBeansList, refreshes the adapter and switches the MultiStateView, and a
 * failure rolls page back. Tapping an item opens PageDetailActivity with the product id and the
 * coordinates.
 */
package com.raldelor.shayun.consulationmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.neocean.app.library.MultiStateView;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.bean.LocationBean;
import com.raldelor.shayun.homemodule.PageDetailActivity;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;
import com.raldelor.shayun.tools.ToasTool;
import com.raldelor.shayun.tools.baidulocation.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NearDunamicFragment extends Fragment implements HangyequantAdapter.OnPostClickListener {
    RecyclerView rc;
    TwinklingRefreshLayout easylayout;
    MultiStateView msv;
    HangyequantAdapter adapter;
    List<GetProductListBean.DataBean.ProductListBean> listBeansList;
    /**
     * Page number sent with each request; it starts at 1 and is never reset, so pages only
     * accumulate in the list.
     */
    int page = 1;
    HttpPresenter httpPresenter = new HttpPresenter();
    /**
     * Taken from the last response that carried data; 1 lets load-more ask for the next page, any
     * other value ends paging.
     */
    int haveNextPage = 1;
    /**
     * Latitude and longitude of the list, sent with each page request and passed on to the detail
     * screen.
     */
    double lat;
    double lng;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; greenrobot EventBus throws when an already
        // registered subscriber registers again, so the two calls must stay matched.
        EventBus.getDefault().register(this);
        // A zero first element is taken to mean no position is cached yet, and the request then
        // waits for the LocationBean event handled in getLocation; otherwise it goes out at once
        // with index 0 as latitude and index 1 as longitude.
        if(LocationUtil.location[0]==0){
            new LocationUtil().getLocation(getContext());
        }else{
            lat = LocationUtil.location[0];
            lng = LocationUtil.location[1];
            getProductListFj(lng + "", lat + "");
        }

                // The argument is only logged; it does not change what is loaded.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    Log.e("xxx", "bundle:" + bundle.getString("type"));
                }

        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        // This is the list handed to the adapter; onSuccess appends to it and onPostItemClick
        // indexes into it by position.
        listBeansList = new ArrayList<GetProductListBean.DataBean.ProductListBean>();
        // Pull-to-refresh is off, so load-more is the only gesture that fetches more.
        easylayout.setEnableRefresh(false);
        easylayout.setEnableLoadmore(true);
        rc = view.findViewById(R.id.rc);
        msv = view.findViewById(R.id.msv);
        adapter = new HangyequantAdapter(getActivity(), rc, listBeansList, this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));
        StaggeredGridLayoutManager strGridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rc.setLayoutManager(strGridManager);
        rc.setNestedScrollingEnabled(false);
        // With GAP_HANDLING_NONE the manager does not move items between the two columns to close
        // gaps after layout changes.
        strGridManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rc.setAdapter(adapter);

        TextView textView = new TextView(getContext());

        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: if page 3 came back with haveNextPage 0, the next pull only stops the
                // spinner and shows an end-of-list toast, and page stays 3.
                if(haveNextPage==1){
                    // Incremented before the request so getProductListFj reads the new page;
                    // onFailure undoes it.
                    page++;
                    getProductListFj(lng+"",lat+"");
                }else{
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(),"到底了");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPostItemClick(int pos) {
        String id = listBeansList.get(pos).getId() + "";
        Intent intent = new Intent(getContext(), PageDetailActivity.class);
        intent.putExtra("id", id);
        // Province and city are sent empty; the position travels as the lat and lng strings.
        intent.putExtra("province", "");
        intent.putExtra("city", "");
        intent.putExtra("lat", lat + "");
        intent.putExtra("lng", lng + "");
        startActivity(intent);
    }

    @Override
    public void onLongItemClick(int pos) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean locationBean) {
        // A null event is ignored and no request is made.
        if (locationBean == null) {
            return;
        }
        // Index 0 is read as latitude and index 1 as longitude, the same order as
        // LocationUtil.location.
        lat = locationBean.getLocation()[0];
        lng = locationBean.getLocation()[1];

        // Each event starts a request for the current page with the new coordinates.
        getProductListFj(lng + "", lat + "");
    }


    public void getProductListFj(String lng, String lat) {
        // Coordinates use Double's string form, so lat 31.5 and lng 121.25 give
        // lng=121.25&lat=31.5; count=15 fixes the page size.
        String url = "https://api.nearby.example/api/getProductList?sceneValue=3&lng=" + lng + "&lat=" + lat + "&page=" + page+"&count=15";
        // The token from LoginPreferenceTool goes with every request.
        httpPresenter.getProductListFj(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int type, @NotNull String message, @Nullable String requestType) {
                // Load-more is finished on failure too, or the spinner would keep turning; the
                // failed page is asked for again on the next load-more.
                easylayout.finishLoadmore();
                // The floor keeps page at 1 when the first request fails.
                if (page > 1) page--;
                ToasTool.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(@Nullable String requestType, @Nullable Object object) {
                easylayout.finishLoadmore();
                // A result of another type, or one without data, adds nothing but still updates
                // the view state below.
                if (object instanceof GetProductListBean) {
                    GetProductListBean getProductListBean = (GetProductListBean) object;
                    if (getProductListBean.getData() != null) {
                        // Set only when data is present, so a response without data keeps the
                        // previous paging decision.
                        haveNextPage = getProductListBean.getData().getHaveNextPage();
                        if (getProductListBean.getData().getProductList() != null) {
                            listBeansList.addAll(getProductListBean.getData().getProductList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // A non-empty list shows the content state; an empty one switches to state 2.
                if (listBeansList.size() > 0) {
                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    msv.setViewState(2);
                }
            }
        });
    }
}
