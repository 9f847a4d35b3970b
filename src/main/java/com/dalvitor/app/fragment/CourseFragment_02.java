/*
 * Lists the advanced PS courses in three ranges starting at offsets 0, 100 and 200, chosen from a
 * tab strip inside this fragment. initView builds three tab entries, fills the tabs and requests
 * the first range. Each tab selection sends a new MANICURE request with its offset and stores that
 * offset in pageNum. Gson parses each reply, and setAdapter shows it, numbering rows from pageNum
 * against a fixed total of 264. pageNum links the tab listener, the check on each reply and the
 * row labels.
 */
package com.dalvitor.app.fragment;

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
import com.dalvitor.app.adapter.PSListAdapter;
import com.dalvitor.app.data.PSlistBean;
import com.dalvitor.app.data.PsListInfo;
import com.dalvitor.app.lly.BannerAD;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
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
public class CourseFragment_02 extends BaseFragment {
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView_right;
    private SmartRefreshLayout mRefreshLayout;

    private ArrayList<LeftListBean> TopList = new ArrayList<>();
    private String search = "";
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList();
    PSListAdapter mPSListAdapter;
    TabLayout mTabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates frgment_course_jc with no parent and keeps it as rootView, the source of every
        // view lookup in initView.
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
        // The three titles are matched word for word in onTabSelected, so each must change in both
        // places together.
        TopList.add(new LeftListBean("PS高级进阶001-100", "MANICURE", true));
        TopList.add(new LeftListBean("PS高级进阶101-200", "MANICURE", false));
        TopList.add(new LeftListBean("PS高级进阶201-264", "MANICURE", false));
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        FrameLayout mFrameLayout = rootView.findViewById(R.id.mFrameLayout);
        if (C.isStartAD) {
            new BannerAD(getActivity(), mFrameLayout);
        }
        // Tabs are built before the first request. Adding them does not fire the listener, so the
        // call below loads range 0 while pageNum still holds its initial 0.
        initTopList();
        initRVList("0", "100");
    }

    /**
     * start is sent as the offset and later compared with pageNum to decide whether the reply is
     * still wanted. Each request asks for 100 entries with type ALL, category MANICURE and cid
     * 005.
     */
    private void initRVList(String start, String count) {
        // Retrofit is built for each call with no converter, so the body arrives as a ResponseBody
        // and Gson parses it by hand.
        APi mApi = new Retrofit.Builder().baseUrl(Constant.PS_URL).build().create(APi.class);

        PsListInfo mListInfo = new PsListInfo();
        mListInfo.setType("ALL");
        mListInfo.setClassify("MANICURE");
        mListInfo.setStart(start);
        mListInfo.setCount("100");
        mListInfo.setCid("005");
        String json = new Gson().toJson(mListInfo);
        final RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Call<ResponseBody> mCall = mApi.getPS_List(requestBody);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The refresh header and footer stop before any check, so they stop even when a
                // reply is dropped as stale or fails to parse.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A reply for a range that is no longer the selected tab's is dropped.
                if (response != null && response.body() != null && start.equals(String.valueOf(pageNum))) {

                    try {
                        // An IOException from reading, or a RuntimeException from bad JSON or a
                        // null result, is only logged, and the list on screen stays unchanged.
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
                // On a transport failure the animations stop and a network error toast appears.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                AppToastMgr.shortToast(rootView.getContext(), "网络错误");
            }
        });
    }

    @Override
    public void initData() {
    }

    private int page = 1;
    /**
     * Offset of the selected tab's range: 0, 100 or 200. It is compared as a string with each
     * reply's start and added to row positions for the labels.
     */
    int pageNum = 0;

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After 500 ms the refresh resets page to 1; load-more adds one to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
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
        // Rebuilt for each accepted reply; rows bind from the mList captured here.
        mPSListAdapter = new PSListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final PSlistBean.CourseListBean mBean = mList.get(position);
                TextView tv_title = holder.getView(R.id.tv_title);
                RoundCornerImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_page = holder.getView(R.id.tv_page);
                // Numbers rows across ranges as position plus pageNum plus 1, over a fixed 264;
                // position 4 in the 101-200 tab reads PS高级进阶（105/264）.
                tv_page.setText("PS高级进阶（" + (position + pageNum + 1) + "/" + "264）");
                tv_title.setText(mBean.getCoursename());
                Glide.with(getActivity()).load(R.mipmap.logo).into(iv_image);
                holder.getView(R.id.ll_item).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PsVideoDetailsActivity2.launch(getActivity(), mBean.getCourseid() + "");
                    }
                });
            }
        };
        mPSListAdapter.updateData(mList);
        mRecyclerView_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_right.setAdapter(mPSListAdapter);
        mPSListAdapter.notifyDataSetChanged();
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

    private void initTopList() {
        for (int i = 0; i < TopList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(i);
            tab.setText(TopList.get(i).getTitle());
            mTabLayout.addTab(tab);
        }
        mTabLayout.setSelectedTabIndicatorHeight(0);//去掉指示器
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滑动

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                // initRVList only enqueues the call, and pageNum is set right after it. Retrofit
                // delivers callbacks on Android's main thread, which is still running this
                // listener, so the reply is checked against the new pageNum, and a reply for an
                // earlier tab fails the start check.
                if (title.equals("PS高级进阶001-100")) {
                    initRVList("0", "100");
                    pageNum = 0;
                }
                if (title.equals("PS高级进阶101-200")) {
                    initRVList("100", "200");
                    pageNum = 100;
                }
                if (title.equals("PS高级进阶201-264")) {
                    // The third range starts at offset 200, so its rows are labelled from 201.
                    initRVList("200", "200");
                    pageNum = 200;
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab sends no request, so the list shown stays.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
