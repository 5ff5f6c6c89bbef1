/*
 * Builds every screen inside a shared shell. The base_activity layout with the title bar sits
 * inside a SwipeBackLayout, and the subclass layout goes into its base_content. The bar is filled
 * by applyTitleBar from setToolBar's result, or from titleBean when that result is null;
 * BaseFragment reuses the same method. Each activity registers with MyApplication when created and
 * unregisters when destroyed, so MyApplication.exit can finish the ones still open.
 */
package com.belsafen.app.FrameWork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsafen.app.Http.ApiService;
import com.belsafen.app.R;
import com.belsafen.app.Utils.KeyboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 所有页面的基类：公共标题栏、ButterKnife 绑定、网络请求线程切换、加载框、分页参数。
 * onCreate 依次调用 parseArgumentsFromIntent、setToolBar、initData。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 日志 tag：页面类名 */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate; it is null before that.
     */
    protected Activity mContext;
    /**
     * One ApiService per activity, created in onCreate from the shared RetrofitNetManager.
     */
    protected ApiService mApiservice;
    protected LoadingDialog loadingDialog;
    /**
     * Used when setToolBar returns null, so a subclass may fill this object instead and return
     * null.
     */
    protected BaseTitleBean titleBean = new BaseTitleBean();
    /**
     * Paged requests start at page 1 with 10 rows; moving between pages is left to the subclasses.
     */
    protected int pageNo = 1;
    protected int pageSize = 10;

    private SwipeBackLayout mSwipeBackLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApiservice = RetrofitNetManager.getInstance().create(ApiService.class);
        loadingDialog = new LoadingDialog(this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        MyApplication.getInstance().addActivity(this);

        // 公共布局（标题栏 + base_content）放在可右滑关闭的 SwipeBackLayout 里
        getLayoutInflater().inflate(R.layout.base_activity, mSwipeBackLayout, true);
        // The shell must be the content view before findViewById can reach base_content in the
        // next step.
        setContentView(mSwipeBackLayout);
        // The page layout is attached under base_content, so its views exist before
        // ButterKnife.bind below looks them up.
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(R.id.base_content), true);
        // 默认点返回图标关闭页面；页面自己的点击事件（ButterKnife 或 initData 里设置）会替换它
        findViewById(R.id.common_back_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Binding runs after both inflates; if it ran earlier, required views would not be found
        // and binding would throw.
        unbinder = ButterKnife.bind(this);

        // The Intent is parsed before setToolBar, so a title can depend on the arguments.
        parseArgumentsFromIntent(getIntent());
        BaseTitleBean bean = setToolBar();
        if (bean == null) {
            bean = titleBean;
        }
        // The bar is applied on the whole shell root, because it lives in base_activity and not in
        // the page layout.
        applyTitleBar(mSwipeBackLayout, bean);
        // Full screen is requested after the content is set, and only when the chosen bean asks
        // for it.
        if (bean.isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // initData runs last, when the views are bound and the bar is already filled.
        initData();
    }

    /**
     * 把标题设置显示到 root 里的公共标题栏（base_title_bar）上。
     */
    static void applyTitleBar(View root, BaseTitleBean bean) {
        // When show is false, only the bar layout is hidden; the title and texts below are still
        // set.
        root.findViewById(R.id.rl_title_layout).setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.common_title_text)).setText(bean.getTitle());
        // Left and right texts that are null or empty hide their views.
        showText((TextView) root.findViewById(R.id.common_leftTitle_text), bean.getLeftTitle());
        showText((TextView) root.findViewById(R.id.common_rightTitle_text), bean.getRightTitle());
        ImageView back = (ImageView) root.findViewById(R.id.common_back_Img);
        // A null leftImg hides the back icon; otherwise the given resource is shown, which is
        // icon_back unless the page changed it.
        if (bean.getLeftImg() == null) {
            back.setVisibility(View.GONE);
        } else {
            back.setImageResource(bean.getLeftImg());
            back.setVisibility(View.VISIBLE);
        }
    }

    private static void showText(TextView textView, String text) {
        textView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected abstract int getLayoutResId();

    protected abstract void parseArgumentsFromIntent(Intent intent);

    protected abstract BaseTitleBean setToolBar();

    protected abstract void initData();

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * 请求在 io 线程执行，结果回到主线程交给 observer。
     */
    protected void netRequest(Observable observable, Observer observer) {
        // subscribeOn runs the request on the io pool; observeOn delivers results and errors on
        // the main thread, so the observer can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 结束下拉刷新和上拉加载的动画，success 为请求是否成功。
     */
    protected void finishLoadAnimation(SmartRefreshLayout layout, boolean success) {
        // Both animations are ended, so one call works whether the request came from a
        // pull-to-refresh or a load-more.
        layout.finishRefresh(success);
        layout.finishLoadMore(success);
    }

    /**
     * 隐藏软键盘
     */
    public void hintKbTwo(Activity activity) {
        KeyboardUtils.closeKeybord(activity.getWindow().getDecorView(), activity);
    }

    /**
     * delayMs 毫秒后让 view 获得焦点并弹出软键盘
     */
    public void showKeyboard(final EditText view, int delayMs) {
        // The keyboard opens on the UI thread after delayMs; a delay of 0 still waits for the next
        // pass of the message loop.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeybord(view, BaseActivity.this);
            }
        }, delayMs);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists; onDismiss does nothing if it is
        // not showing.
        loadingDialog.onDismiss();
        // The null check covers an onCreate that failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removed here so that a later MyApplication.exit does not finish this already destroyed
        // activity.
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
