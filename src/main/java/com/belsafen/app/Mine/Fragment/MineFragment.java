/*
 * Implements the "Mine" tab: a header with avatar, nickname and signature, four counters (follow,
 * like, fans, published), and entries that open other screens. When a user is logged in, initData
 * requests statistics and profile data through the base class's netRequest, and the callbacks
 * write the results into the bound views. On a failed profile request, values cached in
 * UserInfoUtils are shown instead. EventBus events from elsewhere in the app keep the header in
 * step: a refresh event reloads it from the cache, and a sign-out event resets it. The fragment
 * registers on EventBus in onStart and unregisters in onDestroy.
 */
package com.belsafen.app.Mine.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Entity.MainChangeBean;
import com.belsafen.app.Entity.UserInfoBean;
import com.belsafen.app.Entity.UserStatisticalBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.AccountSecurityActivity;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Activity.MineWebViewActivity;
import com.belsafen.app.Mine.Activity.MyAccountActivity;
import com.belsafen.app.Mine.Activity.Pet.PetActivity;
import com.belsafen.app.Mine.Activity.ProfileActivity;
import com.belsafen.app.Mine.Activity.StatisticsActivity;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.Mine.Event.SignOutEvent;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {

    /**
     * Header views. The default profile icon is used whenever the photo URL cannot be loaded or
     * the user signs out.
     */
    @BindView(R.id.iv_profile_photo_mine)
    AppCompatImageView mPhoto;
    @BindView(R.id.tv_name_mine)
    AppCompatTextView mTvName;
    @BindView(R.id.tv_signature_mine)
    AppCompatTextView mTvSignature;
    /**
     * Whole header area; tapping it opens the profile when logged in and the login screen
     * otherwise.
     */
    @BindView(R.id.cl_head_layout_mine)
    ConstraintLayout mClHeadLayout;
    /**
     * Tappable counter blocks. Each block opens a list screen, except the published block, which
     * switches the main page through EventBus.
     */
    @BindView(R.id.ll_follow_mine)
    LinearLayout mLlFollow;
    @BindView(R.id.ll_like_mine)
    LinearLayout mLlLike;
    @BindView(R.id.ll_fans_mine)
    LinearLayout mLlFans;
    @BindView(R.id.ll_formal_mine)
    LinearLayout mLlFormal;
    /**
     * Counter texts, filled by updateUserStatistics and set to "0" by signOut; initData gives all
     * four the condensed bold font.
     */
    @BindView(R.id.tv_follow_num_mine)
    AppCompatTextView mTvFollowNum;
    @BindView(R.id.tv_like_num_mine)
    AppCompatTextView mTvLikeNum;
    /**
     * Menu rows, all routed through onViewClicked.
     */
    @BindView(R.id.cl_my_collect_mine)
    ConstraintLayout mClMyCollect;
    @BindView(R.id.cl_my_pet_mine)
    ConstraintLayout mClMyPet;
    @BindView(R.id.cl_my_compet_mine)
    ConstraintLayout mClMyCompet;
    @BindView(R.id.cl_my_account_mine)
    ConstraintLayout mClMyAccount;
    @BindView(R.id.cl_account_security_mine)
    ConstraintLayout mClSafety;
    @BindView(R.id.cl_invite_friend_mine)
    ConstraintLayout mClInviteFriend;
    @BindView(R.id.tv_my_fans_num_mine)
    AppCompatTextView mTvMyFansNum;
    @BindView(R.id.tv_my_formal_num_mine)
    AppCompatTextView mTvMyFormalNum;

    /**
     * Returns the inherited titleBean with its show flag set to false, so this tab has no toolbar.
     */
    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    /**
     * Runs after the views are bound, since it writes to the ButterKnife fields; the font file is
     * loaded from the app's assets folder.
     */
    @Override
    protected void initData() {
        //设置字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINOT-CondBold.otf");
        mTvFollowNum.setTypeface(typeface);
        mTvLikeNum.setTypeface(typeface);
        mTvMyFansNum.setTypeface(typeface);
        mTvMyFormalNum.setTypeface(typeface);
        // With no login, no request is made and the layout's own texts and counts stay on screen
        // until a refresh event arrives.
        if (UserInfoUtils.isLogin()) {
            //获取用户统计数据
            getStatistics();
            //获取用户信息
            getUserInfo();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every entry first checks UserInfoUtils.isLogin(); a logged-out user is always sent to
     * LoginActivity, whichever view was tapped.
     */
    @OnClick({R.id.cl_head_layout_mine, R.id.cl_my_collect_mine, R.id.cl_my_pet_mine, R.id.cl_my_compet_mine, R.id.cl_my_account_mine, R.id.cl_account_security_mine, R.id.cl_invite_friend_mine, R.id.ll_follow_mine, R.id.ll_like_mine, R.id.ll_fans_mine, R.id.ll_formal_mine})
    public void onViewClicked(View view) {

        Intent intent;
        // Web entries reuse one MineWebViewActivity, which is told its title, full URL and collect
        // flag through extras. The four list entries reuse StatisticsActivity, which is told its
        // title and a STATISTICS_TYPE_VALUE constant.
        switch (view.getId()) {
            case R.id.cl_head_layout_mine:
                if (UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), ProfileActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_my_collect_mine:
                if (UserInfoUtils.isLogin()) {
                    // Favorites page: the URL is built as RequestUrlMap.H5_HOST plus
                    // "/collection/index", and MINE_IS_COLLECT is true only for this entry.
                    intent = new Intent(getActivity(), MineWebViewActivity.class);
                    intent.putExtra(MineIntentTag.WEB_TITLE, "收藏夹");
                    intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/collection/index");
                    intent.putExtra(MineIntentTag.MINE_IS_COLLECT, true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_my_pet_mine:
                if (UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), PetActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_my_compet_mine://赛事资料
                if (UserInfoUtils.isLogin()) {
                    // Same web screen as favorites, but with the "/personal/game" path and
                    // MINE_IS_COLLECT set to false.
                    intent = new Intent(getActivity(), MineWebViewActivity.class);
                    intent.putExtra(MineIntentTag.WEB_TITLE, getString(R.string.str_mine_mycompete));
                    intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/personal/game");
                    intent.putExtra(MineIntentTag.MINE_IS_COLLECT, false);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_my_account_mine:
                if (UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_account_security_mine:
                if (UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.cl_invite_friend_mine://推荐给好友
                if (UserInfoUtils.isLogin()) {
                    //邀请
                    intent = new Intent(getActivity(), StatisticsActivity.class);
                    intent.putExtra(MineIntentTag.STATISTICS_TITLE, context.getString(R.string.str_mine_recommend_to_friends));
                    intent.putExtra(MineIntentTag.STATISTICS_TYPE, MineIntentTag.STATISTICS_TYPE_VALUE.INVERT);
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_follow_mine://关注
                if (UserInfoUtils.isLogin()) {
                    intent = new Intent(getActivity(), StatisticsActivity.class);
                    intent.putExtra(MineIntentTag.STATISTICS_TITLE, context.getString(R.string.str_mine_follow));
                    intent.putExtra(MineIntentTag.STATISTICS_TYPE, MineIntentTag.STATISTICS_TYPE_VALUE.FOLLOW);
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.ll_like_mine://获赞
                if (UserInfoUtils.isLogin()) {
                    intent = new Intent(getActivity(), StatisticsActivity.class);
                    intent.putExtra(MineIntentTag.STATISTICS_TITLE, context.getString(R.string.str_mine_like));
                    intent.putExtra(MineIntentTag.STATISTICS_TYPE, MineIntentTag.STATISTICS_TYPE_VALUE.LIKE);
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.ll_fans_mine://粉丝
                if (UserInfoUtils.isLogin()) {
                    intent = new Intent(getActivity(), StatisticsActivity.class);
                    intent.putExtra(MineIntentTag.STATISTICS_TITLE, context.getString(R.string.str_mine_fans));
                    intent.putExtra(MineIntentTag.STATISTICS_TYPE, MineIntentTag.STATISTICS_TYPE_VALUE.FANS);
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_formal_mine:
                if (UserInfoUtils.isLogin()) {
                    //切换主页面及子页面
                    MainChangeBean mainChangeBean = new MainChangeBean();
                    mainChangeBean.setMainAndChild(true);
                    mainChangeBean.setMainPos(2);
                    mainChangeBean.setChildPos(2);
                    // Posted as sticky, so a subscriber that registers after this call still
                    // receives the last MainChangeBean.
                    EventBus.getDefault().postSticky(mainChangeBean);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * onStart can run many times for one fragment instance, so the isRegistered check keeps
     * EventBus from rejecting a second registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics: onPageStart here is paired with onPageEnd under the same
        // label in onPause.
        MobclickAgent.onPageStart("我的"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    /**
     * Unregistering here means the fragment keeps receiving refresh and sign-out events while
     * stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the profile from the server. On success, the first UserInfoDB row and the header are
     * both updated; on error, the header falls back to the UserInfoUtils values.
     */
    private void getUserInfo() {
        netRequest(mApiservice.getUserInfo(""), new Observer<HttpResult<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<UserInfoBean> value) {
                // Only code 0 is treated as success; any other code leaves the header unchanged
                // and shows no message.
                if (value.getCode() == 0) {
                    UserInfoBean userInfoBean = value.getData();
                    //更新数据库
                    UserInfoDB userInfoDB = LitePal.findFirst(UserInfoDB.class);
                    if (userInfoDB != null) {
                        userInfoDB.setArea(userInfoBean.getArea());
                        userInfoDB.setBirthday(userInfoBean.getBirthday());
                        userInfoDB.setCityCode(userInfoBean.getCityCode());
                        userInfoDB.setGender(userInfoBean.getGender());
                        userInfoDB.setPhoto(userInfoBean.getPhoto());
                        userInfoDB.setProvinceCode(userInfoBean.getProvinceCode());
                        userInfoDB.setPersonalized(userInfoBean.getPersonalized());
                        userInfoDB.save();
                    }
                    mTvName.setText(userInfoBean.getNickName());
                    // An empty signature keeps whatever text the view already had, such as the
                    // layout hint.
                    if (!TextUtils.isEmpty(userInfoBean.getPersonalized())) {
                        mTvSignature.setText(userInfoBean.getPersonalized());
                    }
                    ImageUtils.loadImgCircle(getActivity(), userInfoBean.getPhoto(), mPhoto, R.mipmap.icon_profile_default);
                }
            }

            // Network or parse failure: if still logged in, the header is filled from locally
            // cached user data; if logged out, nothing changes.
            @Override
            public void onError(Throwable e) {
                if (UserInfoUtils.isLogin()) {
                    mTvName.setText(UserInfoUtils.getNickName());
                    if (!TextUtils.isEmpty(UserInfoUtils.getPersonalized())) {
                        mTvSignature.setText(UserInfoUtils.getPersonalized());
                    }
                    ImageUtils.loadImgCircle(UserInfoUtils.getPhoto(), mPhoto, R.mipmap.icon_profile_default);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取用户统计数据
    private void getStatistics() {
        // The request body is an empty JSON object, which serializes as "{}".
        JSONObject jsonObject = new JSONObject();
        netRequest(mApiservice.getStatiscal(jsonObject.toString()), new Observer<HttpResult<UserStatisticalBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UserStatisticalBean> userStatisticalBeanHttpResult) {
                // On success, the counters are redrawn. On any other code, the whole HttpResult is
                // handed to ToastUtils to show a short message, and the counters keep their old
                // values.
                if (userStatisticalBeanHttpResult.getCode() == 0) {
                    UserStatisticalBean userStatisticalBean = userStatisticalBeanHttpResult.getData();
                    updateUserStatistics(userStatisticalBean);
                } else {
                    ToastUtils.toastShort(userStatisticalBeanHttpResult);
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

    //更新用户统计数据
    private void updateUserStatistics(UserStatisticalBean userStatisticalBean) {

        // Each count arrives as a string and is parsed with Float.valueOf. A null string throws
        // NullPointerException and non-numeric text throws NumberFormatException. A negative value
        // matches neither branch, so the old text stays.
        if (Float.valueOf(userStatisticalBean.getAttentCount()) >= 0 && Float.valueOf(userStatisticalBean.getAttentCount()) < 10000) {
            // Values 0 to 9999 are shown exactly as the server sent them, e.g. "9999" stays
            // "9999".
            mTvFollowNum.setText(userStatisticalBean.getAttentCount());
        } else if (Float.valueOf(userStatisticalBean.getAttentCount()) >= 10000) {
            // At 10000 and above, the value is divided by 10000 and formatted to one decimal
            // place, with a "w" suffix marking units of ten thousand; e.g. 12345 becomes 1.2345
            // and is shown as "1.2w", and 15000 as "1.5w".
            String num1 = new DecimalFormat("0.0").format(Float.valueOf(userStatisticalBean.getAttentCount()) / 10000);
            mTvFollowNum.setText(num1 + "w");
        }
        // Likes use the same thresholds and format as the follow count.
        if (Float.valueOf(userStatisticalBean.getPraiseCount()) >= 0 && Float.valueOf(userStatisticalBean.getPraiseCount()) < 10000) {
            mTvLikeNum.setText(userStatisticalBean.getPraiseCount());
        } else if (Float.valueOf(userStatisticalBean.getPraiseCount()) >= 10000) {
            String num2 = new DecimalFormat("0.0").format(Float.valueOf(userStatisticalBean.getPraiseCount()) / 10000);
            mTvLikeNum.setText(num2 + "w");
        }
        // Fans come from getAttentedCount, distinct from getAttentCount used for follows above.
        if (Float.valueOf(userStatisticalBean.getAttentedCount()) >= 0 && Float.valueOf(userStatisticalBean.getAttentedCount()) < 10000) {
            mTvMyFansNum.setText(userStatisticalBean.getAttentedCount());
        } else if (Float.valueOf(userStatisticalBean.getAttentedCount()) >= 10000) {
            String num3 = new DecimalFormat("0.0").format(Float.valueOf(userStatisticalBean.getAttentedCount()) / 10000);
            mTvMyFansNum.setText(num3 + "w");
        }
        // Published count, shown in the block that switches the main page.
        if (Float.valueOf(userStatisticalBean.getPublishCount()) >= 0 && Float.valueOf(userStatisticalBean.getPublishCount()) < 10000) {
            mTvMyFormalNum.setText(userStatisticalBean.getPublishCount());
        } else if (Float.valueOf(userStatisticalBean.getPublishCount()) >= 10000) {
            String num4 = new DecimalFormat("0.0").format(Float.valueOf(userStatisticalBean.getPublishCount()) / 10000);
            mTvMyFormalNum.setText(num4 + "w");
        }
    }

    /**
     * eventbus接收刷新数据信息
     * 修改用户信息
     *
     * @param refershMineEvent
     */
    @Subscribe
    public void refView(RefershMineEvent refershMineEvent) {
        // Runs on the posting thread, since @Subscribe uses the default thread mode. Only acts
        // when the event's flag is true and the user is logged in.
        if (refershMineEvent.isRefesh()) {
            if (UserInfoUtils.isLogin()) {
                mTvName.setText(UserInfoUtils.getNickName());
                // Unlike getUserInfo, the signature is set even when empty, which clears any hint
                // text.
                mTvSignature.setText(UserInfoUtils.getPersonalized());
                ImageUtils.loadImgCircle(getActivity(), UserInfoUtils.getPhoto(), mPhoto, R.mipmap.icon_profile_default);
                // The header is taken from the local cache without a profile request, but
                // statistics are fetched again from the server.
                getStatistics();
            }
        }
    }

    //退出登录
    @Subscribe
    public void signOut(SignOutEvent signOutEvent) {
        // Restores the logged-out look: login prompt as the name, default avatar, signature hint
        // and all four counters at "0". The cached user data is not touched here.
        if (signOutEvent.isSignOut()) {
            mTvName.setText(getString(R.string.str_tologin));
            mPhoto.setImageResource(R.mipmap.icon_profile_default);
            mTvSignature.setText(getString(R.string.str_profile_set_signature_hint));
            //设置统计数据为0
            mTvFollowNum.setText("0");
            mTvMyFansNum.setText("0");
            mTvLikeNum.setText("0");
            mTvMyFormalNum.setText("0");
        }
    }
}
