/*
 * Shows a course category screen with a title bar, a search entry, a VIP entry and a scrollable
 * strip of three PS course tabs. initView fills TopList and calls initTopList. initTopList turns
 * each entry into a tab and installs a listener that maps the tab text to one of
 * CourseFragment_01, _02 or _03, swapped into mFrameLayout_course. The search area opens
 * SearchActivity and the title bar's right text opens VipDetailActivity. Every view is found
 * through rootView, so initView needs onCreateView to have run first.
 */
package com.dalvitor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.activity.VipDetailActivity;
import com.dalvitor.app.adapter.PSListAdapter;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.bean.LeftListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * des：课程分类
 */
public class CourseFragment extends BaseFragment {
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView_right;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Source data for the tabs: getTitle supplies each tab's text, and onTabSelected matches that
     * exact text, so a title changed here must also be changed in the listener.
     */
    private ArrayList<LeftListBean> TopList = new ArrayList<>();
    private String search = "";
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList();
    PSListAdapter mPSListAdapter;
    TabLayout mTabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent the attach flag has no effect, so the inflated view is returned
        // unattached and kept as rootView for every later lookup.
        rootView = inflater.inflate(R.layout.frgment_course, null, true);
        return rootView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frgment_course;
    }


    @Override
    public void initView() {
        CommonTitleBar mCommonTitleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mTabLayout = rootView.findViewById(R.id.tablayout);
        mCommonTitleBar.setVisibility(View.VISIBLE);
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        // Order matters: index 0 becomes the first tab, which matches the child fragment installed
        // at the end of initTopList.
        TopList.add(new LeftListBean("PS基础入门", "SALON", true));
        TopList.add(new LeftListBean("PS高级进阶", "MANICURE", false));
        TopList.add(new LeftListBean("PS实例讲解", "MAKEUP", false));
        initTopList();

        rootView.findViewById(R.id.ll_sousuo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // The title bar's right text shows only when C.VIP is true; GONE removes it from layout,
        // so it cannot be tapped then.
        if (C.VIP) {
            mCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
        }else {
            mCommonTitleBar.getRightTextView().setVisibility(View.GONE);
        }
        //开通vip
        mCommonTitleBar.getRightTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                startActivity(intent);
            }
        });

    }


    private void initTopList() {
        // Builds one tab per TopList entry, in list order; the tag records the index, but
        // selection is decided by the tab text, not the tag.
        for (int i = 0; i < TopList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(i);
            tab.setText(TopList.get(i).getTitle());
            mTabLayout.addTab(tab);
        }
        mTabLayout.setSelectedTabIndicatorHeight(0);//去掉指示器
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滑动

        // The listener is attached after all tabs exist, so it does not see the first tab being
        // selected as tabs are added, and the first child is installed explicitly below. A title
        // that matches none of the three strings leaves the container unchanged.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                if (title.equals("PS基础入门")) {
                    getChildFragmentManager().beginTransaction().replace(R.id.mFrameLayout_course, new CourseFragment_01()).commit();
                }
                if (title.equals("PS高级进阶")) {
                    getChildFragmentManager().beginTransaction().replace(R.id.mFrameLayout_course, new CourseFragment_02()).commit();

                }
                if (title.equals("PS实例讲解")) {
                    getChildFragmentManager().beginTransaction().replace(R.id.mFrameLayout_course, new CourseFragment_03()).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so the current child fragment
            // stays.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each replace goes through this fragment's child fragment manager without a back stack.
        // Only one child sits in mFrameLayout_course, and Back does not step through tabs.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameLayout_course, new CourseFragment_01()).commit();
    }


    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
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
}
