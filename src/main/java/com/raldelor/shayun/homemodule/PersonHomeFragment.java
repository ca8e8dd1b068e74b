/*
 * Lists one merchant's products in a two-column staggered grid, paged by pull-up load-more.
 * onCreateView reads merchant_id, sets up the adapter over listBeansList and requests the first
 * page; the load-more listener asks for further pages while haveNextPage is 1 and otherwise stops
 * the spinner and shows a toast. The getUserProductList callback ends the load-more animation,
 * advances page, and either appends to or replaces listBeansList according to isLoadmore. Item
 * taps forward the item id and the location values from the fragment arguments to
 * PageDetailActivity.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.bean.GetUserProductListBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;
import com.raldelor.shayun.tools.ToasTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PersonHomeFragment extends Fragment implements HangyequantAdapter.OnPostClickListener {
    RecyclerView rc;
    HangyequantAdapter adapter;
    HttpPresenter httpPresenter = new HttpPresenter();
    /**
     * Next page to request; it only goes up after a response reports another page and is never
     * reset in this fragment.
     */
    int page = 1;
    int pageSize = 15;
    List<GetProductListBean.DataBean.ProductListBean> listBeansList;
    double lng, lat;
    String merchant_id = "";
    TwinklingRefreshLayout easylayout;
    int haveNextPage = 1;
    /**
     * Set by onLoadMore before its request so the response is appended; cleared by the failure
     * callback or by a response with a list, after which requests replace the list.
     */
    boolean isLoadmore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        merchant_id = getArguments().getString("merchant_id");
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
                // Before any response arrives haveNextPage is still 1, so a pull-up then issues a
                // request as well.
                if (haveNextPage == 1) {
                    isLoadmore = true;
                    getUserProductList(merchant_id);

                } else {
                    // No request is made on this path, so the spinner must be stopped here or it
                    // would keep spinning.
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
                }
            }
        });
        // Initial load: isLoadmore is false, so the response replaces the empty list.
        getUserProductList(merchant_id);

        return inflate;
    }

    @Override
    public void onPostItemClick(int position) {
        String id = "" + listBeansList.get(position).getId();
        Intent intent = new Intent(getContext(), PageDetailActivity.class);
        intent.putExtra("id", id + "");
        // Values come straight from the arguments, so a missing key gives a null extra.
        intent.putExtra("province", getArguments().getString("province"));
        intent.putExtra("city", getArguments().getString("city"));
        intent.putExtra("lat", getArguments().getString("lat"));
        intent.putExtra("lng", getArguments().getString("lng"));
        startActivity(intent);

    }

    @Override
    public void onLongItemClick(int position) {

    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    void getUserProductList(String merchant_id) {
        // merchant_id is URL-encoded; a null id becomes the text null through encodeParam.
        String url = "https://api.products.example/api/getUserProductList?merchant_id=" + encodeParam(merchant_id) + "&page=" + page + "&pageSize=30";
        httpPresenter.getUserProductList(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {
                // finishLoadmore runs on both callbacks so the footer spinner stops even when the
                // request fails.
                easylayout.finishLoadmore();
                isLoadmore = false;
            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {
                easylayout.finishLoadmore();
                if (data instanceof GetUserProductListBean) {
                    GetUserProductListBean bean = (GetUserProductListBean) data;
                    if (bean.getData() == null) {
                        return;
                    }
                    // Example: a load-more on page 3 whose response has haveNextPage 0 leaves page
                    // at 3, and the next pull-up shows the toast instead of requesting.
                    haveNextPage = bean.getData().getHaveNextPage();
                    if (haveNextPage == 1) {
                        page++;
                    }
                    // If the list is null, isLoadmore stays as it was, so after a load-more the
                    // next response is appended too.
                    if (bean.getData().getList() != null) {
                        if (isLoadmore) {
                            isLoadmore = false;
                        } else {
                            listBeansList.clear();
                        }
                        listBeansList.addAll(bean.getData().getList());
                    }
                    Log.e("xxx", "Userlist:" + listBeansList.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
