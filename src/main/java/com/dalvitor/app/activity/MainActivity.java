/*
 * Launcher activity. BaseActivity's onCreate sets the activity_main layout, then initView replaces
 * the contents of the main frame with a new CourseFragment, which holds the course screen.
 * initData does nothing.
 */
package com.dalvitor.app.activity;

import com.dalvitor.app.R;
import com.dalvitor.app.fragment.CourseFragment;
import com.dalvitor.common.base.BaseActivity;

/**
 * The launcher: shows the course screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_main, new CourseFragment()).commit();
    }

    @Override
    public void initData() {
    }
}
