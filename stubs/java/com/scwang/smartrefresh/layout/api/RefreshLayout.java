package com.scwang.smartrefresh.layout.api;

/**
 * Part of the stand-in for SmartRefreshLayout 1.x, which no registry here serves: the layout as
 * its listeners see it.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();
}
