package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x, which no registry here serves: a container of one content
 * view. Pulling the content down at its top shows an indicator and calls the refresh listener;
 * pulling it up at its end does the same for the load-more listener. finishRefresh and
 * finishLoadMore hide the indicator.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar mIndicator;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicator = new ProgressBar(context);
        mIndicator.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        mIndicator.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        mIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(event);
            if (pull > 0 && mRefreshListener != null) {
                showIndicator(Gravity.TOP);
                mRefreshListener.onRefresh(this);
            } else if (pull < 0 && mLoadMoreListener != null) {
                showIndicator(Gravity.BOTTOM);
                mLoadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /**
     * 1 for a pull down with the content at its top, -1 for a pull up with it at its end, else 0.
     */
    private int pull(MotionEvent event) {
        float dy = event.getY() - mDownY;
        View content = getChildAt(0);
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void showIndicator(int gravity) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | gravity;
        mIndicator.setVisibility(VISIBLE);
        mIndicator.requestLayout();
    }
}
