/*
 * Holds the compete tab as a fragment: it hides its toolbar and inflates fragment_compete, with no
 * data loading or event wiring.
 */
package com.belsafen.app.Compete.Fragment;

import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.R;

public class CompeteFragment extends BaseFragment {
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
        return R.layout.fragment_compete;
    }
}
