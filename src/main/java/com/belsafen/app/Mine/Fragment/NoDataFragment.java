/*
 * Shows the blank layout with the toolbar hidden and does no data loading or event setup, serving
 * as an empty page.
 */
package com.belsafen.app.Mine.Fragment;

import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.R;

public class NoDataFragment extends BaseFragment{
    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_blank;
    }
}
