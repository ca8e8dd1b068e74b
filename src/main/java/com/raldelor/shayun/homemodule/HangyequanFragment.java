/*
 * Lists products near a chosen address in a two-column staggered grid with paged loading. The
 * address and a scene value come from the fragment arguments, and a TestPersonBean posted on the
 * EventBus replaces the address, resets paging and fetches again. getProductList sends the scene
 * value, coordinates, page and page size. Its callback updates page, haveNextPage and isLoadmore
 * and either appends to listBeansList or replaces it. No fetch happens until an address is known,
 * and the EventBus registration made in onCreateView is undone in onDestroyView.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.raldelor.shayun.bean.LocationBean;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;
import com.raldelor.shayun.tools.ToasTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HangyequanFragment extends Fragment implements HangyequantAdapter.OnPostClickListener{

    RecyclerView rc;
    HangyequantAdapter adapter;
    List<GetProductListBean.DataBean.ProductListBean> listBeansList;
    double lat,lng;
    String sceneValue = "";
    TwinklingRefreshLayout easylayout;
    HttpPresenter httpPresenter=new HttpPresenter();
    /**
     * The current address, whose coordinates drive every request; a fetch is made only while it is
     * non-null.
     */
    TestPersonBean addressBean;
    /**
     * page is the next page to request; pageSize 15 is sent with each request.
     */
    int page=1,pageSize=15,haveNextPage=1;
    boolean isLoadmore=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        sceneValue = getArguments().getString("sceneValue");
        // addressBean may be null here; the grid then stays empty until a changeArea event
        // supplies an address.
        addressBean = getArguments().getParcelable("address");

        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        easylayout.setEnableRefresh(false);
        rc = view.findViewById(R.id.rc);
        listBeansList = new ArrayList<>();
        adapter = new HangyequantAdapter(getActivity(),rc,listBeansList,this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        rc.setLayoutManager(staggeredGridLayoutManager);
        rc.setNestedScrollingEnabled(false);
        staggeredGridLayoutManager. setGapStrategy( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        rc.setAdapter(adapter);



        //关闭控件下拉刷新
        easylayout.setEnableRefresh(false);

        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // haveNextPage starts at 1, so the first load-more is always tried once an address
                // is known; later values come from each response.
                if (haveNextPage == 1 && addressBean != null) {
                    isLoadmore = true;
                    // The flag makes the callback append this page instead of replacing the list.
                    getProductList(addressBean.getLng(),addressBean.getLat());

                } else {
                    // No request is made on this path, so the spinner is ended here.
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
                }
            }
        });

        if(addressBean!=null)
        {
            getProductList(addressBean.getLng(),addressBean.getLat());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLongItemClick(int position) {

    }

    @Override
    public void onPostItemClick(int position) {
        String id = listBeansList.get(position).getId()+"";
        Intent intent = new Intent(getContext(),PageDetailActivity.class);
        intent.putExtra("id",id);
        // addressBean is non-null here: items exist only after a fetch, every fetch needs an
        // address, and changeArea never stores null.
        intent.putExtra("province",""+addressBean.getPro());
        intent.putExtra("city",""+addressBean.getName());
        intent.putExtra("lat",""+addressBean.getLat());
        intent.putExtra("lng",""+addressBean.getLng());





        startActivity(intent);

    }

    /**
     * Location events are received but not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean locationBean){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeArea(TestPersonBean address){
        if (address == null){
            return;
        }
       // Page 1 and a cleared isLoadmore make the response replace the list for the new area.
       isLoadmore =false;
       page = 1;
       addressBean = address;
       getProductList(address.getLng(),address.getLat());

    }

    void getProductList(String lng,String lat)
    {
        // The arguments come as lng, then lat. Example: the first call sends page=1&pageSize=15;
        // if that response has haveNextPage 1, the next load-more sends page=2.
        String url = "https://api.marketplace.example/api/getProductList?sceneValue="+sceneValue+"&lng="+lng+"&lat="+lat+
                "&page="+page+"&pageSize="+pageSize;

        httpPresenter.getProductList(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {



                easylayout.finishLoadmore();
                // Clearing the flag keeps a failed load-more from making the next fetch append.
                isLoadmore=false;

            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {

                easylayout.finishLoadmore();

                // Other result types are ignored; the spinner was already finished above.
                if(data instanceof GetProductListBean)
                {
                    GetProductListBean bean = (GetProductListBean)data;

                            if(bean.getData()!=null)
                            {
                                haveNextPage=bean.getData().getHaveNextPage();
                                //有下一页
                                 if(haveNextPage==1)
                                 {
                                     page++;
                                 }

                                 if(bean.getData().getProductList()!=null)
                                 {
                                     // A load-more response appends and clears the flag; any other
                                     // response replaces the list.
                                     if(isLoadmore)
                                         isLoadmore=false;
                                     else
                                         listBeansList.clear();

                                     listBeansList.addAll(bean.getData().getProductList());
                                 }
                                 // This runs whenever data is present, even when the product list
                                 // was null.
                                 adapter.notifyDataSetChanged();
                            }
                }
            }
        });

    }
}
