/*
 * Lists products that match a set of filters in a two-column staggered grid with paged loading.
 * The first filters come from the fragment arguments; later ones arrive as SupplyParam events on
 * the EventBus, which reset paging and fetch again. productFilter builds the request from the
 * current filters and page and shows the host activity's loading view. Its callback updates page,
 * haveNextPage and isLoadmore, fills listBeansList, and sets msv to content or to another state.
 * The fragment registers for events in onCreateView and unregisters in onDestroyView, so the two
 * calls must stay paired.
 */
package com.raldelor.shayun.homemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.neocean.app.library.MultiStateView;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.CommonBaseActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.bean.SupplyParam;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SharePresTools;
import com.raldelor.shayun.tools.SpacesItemTopDecoration;
import com.raldelor.shayun.tools.ToasTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonAlltypeFragment extends Fragment implements HangyequantAdapter.OnPostClickListener{
    RecyclerView rc;
    HangyequantAdapter adapter;
    CommonBaseActivity activity;
    TwinklingRefreshLayout easylayout;
    MultiStateView msv;
    HttpPresenter httpPresenter=new HttpPresenter();
    /**
     * Filter values sent with each request; onSupplyParam overwrites them.
     */
    String identity_id="",province="",city="",area="",one_type_id="",two_type_id="";
    //升序降序
    String sort="";
    /**
     * page is the next page to request; haveNextPage starts at 1 so the first load-more is tried,
     * then mirrors each response.
     */
    int page=1,haveNextPage=1;
    boolean isLoadmore=false;
    List<GetProductListBean.DataBean.ProductListBean> listBeansList = new ArrayList<>();
    FloatingActionButton img_top;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with unregistering in onDestroyView; EventBus throws if the same
        // subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(this);//注册事件

        // The cast requires the host to be a CommonBaseActivity, whose showLoading and
        // dismissLoading wrap every request.
        activity = (CommonBaseActivity) getActivity();

        //从Activity获取参数
        Bundle bundle = getArguments();

        // Without arguments the filters keep their empty-string defaults.
        if(bundle!=null)
        {
            identity_id = bundle.getString("identity_id");
            one_type_id = bundle.getString("one_type_id");
            two_type_id = bundle.getString("two_type_id");
            sort        = bundle.getString("sort");
            province    = bundle.getString("start_province");
            city        = bundle.getString("start_city");
            Log.e("xxx","bundle:"+bundle.getString("type"));
        }

        String string = SharePresTools.getInstance(getContext(),"address_msg").getStringShare("address_msg");
        TestPersonBean testPersonBean1 = new Gson().fromJson(string,TestPersonBean.class);

        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        easylayout.setEnableRefresh(false);

        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A load-more fetches only when the last response reported a next page; isLoadmore
                // tells the callback to append.
                if (haveNextPage==1) {
                    isLoadmore = true;
                    productFilter(identity_id, province, city, one_type_id, two_type_id, sort);

                }
                else {
                    // No request will finish the spinner on this path, so it is ended directly.
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
                }
            }
        });


        rc = view.findViewById(R.id.rc);

        msv = view.findViewById(R.id.msv);

        img_top = view.findViewById(R.id.img_top1);
        adapter = new HangyequantAdapter(getActivity(),rc,listBeansList,this);
        rc.addItemDecoration(new SpacesItemTopDecoration(20));

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rc.setLayoutManager(staggeredGridLayoutManager);
        rc.setNestedScrollingEnabled(false);
        // GAP_HANDLING_NONE stops the grid from moving items between columns to fill gaps while
        // scrolling.
        staggeredGridLayoutManager. setGapStrategy( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        rc.setAdapter(adapter);


        // The first fetch uses the argument filters with page 1.
        productFilter(identity_id,province,city,one_type_id,two_type_id,sort);

        img_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rc.smoothScrollToPosition(0);
            }
        });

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
        // position indexes listBeansList, the list the adapter was built with; the detail screen
        // gets this product's id, the current province and city, and empty lat and lng.
        String id = listBeansList.get(position).getId()+"";
        Intent intent = new Intent(getContext(),PageDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        intent.putExtra("lat","");
        intent.putExtra("lng","");
        startActivity(intent);
    }

    void productFilter(String identity,String province,String city,String one_type,String two_type,String sort)
    {
        activity.showLoading();

        // Values are concatenated as they are, so an empty filter goes out as an empty parameter;
        // count is fixed at 30.
        final String url="https://api.marketplace.example/api/productFilter?identity_id="+identity+"&province="
                +province+"&city="+city+"&one_type_id="+one_type+"&two_type_id="+two_type+"&sort="+sort+"&page="+page+"&count=30";

        httpPresenter.productFilter(url, LoginPreferenceTool.getInstance(getActivity()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {


                activity.dismissLoading();
                easylayout.finishLoadmore();
                isLoadmore=false;
                // getContext() returns null once the fragment is detached, so the toast is skipped
                // when the reply arrives late.
                if(getContext()!=null)
                    ToasTool.showToast(getContext(),error);

            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {

                activity.dismissLoading();

                // Success is expected to carry a GetProductListBean, and data is cast directly.
                GetProductListBean bean = (GetProductListBean) data;
                if(bean.getData()!=null)
                {
                    //设置下一页
                    haveNextPage = bean.getData().getHaveNextPage();
                    //有下一页
                    if (haveNextPage == 1) {
                        // page moves on only when more exists. Example: page 1 with haveNextPage 1
                        // makes the next request ask for page 2.
                        page++;
                    }
                    if (bean.getData().getProductList() != null) {
                        // A load-more response appends and clears the flag; any other response
                        // replaces the list and sets the flag.
                        if (isLoadmore) {
                            isLoadmore = false;
                            Log.e("CommonAlltype网络请求","执行1 ="+bean);
                        } else {
                            listBeansList.clear();
                            isLoadmore = true;
                            Log.e("CommonAlltype网络请求","执行2 ="+bean);
                        }

                        listBeansList.addAll(bean.getData().getProductList());
                    }
                    adapter.notifyDataSetChanged();
                }

                easylayout.finishLoadmore();

                // The state follows the list size after the update: no items selects state 2, and
                // any item shows content.
                if(listBeansList.size()>0)
                {
                    Log.e("CommonAlltype网络请求","执行2 ="+bean);
                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                else
                {
                    Log.e("CommonAlltype网络请求","执行2 ="+bean);
                    msv.setViewState(2);
                }

            }
        });

    }


    //接收二级联动筛选的条件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSupplyParam(SupplyParam supplyParam)
    {
        if(supplyParam==null)
        {
            return;
        }

        //接收省市区筛选条件
        if(supplyParam.getCity().equals("全部"))
        {
            one_type_id = "0";
            two_type_id = "0";
            province = "";
            city = "" ;
            area = "";
        }
        else
        {
            if(supplyParam.getOne_type_id()!=null)
                one_type_id = supplyParam.getOne_type_id();

            sort = supplyParam.getSort();
            province = supplyParam.getProvince();
            city = supplyParam.getCity();
            area = supplyParam.getArea();
        }

        // Resetting page to 1 and clearing isLoadmore makes the response replace the list instead
        // of appending to the old results.
        isLoadmore =false;
        page = 1;
        productFilter(identity_id,province,city,one_type_id,two_type_id,sort);

    }
}
