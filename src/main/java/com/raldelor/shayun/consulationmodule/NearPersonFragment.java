/*
 * Lists users near the device's position in a vertical list, fetched 15 at a time from a
 * nearby-user endpoint. onCreateView registers with EventBus and requests page 1 at once when
 * LocationUtil.location holds a non-zero latitude. Otherwise it starts a lookup, and the request
 * follows when a LocationBean event reaches getLocation on the main thread. Load-more raises page
 * while the last response's haveNextPage is 1. getNearbyUserList appends each page to userList,
 * refreshes the adapter and sets the MultiStateView, and a failure rolls page back. Tapping a row
 * opens BuinessPseronActivity for that user.
 */
package com.raldelor.shayun.consulationmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.neocean.app.library.MultiStateView;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.NearbyPersonAdapter;
import com.raldelor.shayun.bean.GetNearbyUserListBean;
import com.raldelor.shayun.bean.LocationBean;
import com.raldelor.shayun.ownmodule.BuinessPseronActivity;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.ToasTool;
import com.raldelor.shayun.tools.baidulocation.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NearPersonFragment extends Fragment implements NearbyPersonAdapter.OnPersonItemClick {
    TwinklingRefreshLayout easylayout;
    double lat;
    double lng;
    RecyclerView rc;
    MultiStateView msv;
    /**
     * Page number sent with each request, raised by load-more and lowered again on failure.
     */
    int page = 1;
    HttpPresenter httpPresenter = new HttpPresenter();
    NearbyPersonAdapter adapter;
    /**
     * 1 while the server reports another page; any other value makes load-more stop.
     */
    int haveNextPage = 1;
    /**
     * Created with the fragment and handed to the adapter; responses append to it and
     * onPersonItemClick indexes into it by position.
     */
    List<GetNearbyUserListBean.DataBean.UserListBean> userList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, since greenrobot EventBus throws when an
        // already registered subscriber registers again.
        EventBus.getDefault().register(this);
        // A zero latitude counts as no cached position, so the list waits for the location event
        // instead of loading now.
        if(LocationUtil.location[0]==0){
            new LocationUtil().getLocation(getContext());
        }else{
            lat = LocationUtil.location[0];
            lng = LocationUtil.location[1];
            getNearbyUserList(lng+"",lat+"");
        }
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        rc = view.findViewById(R.id.rc);
        msv = view.findViewById(R.id.multipleStateViewer);
        // Refresh is off, leaving load-more as the only way to fetch further pages.
        easylayout.setEnableRefresh(false);
        easylayout.setEnableLoadmore(true);
        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with haveNextPage 1 and page 2, a pull sets page 3 and requests it with
                // count 15; with 0, it only ends the spinner and shows an end-of-list toast.
                if(haveNextPage== 1){
                    page++;
                    getNearbyUserList(lng+"",lat+"");
                }else{
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(),"到底了");
                }
            }
        });

        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearbyPersonAdapter(getContext(), userList, this);
        rc.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPersonItemClick(int pos) {
        Intent intent = new Intent(getContext(), BuinessPseronActivity.class);
        // pos comes from the adapter and indexes userList directly, so it must match the list the
        // adapter shows.
        intent.putExtra("id", userList.get(pos).getId());
        intent.putExtra("isshanchu","false");
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean locationBean) {
        if (locationBean == null) {
            return;
        }
        // Index 0 is latitude and index 1 is longitude, the same layout as LocationUtil.location.
        lat = locationBean.getLocation()[0];
        lng = locationBean.getLocation()[1];

        // Every event starts a request for the current page with the new coordinates.
        getNearbyUserList(lng + "", lat + "");
    }

    public void getNearbyUserList(String lng, String lat) {
        // The coordinates are placed as Double strings, longitude first; count=15 sets the page
        // size.
        String url = "https://api.nearby.example/api/getNearbyUserList?lng=" + lng + "&lat=" + lat + "&page=" + page+"&count=15";
        httpPresenter.getNearbyUserList(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int type, @NotNull String message, @Nullable String requestType) {
                // Ends the load-more spinner even on failure so the next pull can run.
                easylayout.finishLoadmore();
                // Stepping back lets the next pull retry the failed page: if page 4 fails, page
                // returns to 3 and the next pull asks for 4 again; page never drops below 1.
                if (page > 1) page--;
                ToasTool.showToast(getContext(),message);

            }

            @Override
            public void onSuccess(@Nullable String requestType, @Nullable Object object) {
                easylayout.finishLoadmore();
                // The view state changes only for a GetNearbyUserListBean result; any other type
                // leaves the screen as it was, apart from the stopped spinner.
                if(object instanceof GetNearbyUserListBean){
                    GetNearbyUserListBean getNearbyUserListBean = (GetNearbyUserListBean) object;
                    if(getNearbyUserListBean.getData()!=null){
                        // Taken only when data is present, so a response without data keeps the
                        // previous paging decision.
                        haveNextPage = getNearbyUserListBean.getData().getHaveNextPage();
                        if(getNearbyUserListBean.getData().getUserList()!=null){
                            userList.addAll(getNearbyUserListBean.getData().getUserList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Content is shown once any user is loaded; an empty list sets state 2.
                    if(userList.size()>0){
                        msv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }else{
                        msv.setViewState(2);
                    }
                }
            }
        });
    }
}
