// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener: called when a pull-up, the list end or autoLoadMore starts loading.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
