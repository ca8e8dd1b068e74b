/*
 * Shows paged results of a user search in a list and opens a person's page on tap. A search word
 * arrives as a String event on the default EventBus, and searchUser resets to page 1 before
 * calling usersearch. Pulling up calls usersearch again with the same word while the server
 * reports more pages. On success the response callback replaces or appends to userList, refreshes
 * the adapter and is the only place that advances page, so page, haveNextPage and isLoadmore are
 * shared between the triggers and that callback.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.CommonBaseActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.NearbyPersonAdapter;
import com.raldelor.shayun.bean.GetNearbyUserListBean;
import com.raldelor.shayun.net.HttpUrl;
import com.raldelor.shayun.ownmodule.BuinessPseronActivity;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.ToasTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchPersonFragment extends Fragment implements NearbyPersonAdapter.OnPersonItemClick {
    RecyclerView rc;
    double lat, lng;
    NearbyPersonAdapter adapter;
    /**
     * Next page to request, starting at 1; onSuccess advances it only when the server reports
     * another page.
     */
    int page = 1;
    HttpPresenter httpPresenter = new HttpPresenter();
    /**
     * Copied from the last successful response, where 1 means another page exists; starting at 1
     * lets the first load-more through.
     */
    int haveNextPage = 1;
    CommonBaseActivity activity;
    TwinklingRefreshLayout easylayout;
    boolean isLoadmore = false;
    String searchContent = "";
    String identity_id = "1";

    /**
     * The adapter is built over this instance, and the code only clears and refills it, never
     * reassigns it.
     */
    List<GetNearbyUserListBean.DataBean.UserListBean> userList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any String posted to the default bus reaches searchUser; EventBus throws on a second
        // register of the same object, so this must pair with the unregister below.
        EventBus.getDefault().register(this);
        // The host must be a CommonBaseActivity or this cast throws; its loading dialog is used by
        // every request.
        activity = (CommonBaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        rc = view.findViewById(R.id.rc);
        easylayout.setEnableRefresh(false);
        easylayout.setEnableLoadmore(true);
        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (haveNextPage == 1) {
                    // 页码已在上次请求成功后递增
                    isLoadmore = true;
                    // Example: page 1 came back with haveNextPage 1, so page is now 2 and this
                    // requests page 2 of the same word.
                    usersearch(searchContent);
                } else {
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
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
    public void onPersonItemClick(int po) {
        Intent intent = new Intent(getContext(), BuinessPseronActivity.class);
        intent.putExtra("id", userList.get(po).getId());
        intent.putExtra("isshanchu", "false");
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchUser(String word) {
        Log.e("xxx", "searchUser");
        searchContent = word;
        isLoadmore = false;
        // Resetting page and isLoadmore makes the response replace the old results instead of
        // appending to them.
        page = 1;
        usersearch(searchContent);

    }

    void usersearch(String word) {
        activity.setLoadingText("搜索中");
        activity.showLoading();
        String encodedWord;
        try {
            // String.valueOf turns a null word into "null"; encoding keeps spaces and '&' from
            // breaking the query, e.g. "a b&c" becomes "a+b%26c".
            encodedWord = URLEncoder.encode(String.valueOf(word), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedWord = word;
        }
        // Page size is fixed at 15, so page 3 covers results 31 to 45.
        String url = HttpUrl.BASE_URL + "api/user/search?word=" + encodedWord + "&page=" + page + "&pageSize=15";
        httpPresenter.usersearch(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {
                // page and userList stay as they were, so the next load-more asks for the same
                // page again.
                easylayout.finishLoadmore();
                activity.dismissLoading();
                isLoadmore = false;
            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {
                easylayout.finishLoadmore();
                activity.dismissLoading();
                if (data instanceof GetNearbyUserListBean) {
                    GetNearbyUserListBean getNearbyUserListBean = (GetNearbyUserListBean) data;
                    if (getNearbyUserListBean.getData() != null) {
                        haveNextPage = getNearbyUserListBean.getData().getHaveNextPage();
                        // On the last page, page stays put and haveNextPage, now not 1, makes the
                        // next load-more show the end toast instead of requesting.
                        if (haveNextPage == 1) {
                            page++;
                        }
                        if (isLoadmore) {
                            isLoadmore = false;
                        } else {
                            // A fresh search clears old results even when the new response carries
                            // a null user list.
                            userList.clear();
                        }
                        if (getNearbyUserListBean.getData().getUserList() != null)
                            userList.addAll(getNearbyUserListBean.getData().getUserList());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

}
