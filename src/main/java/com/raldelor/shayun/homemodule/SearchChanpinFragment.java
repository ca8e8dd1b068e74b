/*
 * Runs product searches and shows the results in a two-column staggered grid with pull-up paging.
 * A search term arrives as a String on the EventBus; search stores it, resets paging and calls
 * productsearch, which shows the host activity's loading overlay, encodes the term and requests
 * the current page. The response callback hides the overlay, stops the load-more spinner, advances
 * page and either appends to or replaces listBeansList. The load-more listener repeats the last
 * term while haveNextPage is 1, and item taps forward the id plus the province, city and
 * coordinates taken from the arguments.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.CommonBaseActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;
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

public class SearchChanpinFragment extends Fragment implements HangyequantAdapter.OnPostClickListener {
    RecyclerView rc;
    HangyequantAdapter adapter;
    HttpPresenter httpPresenter = new HttpPresenter();
    int page = 1;
    int pageSize = 15;
    List<GetProductListBean.DataBean.ProductListBean> listBeansList;
    /**
     * Kept as the strings from the arguments; they are only forwarded on item taps and are not
     * sent with the search.
     */
    String lng, lat;
    TestPersonBean addressBean;
    /**
     * The host must be a CommonBaseActivity or the cast in onCreateView fails; its loading overlay
     * is shown and hidden around each request.
     */
    CommonBaseActivity activity;
    String sceneValue = "";
    TwinklingRefreshLayout easylayout;
    int haveNextPage = 1;
    boolean isLoadmore = false;
    ScrollView scrollview1;
    FloatingActionButton img_top;
    /**
     * Last term received by search; load-more reuses it so later pages belong to the same query.
     */
    String searchContent = "";

    String province="";
    String city="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Any String posted on the default bus while the view exists starts a search, because
        // search subscribes to the String type.
        EventBus.getDefault().register(this);
        activity= (CommonBaseActivity) getActivity();
        province=getArguments().getString("province");
        city=getArguments().getString("city");
        lat=getArguments().getString("lat");
        lng=getArguments().getString("lng");
        View inflate = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = inflate.findViewById(R.id.easylayout);
        easylayout.setEnableRefresh(false);

        rc = inflate.findViewById(R.id.rc);
        listBeansList = new ArrayList<>();
        adapter = new HangyequantAdapter(getActivity(), rc, listBeansList, this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rc.setLayoutManager(manager);
        rc.setNestedScrollingEnabled(false);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rc.setAdapter(adapter);

        easylayout.setEnableRefresh(false);
        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (haveNextPage == 1) {
                    isLoadmore = true;
                    // Uses the stored term with the page already advanced by the previous response
                    // to fetch the next results.
                    productsearch(searchContent);

                } else {
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
                }
            }
        });
        img_top =  inflate.findViewById(R.id.img_top1);


        img_top .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button scrolls the grid back to its first item.
                rc.smoothScrollToPosition(0);
            }
        });


        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPostItemClick(int position) {
        String id = "" + listBeansList.get(position).getId();
        Intent intent = new Intent(getContext(), PageDetailActivity.class);
        intent.putExtra("id", id + "");
        // Concatenating with an empty string turns a null argument into the text null instead of a
        // null extra.
        intent.putExtra("province", "" + province);
        intent.putExtra("city", "" + city);
        intent.putExtra("lat", "" + lat);
        intent.putExtra("lng", "" + lng);
        startActivity(intent);

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(String searchContent) {
        Log.e("xxx","search");
        this.searchContent=searchContent;
        // Resetting the append flag and page makes the new term's first response replace the
        // previous results.
        isLoadmore= false;
        page=1;
        productsearch(searchContent);
    }

    /**
     * Sent as it stands with every search request.
     */
    String identity_id="1";
    void productsearch(String searchContent) {
        activity.setLoadingText("搜索中");
        activity.showLoading();
        // encode the search term so it can't alter the query string
        String word;
        try {
            word = URLEncoder.encode(String.valueOf(searchContent), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            word = searchContent;
        }
        // Example: a term containing a space or & arrives percent-encoded, with a space as +,
        // while identity_id, page and pageSize are inserted unchanged.
        String url = "https://api.products.example/api/product/search?word="+word+"&identity_id="+identity_id+"&page=" + page + "&pageSize=" + pageSize;
        httpPresenter.productsearch(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {
                // Both callbacks stop the spinner and hide the overlay so the screen is not left
                // blocked after a failure.
                easylayout.finishLoadmore();
                activity.dismissLoading();
                isLoadmore = false;
            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {
                easylayout.finishLoadmore();
                activity.dismissLoading();
                if (data instanceof GetProductListBean) {
                    GetProductListBean bean = (GetProductListBean) data;
                    if (bean.getData() == null) {
                        return;
                    }
                    haveNextPage = bean.getData().getHaveNextPage();
                    if (haveNextPage == 1) {
                        page++;
                    }
                    // The flag is handled before the null check on the list, so a fresh search
                    // whose response has no product list still clears the old results.
                    if (isLoadmore) {
                        isLoadmore = false;
                    } else {
                        listBeansList.clear();
                    }
                    if (bean.getData().getProductList() != null) {
                        listBeansList.addAll(bean.getData().getProductList());
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public void onLongItemClick(int position) {

    }
}
