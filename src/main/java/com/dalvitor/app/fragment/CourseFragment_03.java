/*
 * Shows a tabbed, paged catalogue of PS tutorial courses: ten tabs each cover a block of 100
 * entries, and choosing one posts a JSON request with that block's start offset and fills the
 * right-hand list with the returned courses. initView builds the tab labels, wires the tab
 * listener through initTopList and loads the first block; setListener then attaches
 * pull-to-refresh and load-more handlers to the refresh layout found in initView. The shared field
 * pageNum holds the selected block's offset: the response callback compares it with the request's
 * start to drop replies for an earlier tab, and the adapter adds it to each row's position to
 * number rows across blocks. Tapping a row opens the video details screen for that course's id.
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CourseFragment_03 extends BaseFragment {
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView_right;
    private SmartRefreshLayout mRefreshLayout;
    private ArrayList<LeftListBean> TopList = new ArrayList<>();
    private String search = "";
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList<>();
    private int page = 1;
    String mType = "";

    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.frgment_template;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflated with no parent, so the attach flag has no effect; the view kept in rootView is
       // where initView and the other methods look up their widgets.
       rootView = inflater.inflate(R.layout.frgment_course_jc, null, true);
        return rootView;
    }

    TabLayout mTabLayout;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mTabLayout =  rootView.findViewById(R.id.tablayout);
        FrameLayout mFrameLayout = rootView.findViewById(R.id.mFrameLayout);
        // The banner is added only when the shared C.isStartAD flag is set, using mFrameLayout as
        // its container.
        if (C.isStartAD) {
            new BannerAD(getActivity(),mFrameLayout);
        }
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);

        // Each entry names one block of 100 tutorials, the last holding 901-904, and only the
        // first is flagged true, matching the block loaded at startup. onTabSelected compares tab
        // text against these exact titles, so a label changed here must be changed there as well.
        TopList.add(new LeftListBean("PS实例讲解001-100","MAKEUP",true));
        TopList.add(new LeftListBean("PS实例讲解101-200","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解201-300","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解301-400","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解401-500","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解501-600","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解601-700","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解701-800","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解801-900","MAKEUP",false));
        TopList.add(new LeftListBean("PS实例讲解901-904","MAKEUP",false));
        initTopList();

        // The tab listener is attached only after the tabs are added, so the first block is
        // requested here directly; pageNum starts at 0, which matches start "0", so this reply
        // passes the staleness check.
        initRVList("0","100");
    }

    // The request always asks for 100 entries; only the start offset varies.
    private void initRVList(String start, String count) {
        // A new client is built on every call and no converter is added, so the request and reply
        // travel as raw okhttp bodies.
        APi mApi = new Retrofit.Builder().baseUrl(Constant.PS_URL).build().create(APi.class);
        PsListInfo mInfo = new PsListInfo();
        mInfo.setType("ALL");
        mInfo.setClassify("MAKEUP");
        mInfo.setStart(start);
        mInfo.setCount("100");
        mInfo.setCid("005");
        // Gson turns the request object into the JSON body; type, classify and cid are fixed for
        // every block, so only start differs between tabs.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mInfo));

        // enqueue runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread, so they run only after the tab listener that started the request has
        // finished setting pageNum.
        mApi.getPS_List(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Both indicators are stopped before any check, so a dropped or unparsable reply
                // still ends the refresh and load-more spinners.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A reply for a range that is no longer the selected tab's is dropped.
                if (response != null && response.body() != null && start.equals(String.valueOf(pageNum))) {
                    try {
                        // string() reads the body once and closes it, so the same text is kept for
                        // both the log and the parse.
                        String json = response.body().string();
                        Log.e("jsonlly2", json);
                        // An empty body makes fromJson return null and getCourseList throw, and
                        // malformed JSON throws from Gson; either RuntimeException is logged by
                        // the catch and the previous list stays on screen.
                        PSlistBean listBean = new Gson().fromJson(json, PSlistBean.class);
                        List<PSlistBean.CourseListBean> courseList = listBean.getCourseList();
                        setAdapter(courseList);

                        mRefreshLayout.finishRefresh();
                    } catch (IOException | RuntimeException e) {
                        Log.e("jsonlly2", e.toString());
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A failed request only shows a toast; the list keeps whatever it showed before.
                AppToastMgr.shortToast(rootView.getContext(), "网络错误");
            }
        });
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
    @Override
    public void setListener() {
        // Needs initView to have run first, because mRefreshLayout is assigned there.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The check runs 500 ms after the pull; when offline it shows a toast and returns,
                // otherwise it resets the page counter to 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            return;
                        }
                        page = 1;

                    }
                }, 500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;

            }
        });

    }

    /**
     * A fresh adapter is built for every reply, and its rows are bound straight from the mlist
     * captured here, so that list must not be changed after it is passed in.
     */
    private void setAdapter(List<PSlistBean.CourseListBean> mlist) {
        mPSListAdapter = new PSListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PSlistBean.CourseListBean mBean = mlist.get(position);
                TextView mtitle = holder.getView(R.id.tv_title);
                RoundCornerImageView mIv_image = holder.getView(R.id.iv_image);
                TextView mTv_page = holder.getView(R.id.tv_page);
                // Numbering adds the block offset: on the 101-200 tab pageNum is 100, so the row
                // at position 0 reads 101/904; the total of 904 is fixed text.
                mTv_page.setText("PS实例讲解（"+(position+1+pageNum)+"/904）");
                mtitle.setText(mBean.getCoursename());
                // Every row shows the same bundled logo rather than a per-course image.
                Glide.with(getActivity()).load(R.mipmap.logo).into(mIv_image);
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appending an empty string turns the course id into the String the launch
                        // method takes.
                        PsVideoDetailsActivity2.launch(getActivity(),mBean.getCourseid()+"");
                    }
                });
            }
        };
        mPSListAdapter.updateData(mlist);
        mRecyclerView_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_right.setAdapter(mPSListAdapter);
        mPSListAdapter.notifyDataSetChanged();
    }

    PSListAdapter mPSListAdapter;
    /**
     * Offset of the selected block, written by onTabSelected and read by both the reply's
     * staleness check and the row numbering.
     */
    int pageNum = 0;

    private boolean isOnline() {
        // getActivity is dereferenced, so this must only run while the fragment is attached; a
        // null active network counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Passes the given JSON text unchanged to ResourceDetailActivity under the extra key "json".
     */
    public void startAct(String js) {
        Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
        intent.putExtra("json", js);
        startActivity(intent);
    }


    private void initTopList() {
        for (int i = 0; i < TopList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // The tab's index is stored as its tag, though selection below matches on the tab's
            // text instead.
            tab.setTag(i);
            tab.setText(TopList.get(i).getTitle());
            mTabLayout.addTab(tab);
        }
        // A zero indicator height hides the underline, and scrollable mode lets the ten labels
        // scroll sideways instead of being squeezed.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mTabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {

                // Each branch starts its block's request and only then records the offset in
                // pageNum; this order is fine because the reply cannot be handled until this
                // listener returns. For example, choosing 301-400 sends start "300" and sets
                // pageNum to 300, so the reply's start matches.
                String title = tab.getText().toString();

                if (title.equals("PS实例讲解001-100")) {
                    initRVList("0","100");
                    pageNum = 0 ;
                }
                if (title.equals("PS实例讲解101-200")) {
                    initRVList("100","200");
                    pageNum = 100 ;
                }
                if (title.equals("PS实例讲解201-300")) {
                    initRVList("200","300");
                    pageNum = 200 ;
                }
                if (title.equals("PS实例讲解301-400")) {
                    initRVList("300","300");
                    pageNum = 300 ;
                }
                if (title.equals("PS实例讲解401-500")) {
                    initRVList("400","300");
                    pageNum = 400 ;
                }
                if (title.equals("PS实例讲解501-600")) {
                    initRVList("500","300");
                    pageNum = 500 ;
                }
                if (title.equals("PS实例讲解601-700")) {
                    initRVList("600","300");
                    pageNum = 600 ;
                }
                if (title.equals("PS实例讲解701-800")) {
                    initRVList("700","300");
                    pageNum = 700 ;
                }
                if (title.equals("PS实例讲解801-900")) {
                    initRVList("800","300");
                    pageNum = 800 ;
                }
                if (title.equals("PS实例讲解901-904")) {
                    initRVList("900","300");
                    pageNum = 900 ;
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

    }




}
