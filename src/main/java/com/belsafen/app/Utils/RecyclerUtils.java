/*
 * Applies one fixed setup to a SmartRefreshLayout: the caller chooses whether refresh and
 * load-more are on, while footer-follow when no more data and scrolling content after a load are
 * always off.
 */
package com.belsafen.app.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerUtils {

    public static void initSmartLayout(SmartRefreshLayout smartRefreshLayout, boolean enableRefresh, boolean enableLoadMore) {
        smartRefreshLayout.setEnableRefresh(enableRefresh);
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(false);
    }
}
