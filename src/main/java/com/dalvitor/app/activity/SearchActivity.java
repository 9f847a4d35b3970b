/*
 * Search screen. It only sets the activity_search layout; initView and initData are empty, so
 * nothing is loaded or searched.
 */
package com.dalvitor.app.activity;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
