/*
 * Shows a two-column staggered grid of products fetched for a scene and a location, and opens a
 * detail screen when an item is tapped. onCreateView reads the sceneValue and address arguments,
 * hands listBeansList to the adapter, and requests the first page only if an address was passed.
 * getProductList builds the query from sceneValue, the coordinates and the page counter, and its
 * callback refills the shared list before notifying the adapter. A TestPersonBean posted on the
 * EventBus restarts the listing at page 1 for the new area; the fragment is registered on the bus
 * only while its view exists.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.bean.LocationBean;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HangyequanFragment2 extends Fragment implements HangyequantAdapter.OnPostClickListener {
    RecyclerView rc;
    HangyequantAdapter adapter;
    HttpPresenter httpPresenter = new HttpPresenter();
    /**
     * Next page to request; it starts at 1, goes up after each response that reports a further
     * page, and is set back to 1 by changeArea.
     */
    int page=1;
    int pageSize=15;
    List<GetProductListBean.DataBean.ProductListBean>listBeansList;
    double lng,lat;
    TestPersonBean addressBean;
    String sceneValue="";
    /**
     * Copied from the last successful response; 1 means the server has another page.
     */
    int haveNextPage=1;
    /**
     * When true the next successful response is appended to listBeansList, otherwise it replaces
     * it; a response with a product list clears the flag again.
     */
    boolean isLoadmore=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Matched by the unregister in onDestroyView, so changeArea only fires while the view and
        // adapter exist.
        EventBus.getDefault().register(this);
        sceneValue=getArguments().getString("sceneValue");
        addressBean=getArguments().getParcelable("address");
        View inflate = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        rc=inflate.findViewById(R.id.rc);
        // The callback only clears and refills this instance and never reassigns it, so the list
        // given to the adapter stays the one being updated.
        listBeansList=new ArrayList<>();
        adapter=new HangyequantAdapter(getActivity(),rc,listBeansList,this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));
        final StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rc.setLayoutManager(manager);
        rc.setNestedScrollingEnabled(false);
        // With gap handling off, the grid does not shift items between columns to close gaps after
        // scrolling.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        rc.setAdapter(adapter);

        // Without an address no request is made until a TestPersonBean event arrives.
        if (addressBean!=null){
            getProductList(addressBean.getLng(),addressBean.getLat());
        }
        return inflate;
    }
    @Override
    public void onPostItemClick(int position) {
        // position indexes listBeansList, the list the adapter shows; the id and the current
        // address values are passed on as strings by concatenation.
        String id= listBeansList.get(position).getId()+"";
        Intent intent=new Intent(getContext(),PageDetailActivity.class);
        intent.putExtra("id",id+"");
        intent.putExtra("province",addressBean.getPro()+"");
        intent.putExtra("city",addressBean.getName()+"");
        intent.putExtra("lat",addressBean.getLat()+"");
        intent.putExtra("lng",addressBean.getLng()+"");
        startActivity(intent);
    }

    void getProductList(String lng,String lat){
        // Each text parameter is URL-encoded so a value containing & or = cannot add query fields;
        // page and pageSize are ints and need no encoding.
        String url="https://api.products.example/api/getProductList?sceneValue="+encodeParam(sceneValue)+"&lng="+encodeParam(lng)+"&lat="+encodeParam(lat)+"&page="+page+"&pageSize="+pageSize;
        httpPresenter.getProductList(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {
                isLoadmore=false;
            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {
                if (data instanceof GetProductListBean){
                    GetProductListBean bean = (GetProductListBean) data;
                    if (bean.getData()==null){
                        return;
                    }
                    // Example: a page 1 response with haveNextPage 1 moves page to 2 for the next
                    // call; with 0 page stays 1.
                    haveNextPage=bean.getData().getHaveNextPage();
                    if (haveNextPage==1){
                        page++;
                    }
                    // A null product list leaves the current items in place, though the adapter is
                    // still notified.
                    if (bean.getData().getProductList()!=null){
                        if (isLoadmore){
                            isLoadmore=false;
                        }else {
                            listBeansList.clear();
                        }
                        listBeansList.addAll(bean.getData().getProductList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * String.valueOf turns null into the text null instead of throwing; Java guarantees UTF-8, so
     * the catch branch only returns the value unencoded if encoding fails.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean bean){

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeArea(TestPersonBean bean){
        if (bean==null){
            return;
        }
        // Resetting page and the append flag makes the next response replace the whole list with
        // page 1 of the new area.
        isLoadmore=false;
        page=1;
        // Stored so later item taps forward the new area's province, city and coordinates.
        addressBean=bean;
        getProductList(bean.getLng(),bean.getLat());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLongItemClick(int position) {

    }
}
