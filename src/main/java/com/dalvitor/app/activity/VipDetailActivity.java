package com.dalvitor.app.activity;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseActivity;

/**
 * The VIP purchase screen. No purchase service is set up, so it sells and unlocks nothing.
 */
public class VipDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
