/*
 * Shows a merchant's order comments in a vertical list, fetched page by page. onCreateView reads
 * merchant_id from the arguments, binds listBeansList to the list through the adapter and starts
 * the first fetch. The load-more gesture calls getOrderCommentList again only while the last
 * response reported a next page. The gesture and the response handler share page, haveNextPage and
 * isLoadmore: the handler advances page, and isLoadmore decides whether new comments are appended
 * or replace the list.
 */
package com.raldelor.shayun.homemodule;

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
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.HangyequantAdapter;
import com.raldelor.shayun.adapter.PersonHomeCommentdapter;
import com.raldelor.shayun.bean.GetOrderCommentListBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.ToasTool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommentHomeFragment extends Fragment implements HangyequantAdapter.OnPostClickListener{

    RecyclerView rc;
    PersonHomeCommentdapter adapter;
    List<GetOrderCommentListBean.DataBean.CommentListBean> listBeansList;
    double lat,lng;
    String merchant_id = "";
    TwinklingRefreshLayout easylayout;
    HttpPresenter httpPresenter=new HttpPresenter();
     /**
      * page is the next page to request and starts at 1; haveNextPage starts at 1 so the first
      * load-more is attempted, then holds each response's flag.
      */
     int page=1,pageSize=15,haveNextPage=1;
     boolean isLoadmore=false;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        merchant_id = getArguments().getString("merchant_id");
        View view = inflater.inflate(R.layout.fragment_hangyequan, container, false);
        easylayout = view.findViewById(R.id.easylayout);
        easylayout.setEnableRefresh(false);

        rc = view.findViewById(R.id.rc);

        listBeansList = new ArrayList<>();
        adapter = new PersonHomeCommentdapter(getActivity(), listBeansList,null);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rc.setLayoutManager(manager);

        rc.setAdapter(adapter);

        //关闭控件下拉刷新
        easylayout.setEnableRefresh(false);
        //控件加载更多
        easylayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                //当前有下页
                if (haveNextPage==1) {
                    isLoadmore = true;
                    getOrderCommentList(merchant_id);
                }
                else {
                    // No request will end the spinner on this path, so it is finished directly.
                    easylayout.finishLoadmore();
                    ToasTool.showToast(getContext(), "到底了");
                }
            }
        });
        getOrderCommentList(merchant_id);
       return view;
    }

    @Override
    public void onLongItemClick(int position) {

    }

    @Override
    public void onPostItemClick(int position) {


    }


    void getOrderCommentList(String merchant)
    {
        // Only page varies between calls, and the page size sent is the literal 30. Example: after
        // a first response with haveNextPage 1, page is 2 and the next URL asks for page=2.
        String url="https://api.marketplace.example/api/merchant/getOrderCommentList?merchant_id="+merchant+"&page="+page+"&pageSize=30";
        httpPresenter.getOrderCommentList(url, LoginPreferenceTool.getInstance(getContext()).getToken(), new HttpController.HttpResultBack<Object>() {
            @Override
            public void onFailure(int code, @NotNull String error, @Nullable String header) {
                // Clearing the flag keeps a failed load-more from making the next fetch append.
                easylayout.finishLoadmore();
                isLoadmore=false;
            }

            @Override
            public void onSuccess(@Nullable String header, @Nullable Object data) {

                // The spinner is finished first so it stops even when data is not the expected
                // bean.
                easylayout.finishLoadmore();

                if(data instanceof GetOrderCommentListBean)
                {
                    GetOrderCommentListBean bean = (GetOrderCommentListBean)data;

                    if(bean.getData()!=null)
                    {
                        haveNextPage=bean.getData().getHaveNextPage();
                        //有下一页
                        if(haveNextPage==1)
                        {
                            // page advances only when more exists, so at the end it stays on the
                            // last page fetched.
                            page++;
                        }

                        if(bean.getData().getCommentList()!=null)
                        {
                            // A load-more response appends and clears the flag; any other response
                            // replaces the list, so the first fetch starts from empty.
                            if(isLoadmore)
                                isLoadmore=false;
                            else
                                listBeansList.clear();

                            listBeansList.addAll(bean.getData().getCommentList());
                        }
                        Log.e("xxx","Userlist:"+listBeansList.size());
                        // This runs whenever data is present, even when the comment list was null
                        // and nothing changed.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }




}
