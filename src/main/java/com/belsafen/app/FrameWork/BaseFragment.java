/*
 * Gives each fragment the same shell as BaseActivity. That means base_activity with its title bar,
 * the fragment layout inside base_content, and the bar filled through BaseActivity.applyTitleBar.
 * Unlike the activity, a fragment has no Intent hook and runs initEvent before initData. The view
 * is built and bound again on every onCreateView, and unbound in onDestroyView.
 */
package com.belsafen.app.FrameWork;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsafen.app.Http.ApiService;
import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fragment 基类：onCreateView 依次加载布局、ButterKnife 绑定、setToolBar、initEvent、initData。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    /** 在字段里创建：ViewPager 可能在 onCreate 之前调用 setUserVisibleHint 并发请求 */
    protected ApiService mApiservice = RetrofitNetManager.getInstance().create(ApiService.class);
    protected LoadingDialog loadingDialog;
    protected BaseTitleBean titleBean = new BaseTitleBean();
    protected int pageNo = 1;
    protected int pageSize = 10;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built on the host activity in onCreate, so it exists when onDestroyView
        // dismisses it.
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to container itself.
        View view = inflater.inflate(R.layout.base_activity, container, false);
        inflater.inflate(setContentViewResId(), (ViewGroup) view.findViewById(R.id.base_content), true);
        view.findViewById(R.id.common_back_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // Bound to the inflated view rather than the activity, so only this fragment's layout is
        // searched.
        unbinder = ButterKnife.bind(this, view);
        BaseTitleBean bean = setToolBar();
        if (bean == null) {
            // Falls back to titleBean when setToolBar returns null, as BaseActivity does.
            bean = titleBean;
        }
        BaseActivity.applyTitleBar(view, bean);
        initEvent();
        initData();
        return view;
    }

    public abstract int setContentViewResId();

    protected abstract BaseTitleBean setToolBar();

    protected abstract void initEvent();

    protected abstract void initData();

    /**
     * 请求在 io 线程执行，结果回到主线程交给 observer。
     */
    protected void netRequest(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 结束下拉刷新和上拉加载的动画，success 为请求是否成功。
     */
    protected void finishLoadAnimation(SmartRefreshLayout layout, boolean success) {
        layout.finishRefresh(success);
        layout.finishLoadMore(success);
    }

    @Override
    public void onDestroyView() {
        loadingDialog.onDismiss();
        if (unbinder != null) {
            // Unbinding clears the bound view fields, because the fragment can outlive its view
            // and the next onCreateView binds again.
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
