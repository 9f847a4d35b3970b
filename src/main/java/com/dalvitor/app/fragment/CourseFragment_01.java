/*
 * Lists the PS basics courses in one list. initView finds the views, may add a banner, and calls
 * initRVList, which posts one JSON request through Retrofit for entries 0 to 100 of the SALON
 * category. The reply body is parsed with Gson into PSlistBean, and setAdapter shows its course
 * list in the right-hand RecyclerView, numbering each row and opening the course video on tap.
 * Both reply paths stop the refresh layout's animations. The refresh and load-more listeners only
 * change the page counter, and the refresh also checks connectivity.
 */
package com.dalvitor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.PsVideoDetailsActivity2;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.adapter.PSListAdapter;
import com.dalvitor.app.data.PSlistBean;
import com.dalvitor.app.data.PsListInfo;
import com.dalvitor.app.lly.BannerAD;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des：课程分类
 */
public class CourseFragment_01 extends BaseFragment {
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView_right;
    private SmartRefreshLayout mRefreshLayout;

    private String search = "";
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList();
    PSListAdapter mPSListAdapter;
    TabLayout mTabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates frgment_course_jc with no parent and keeps it as rootView, which initView and
        // the reply callbacks use to find views and a Context.
        rootView = inflater.inflate(R.layout.frgment_course_jc, null, true);
        return rootView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frgment_template;
    }


    @Override
    public void initView() {
        CommonTitleBar mCommonTitleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mTabLayout = rootView.findViewById(R.id.tablayout);
        // The tab strip in this layout is hidden, so this fragment shows one list without ranges.
        mTabLayout.setVisibility(View.GONE);
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        FrameLayout mFrameLayout = rootView.findViewById(R.id.mFrameLayout);
        // A BannerAD is built with the activity and mFrameLayout only when C.isStartAD is true.
        if (C.isStartAD) {
            new BannerAD(getActivity(), mFrameLayout);
        }
        initRVList();
    }

    private void initRVList() {
        // A fresh Retrofit instance is built on each call from Constant.PS_URL with no converter,
        // so the API returns a raw ResponseBody that is parsed by hand below.
        APi mApi = new Retrofit.Builder().baseUrl(Constant.PS_URL).build().create(APi.class);

        PsListInfo mListInfo = new PsListInfo();
        // The request asks for type ALL, category SALON, start 0, count 100 and cid 005. Gson
        // serializes it, and it is sent as an application/json UTF-8 body.
        mListInfo.setType("ALL");
        mListInfo.setClassify("SALON");
        mListInfo.setStart("0");
        mListInfo.setCount("100");
        mListInfo.setCid("005");
        String json = new Gson().toJson(mListInfo);
        final RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Call<ResponseBody> mCall = mApi.getPS_List(requestBody);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both finish calls come first, so the refresh header and load-more footer stop
                // whether or not the body parses.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response != null && response.body() != null) {

                    try {
                        // string() reads the whole body once. An IOException here, or a
                        // RuntimeException from malformed JSON or a null parsed object, lands in
                        // the catch, which only logs, so the list on screen stays as it was.
                        String json = response.body().string();
                        Log.e("jsonlly2", json);
                        PSlistBean listBean = new Gson().fromJson(json, PSlistBean.class);
                        List<PSlistBean.CourseListBean> courseList = listBean.getCourseList();
                        setAdapter(courseList);//初始化Adapter

                        mRefreshLayout.finishRefresh();
                    } catch (IOException | RuntimeException e) {
                        Log.e("jsonlly2", e.toString());

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the animations stop and a network error toast is shown,
                // using rootView's Context.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                AppToastMgr.shortToast(rootView.getContext(), "网络错误");
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * page starts at 1. A refresh resets it to 1, and each load-more adds one, so it reads 2 after
     * the first load-more.
     */
    private int page = 1;
    String mType = "";
    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData = new ArrayList<>();

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // new Handler() uses the current thread's Looper, so the check runs 500 ms later
                // on that thread: offline shows a toast, online resets page to 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                        } else {
                            page = 1;

                        }
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;

            }
        });
    }

    private void setAdapter(final List<PSlistBean.CourseListBean> mList) {
        // A new anonymous adapter is built for each reply and binds rows from the mList captured
        // here. The layout manager and adapter on the RecyclerView are then replaced.
        mPSListAdapter = new PSListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final PSlistBean.CourseListBean mBean = mList.get(position);
                TextView tv_title = holder.getView(R.id.tv_title);
                RoundCornerImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_page = holder.getView(R.id.tv_page);
                // The label is the 1-based position over the list size; the third of 40 courses
                // reads PS基础入门（3/40）.
                tv_page.setText("PS基础入门（" + (position + 1) + "/" + mList.size() + "）");
                tv_title.setText(mBean.getCoursename());
                Glide.with(getActivity()).load(R.mipmap.logo).into(iv_image);
                holder.getView(R.id.ll_item).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course id is made into a String by concatenation and passed to
                        // PsVideoDetailsActivity2.launch.
                        PsVideoDetailsActivity2.launch(getActivity(), mBean.getCourseid()+"");
                    }
                });
            }
        };
        mPSListAdapter.updateData(mList);
        mRecyclerView_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_right.setAdapter(mPSListAdapter);
        mPSListAdapter.notifyDataSetChanged();
    }

    private boolean isOnline() {
        // Returns false when getActiveNetworkInfo gives null (no active network) or the network is
        // not connected.
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void startAct(String detail) {
        // The caller's detail string reaches ResourceDetailActivity as the json extra.
        Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
        intent.putExtra("json", detail);
        startActivity(intent);
    }
}
