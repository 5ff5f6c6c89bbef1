/*
 * Hosts the four main tabs in a pager with a bottom button bar, a side drawer of links, and
 * app-wide checks that run at start. initData registers with EventBus, shows the home tab, asks
 * the server for a newer version and fetches weather for the current location; onDestroy
 * unregisters. Tab switches go through onViewPagerChange, which keeps one of the four buttons
 * selected, sends the competition and record tabs to login when the user is logged out, and
 * recolours the status bar. Other screens steer this one through events: a sticky MainChangeBean
 * selects a tab or opens the release page, OpenDrawableEvent opens the drawer, and UnReadMsgEvent
 * toggles the message red dot.
 */
package com.belsafen.app.OtherActivitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.Entity.MainChangeBean;
import com.belsafen.app.Entity.VersionBean;
import com.belsafen.app.Entity.WeatherBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.FrameWork.MyApplication;
import com.belsafen.app.Home.Event.UnReadMsgEvent;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherActivitys.Feed.FeedBackActivity;
import com.belsafen.app.OtherAdapters.MainFragmentAdapter;
import com.belsafen.app.OtherEvent.OpenDrawableEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.DownloadUtils;
import com.belsafen.app.Utils.MyLocationUtils;
import com.belsafen.app.Utils.ToActivityUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.Utils.Utils;
import com.belsafen.app.View.NoScrollViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Tab indices double as pager page positions and as the values carried by
     * MainChangeBean.getMainPos. In that event the value 4 means the release page, not a tab.
     */
    public static final int TAB_HOME = 0;

    public static final int TAB_COMPETE = 1;
    public static final int TAB_NOTE = 2;
    public static final int TAB_MINE = 3;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rg_main)
    LinearLayout rg_main;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.radio_home)
    Button radioHome;
    @BindView(R.id.radio_compete)
    Button radioCompete;
    @BindView(R.id.radio_note_put)
    ImageView radioRelease;
    @BindView(R.id.radio_note_show)
    Button radioNote;
    @BindView(R.id.radio_mine)
    Button radioMine;
    @BindView(R.id.tv_location)
    TextView mLocation;
    @BindView(R.id.tv_weather)
    TextView mWeather;
    @BindView(R.id.ll_msg_center)
    LinearLayout mMsgCenter;
    @BindView(R.id.ll_problem)
    LinearLayout mProblem;
    @BindView(R.id.ll_setting_msg)
    LinearLayout mSettingMsg;
    @BindView(R.id.ll_sub_advice)
    LinearLayout mSubAdvice;
    @BindView(R.id.tv_version)
    AppCompatTextView mVersion;
    @BindView(R.id.iv_msg_red_point)
    AppCompatImageView mMsgRedPoint;
    private MainFragmentAdapter adapter;
    /**
     * Holds the device location read in getWeather. It stays null until location permission has
     * been granted.
     */
    private Location location = null;


    @Override
    protected BaseTitleBean setToolBar() {
        //禁止滑动关闭
        getSwipeBackLayout().setEnableGesture(false);
        titleBean.setTitle("首页");
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Registers first so that sticky MainChangeBean events posted earlier are delivered right
        // away. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);


        if (getSupportFragmentManager() != null) {
            adapter = new MainFragmentAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // A limit of 3 keeps up to three pages on each side of the current one in memory,
            // which covers every tab index from 0 to 3 whichever tab is shown.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(TAB_HOME, false);
        }
        // Matches the pager's starting page, so the home button shows as selected without going
        // through onViewPagerChange.
        radioHome.setSelected(true);

        //检测版本更新
        getVersion();
        //天气获取
        getWeather();

        //版本
        try {
            // Shows the installed version name prefixed with V; for example, versionName 1.2.0
            // gives "V1.2.0". If the lookup throws, the label is left unchanged.
            mVersion.setText("V" +getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The drawer starts locked closed, so user gestures cannot open it. It opens only through
        // the openDrawer call in openDrawale.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // While the drawer is open it is unlocked so the user can swipe or tap outside to
                // close it. Closing it locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @OnClick({R.id.radio_home, R.id.radio_compete, R.id.radio_mine, R.id.radio_note_put, R.id.radio_note_show,
            R.id.ll_msg_center, R.id.ll_problem, R.id.ll_setting_msg, R.id.ll_sub_advice})
    public void onClick(View view) {
        // Tab buttons go through onViewPagerChange and drawer items open their screens directly.
        // The release button opens the release picker only for a logged-in user and otherwise goes
        // to login.
        switch (view.getId()) {
            case R.id.radio_home://首页
                onViewPagerChange(TAB_HOME);
                break;
            case R.id.radio_compete://竞赛
                onViewPagerChange(TAB_COMPETE);
                break;
            case R.id.radio_note_put://弹出栏发布
                if (UserInfoUtils.isLogin()) {
                    startActivity(new Intent(this, NoteReleaseSelectActivity.class));
                } else {
                    ToActivityUtils.toLoginActivity(this);
                }
                break;
            case R.id.radio_note_show://记录
                onViewPagerChange(TAB_NOTE);
                break;
            case R.id.radio_mine://我的
                onViewPagerChange(TAB_MINE);
                break;

            case R.id.ll_msg_center://消息中心
                // Message centre and FAQ share one web view screen and are told apart only by the
                // URL and title extras.
                startActivity(new Intent(this, MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgCenterUrl)
                        .putExtra(MineIntentTag.MSG_WEB_TITLE, getString(R.string.str_msg_center)));
                break;
            case R.id.ll_problem://常见问题
                startActivity(new Intent(this, MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgProblem)
                        .putExtra(MineIntentTag.MSG_WEB_TITLE, getString(R.string.str_FAQ)));
                break;
            case R.id.ll_setting_msg://设置信息

                startActivity(new Intent(this, MsgSettingActivity.class));
                break;
            case R.id.ll_sub_advice://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;

        }
    }

    /**
     * The competition and record tabs require login. When the user is logged out, the buttons and
     * page stay as they were and the login screen opens, but the status bar is still reset to
     * white. Values outside 0 to 3 match no case and change nothing. For example,
     * onViewPagerChange(TAB_NOTE) while logged in selects radioNote, deselects the other three
     * buttons and shows page 2.
     */
    public void onViewPagerChange(int position) {
        switch (position) {
            case TAB_HOME://首页

                radioHome.setSelected(true);
                radioCompete.setSelected(false);
                radioNote.setSelected(false);
                radioMine.setSelected(false);

                viewPager.setCurrentItem(TAB_HOME, false);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
            case TAB_COMPETE://竞赛
                if (UserInfoUtils.isLogin()) {
                    radioHome.setSelected(false);
                    radioCompete.setSelected(true);
                    radioNote.setSelected(false);
                    radioMine.setSelected(false);
                    viewPager.setCurrentItem(TAB_COMPETE, false);
                } else {
                    ToActivityUtils.toLoginActivity(this);
                }
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
            case TAB_NOTE://记录
                if (UserInfoUtils.isLogin()) {
                    radioHome.setSelected(false);
                    radioCompete.setSelected(false);
                    radioNote.setSelected(true);
                    radioMine.setSelected(false);
                    viewPager.setCurrentItem(TAB_NOTE, false);
                } else {
                    ToActivityUtils.toLoginActivity(this);
                }
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
            case TAB_MINE://我的
                radioHome.setSelected(false);
                radioCompete.setSelected(false);
                radioNote.setSelected(false);
                radioMine.setSelected(true);

                // Only the mine tab uses a yellow status bar. Every other branch sets it back to
                // white, so each branch must apply its own colours on every switch.
                viewPager.setCurrentItem(TAB_MINE, false);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.yellow_ffd738)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this screen directly.
        // Confirming the dialog calls MyApplication's exit, and cancelling leaves everything as it
        // is.
        DialogUtils.showDialogTwoBtn(this, "确定要退出程序吗？", "确定", "取消", false, new DialogUtils.DialogClick() {
            @Override
            public void sured() {
                MyApplication.getInstance().exit();
            }

            @Override
            public void cancled() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void getWeather() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Both location permissions must already be granted to load the weather at once. Otherwise
        // both are requested and the weather is loaded only on grant. A refusal shows a dialog and
        // leaves the city and weather labels unchanged.
        boolean locationPermission = rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!locationPermission) {
            Disposable subscribe = rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            location = MyLocationUtils.getLocation(MainActivity.this);
                            getLocation(location);
                        } else {
                            DialogUtils.showDialogOneBtn(MainActivity.this, getResources().getString(R.string.locationRefused), "确定", false, null);
                        }
                    });
            new CompositeDisposable().add(subscribe);
        } else {
            location = MyLocationUtils.getLocation(this);
            getLocation(location);

        }
    }

    private void getLocation(Location location) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null location still sends the weather request, with empty strings for the
            // coordinates, as {"lng":"","lat":""}.
            if (location != null) {
                jsonObject.put("lng", location.getLongitude());
                jsonObject.put("lat", location.getLatitude());
            } else {
                jsonObject.put("lng", "");
                jsonObject.put("lat", "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getWeatherInfo(jsonObject.toString()), new Observer<HttpResult<WeatherBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<WeatherBean> res) {
                // Shows the city name and temperature text from the reply. Errors are ignored and
                // leave both labels as they were.
                mLocation.setText(res.getData().getCurrentCity());
                mWeather.setText(res.getData().getTemperature());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //检测更新
    public void getVersion() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Sends the installed version code with appType "2". The reply's renewable flag
            // decides whether an update is offered.
            jsonObj.put("currentVersion", Utils.getVersionCode());
            jsonObj.put("appType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getVersion(jsonObj.toString()), new Observer<HttpResult<VersionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<VersionBean> res) {
                // Any non-zero result code ends here silently. Only a renewable value equal to 1
                // shows the update dialog.
                if (res.getCode() != 0) return;

                if (res.getData().getRenewable() == 1) {//可升级
                    DialogUtils.showNewVersion(mContext, res.getData(), new DialogUtils.DialogClick() {
                        @Override
                        public void sured() {
                            // The progress dialog is shown at 0 first, then updated from
                            // onProgress, and set to 100 on completion.
                            DialogUtils.showDownloadProgress(mContext, 0);
                            // The URL is the configured download base followed by the path in the
                            // reply. The target file sits in the app's external Downloads folder
                            // and is named Belsafen_ followed by the current milliseconds and
                            // .apk, so each download gets a new name.
                            DownloadUtils.startDownload(RequestUrlMap.fileDownloadUrl + res.getData().getUrl(),
                                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                                            + "/Belsafen_" + System.currentTimeMillis() + ".apk", new DownloadUtils.DownloaderListener() {
                                        @Override
                                        public void onLoading() {

                                        }

                                        @Override
                                        public void onProgress(int progress) {
                                            DialogUtils.showDownloadProgress(mContext, progress);
                                        }

                                        @Override
                                        public void onCompleted(final BaseDownloadTask task) {
                                            DialogUtils.showDownloadProgress(mContext, 100);
                                            // Installation starts one second after 100% is shown,
                                            // using the path the finished task reports instead of
                                            // rebuilding it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //从下载完成回调中获取
                                                    DownloadUtils.installApk(task.getPath(), mContext);
                                                }
                                            }, 1000);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }

                        @Override
                        public void cancled() {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MainChangeBean bean) {
        // Because delivery is sticky, a MainChangeBean posted before this screen registered still
        // arrives once initData registers. The event applies only when isMainActivity or
        // isMainAndChild is true.
        if (bean != null && (bean.isMainActivity() || bean.isMainAndChild())) {
            //4 表示打开发布页
            if (bean.getMainPos() == 4) {
                startActivity(new Intent(this, NoteReleaseSelectActivity.class));
            } else {
                // Positions 0 to 3 switch tabs through the same login checks as a button tap.
                onViewPagerChange(bean.getMainPos());
            }
        }

    }

    @Subscribe
    public void openDrawale(OpenDrawableEvent event) {
        // Only a true flag opens the drawer. The drawer listener then unlocks it until it closes.
        if (event.isOpenDrawable()) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Subscribe
    public void isUnReadMsg(UnReadMsgEvent event) {
        // Swaps the message-centre icon between the image with a dot and the plain one. The event
        // carries only this flag, not a count.
        if (event.isUnRead()) {//显示红点

            mMsgRedPoint.setImageResource(R.mipmap.icon_drawerlayout_msgcenter_point);
        } else {//隐藏红点
            mMsgRedPoint.setImageResource(R.mipmap.icon_drawerlayout_msgcenter);
        }
    }
}
