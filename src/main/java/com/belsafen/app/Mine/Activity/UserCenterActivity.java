/*
 * Shows another user's profile: a title from the launching intent, the avatar, follow, fan and
 * like counts, a follow toggle, and a tab pager whose child fragments each load content for that
 * same user. parseArgumentsFromIntent fills userName, userId and userPhonto, which setToolBar and
 * initData then read, so it must run first. initData builds the tabs, loads or fetches the avatar,
 * asks the server for follow state unless the id is the logged-in user's own, and fetches the
 * counts. Each request goes through netRequest, and its Observer touches views only when the
 * result code is 0. The follow button's selected flag holds the follow state, and onViewClicked
 * reads it to decide whether to follow or unfollow.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.Entity.UserInfoBean;
import com.belsafen.app.Entity.UserStatisticalBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Adapter.UserCenterPagerAdapter;
import com.belsafen.app.Mine.Fragment.UserCenterChildFragment;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心（他人的）
 */

public class UserCenterActivity extends BaseActivity {


    //标题栏
    @BindView(R.id.common_title_text)
    TextView tvTitle;
    //用户头像
    @BindView(R.id.iv_user_photo_user_center)
    AppCompatImageView mUserPhoto;
    //关注的数量
    @BindView(R.id.tv_follow_num_user_center)
    AppCompatTextView mFollowNum;
    //粉丝数量
    @BindView(R.id.tv_fans_num_user_center)
    AppCompatTextView mFansNum;
    //赞数量
    @BindView(R.id.tv_like_num_user_center)
    AppCompatTextView mLikeNum;
    //关注按钮
    @BindView(R.id.tb_follow_user_center)
    AppCompatTextView mTbFollow;
    //tablayout
    @BindView(R.id.fly_tab_layout_user_center)
    SlidingTabLayout mTabLayout;
    //ViewPager
    @BindView(R.id.vp_pager_user_center)
    ViewPager mViewPager;

    //适配器
    private UserCenterPagerAdapter mPagerAdapter;
    //标题
    private List<String> datas;

    /**
     * Filled from the intent; userId keys every request and is handed to every tab fragment.
     */
    private String userName;
    private String userId;
    private UserInfoBean mUserInfo;
    private String userPhonto;
    private boolean isSelect;

    /**
     * One fragment per tab title, added in title order by initFragments; the pager adapter
     * receives this same list.
     */
    ArrayList<UserCenterChildFragment> pagetList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent args) {
        // Missing extras stay null; initData calls userId.equals, so callers must always pass
        // USER_ID.
        userName = args.getStringExtra(MineIntentTag.USER_NAME);
        userId = args.getStringExtra(MineIntentTag.USER_ID);
        userPhonto = args.getStringExtra(MineIntentTag.USER_PHOTO);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // With no name the title starts empty; getUserInfo can later fill it with the nickname.
        if (!TextUtils.isEmpty(userName)) {
            titleBean.setTitle(userName);
        } else {
            titleBean.setTitle("");
        }
        return titleBean;
    }

    @Override
    protected void initData() {
        //添加字体
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "DINOT-CondBold.otf");
        // The same asset font is shared by the three count views.
        mLikeNum.setTypeface(fromAsset);
        mFollowNum.setTypeface(fromAsset);
        mFansNum.setTypeface(fromAsset);

        //初始化tabbar
        initTablayout();

        // 根据是否拿到头像初始化数据
        if (!TextUtils.isEmpty(userPhonto)) {
            // A photo URL from the intent is loaded directly and skips the user-info request;
            // without one, getUserInfo fetches both nickname and photo.
            ImageUtils.loadImgCircle(this, userPhonto, mUserPhoto, R.mipmap.icon_profile_default);
        } else {
            getUserInfo();
        }

        // For the logged-in user's own id the follow button is hidden, and only other users get
        // the follow-state query here.
        if (userId.equals(UserInfoUtils.getUserId())) {
            mTbFollow.setVisibility(View.GONE);
        } else {
            isAttention(userId);
        }

        ImageUtils.loadImgCircle(this, userPhonto, mUserPhoto, R.mipmap.icon_profile_default);
        //获取统计
        getStatistics(userId);
        //获取是否关注
        isAttention(userId);
    }

    private void initTablayout() {

        // Tab titles come from a string-array resource, and their count decides how many fragments
        // initFragments builds.
        datas = Arrays.asList(getResources().getStringArray(R.array.otherCenterArray));
        initFragments();
        // initFragments must run before this, because the adapter is given pagetList as it stands.
        mPagerAdapter = new UserCenterPagerAdapter(getSupportFragmentManager(), pagetList, datas);
        mViewPager.setAdapter(mPagerAdapter);
        // The tab layout reads its tabs from the pager's adapter, so the adapter is set before
        // this call.
        mTabLayout.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one created, so swiping between
        // nearby tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);

    }

    private void initFragments() {

        if (!datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                //创建fragment
                UserCenterChildFragment fragment = new UserCenterChildFragment();
                //传递参数
                Bundle bundle = new Bundle();
                // The index picks the tab type: 0 is NOTE, 1 is PET, and every later index is
                // RANK, so a fourth title would also get RANK.
                if (i == 0) {
                    bundle.putSerializable(MineIntentTag.USER_CENTER_TAG_KEY, MineIntentTag.USER_CENTER_TAG.NOTE);
                } else if (i == 1) {
                    bundle.putSerializable(MineIntentTag.USER_CENTER_TAG_KEY, MineIntentTag.USER_CENTER_TAG.PET);
                } else {
                    bundle.putSerializable(MineIntentTag.USER_CENTER_TAG_KEY, MineIntentTag.USER_CENTER_TAG.RANK);
                }
                // Every fragment, whatever its type, gets the viewed user's id.
                bundle.putString(MineIntentTag.USER_ID, userId);
                fragment.setArguments(bundle);
                //加入集合
                pagetList.add(fragment);
            }
        }
    }

    //获取当前用户的详细信息
    private void getUserInfo() {
        JSONObject paramJson = new JSONObject();
        try {
            // The request sends the JSON text {"userId": ...} as a string parameter.
            paramJson.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getUserInfo(paramJson.toString()), new Observer<HttpResult<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UserInfoBean> value) {

                // Code 0 means success; any other code is shown to the user as a short toast built
                // from the whole result.
                if (value.getCode() == 0) {
                    if (value.getData() != null) {
                        // Replaces the toolbar title with the server's nickname, even when an
                        // intent name was shown.
                        tvTitle.setText(value.getData().getNickName());
                        ImageUtils.loadImgCircle(mContext, value.getData().getPhoto(), mUserPhoto, R.mipmap.icon_profile_default);
                    }
                } else {
                    ToastUtils.toastShort(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures are only logged; the title and avatar keep whatever they showed
                // before.
                Logutils.e("userCenter", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.tb_follow_user_center})
    public void onViewClicked() {
        // 判断登录状态
        if (UserInfoUtils.isLogin()) {
            // Selected means already followed; unfollowing asks for confirmation first, while
            // following is sent at once.
            if (mTbFollow.isSelected()) {
                DialogUtils.showDialogTwoBtn(mContext, "确定取消关注吗？", "确定", "取消", false, new DialogUtils.DialogClick() {
                    @Override
                    public void sured() {
                        unFollowUser(userId);
                    }

                    @Override
                    public void cancled() {

                    }
                });
            } else {
                followUser(userId);
            }
        } else {
            // Without a login no request is sent and the login screen opens instead.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 获取当前被查询人用户是否被本用户关注
     */
    private void isAttention(String userId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.isAttention(paramJson.toString()), new Observer<HttpResult<HashMap<String, Integer>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HashMap<String, Integer>> value) {
                if (value.getCode() == 0) {
                    // A value of 1 leaves the button unselected with the text 关注; any other value
                    // marks it selected with 已关注, which onViewClicked then treats as followed.
                    if (value.getData().get("isAttent") == 1) {
                        mTbFollow.setSelected(false);
                        mTbFollow.setText("关注");
                    } else {
                        mTbFollow.setSelected(true);
                        mTbFollow.setText("已关注");
                    }
                } else {
                    // Unlike the other requests, only the server message is toasted here.
                    ToastUtils.toastShort(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.d("是否关注", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取人物统计
     */
    private void getStatistics(String userId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getStatiscal(paramJson.toString()), new Observer<HttpResult<UserStatisticalBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UserStatisticalBean> value) {
                if (value.getCode() == 0) {
                    // Success passes the counts bean straight to updateUserStatistics.
                    updateUserStatistics(value.getData());
                } else {
                    ToastUtils.toastShort(value);
                }
            }

            // Failures are ignored, so the count views keep their layout text.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新人物统计的数据
     */
    private void updateUserStatistics(UserStatisticalBean bean) {

        // Each count arrives as a string and is parsed as a float. Values from 0 up to 9999 are
        // shown unchanged, values of 10000 or more are divided by 10000 and shown with one decimal
        // and a "w" suffix, for example "15000" becomes 1.5 and shows as "1.5w". A negative value
        // matches neither branch and leaves the text untouched.
        if ((Float.valueOf(bean.getAttentCount()) >= 0) && (Float.valueOf(bean.getAttentCount()) < 10000)) {
            mFollowNum.setText(bean.getAttentCount());
        } else if (Float.valueOf(bean.getAttentCount()) >= 10000) {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String format = df.format(Float.valueOf(bean.getAttentCount()) / 10000);//返回的是String类型
            mFollowNum.setText(format + "w");
        }
        // Praise count feeds the like view, with the same thresholds.
        if ((Float.valueOf(bean.getPraiseCount()) >= 0) && (Float.valueOf(bean.getPraiseCount()) < 10000)) {
            mLikeNum.setText(bean.getPraiseCount());
        } else if (Float.valueOf(bean.getPraiseCount()) >= 10000) {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String format = df.format(Float.valueOf(bean.getPraiseCount()) / 10000);//返回的是String类型
            mLikeNum.setText(format + "w");

        }
        // attentedCount feeds the fans view, while attentCount above feeds the follow view.
        if ((Float.valueOf(bean.getAttentedCount()) >= 0) && (Float.valueOf(bean.getAttentedCount()) < 10000)) {
            mFansNum.setText(bean.getAttentedCount());
        } else if (Float.valueOf(bean.getAttentedCount()) >= 10000) {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String format = df.format(Float.valueOf(bean.getAttentedCount()) / 10000);//返回的是String类型
            mFansNum.setText(format + "w");

        }

    }

    /**
     * 关注用户
     */
    private void followUser(String userId) {
        JSONObject paramJson = new JSONObject();
        try {
            // attentType 1 with attentId set to the viewed user; unlike the query calls, this is
            // sent as a JSON request body.
            paramJson.put("attentType", 1);
            paramJson.put("attentId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramJson.toString());
        netRequest(mApiservice.followFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                // Only success flips the button to followed; a failed code or error leaves it as
                // it was and shows nothing.
                if (value.getCode() == 0) {
                    mTbFollow.setSelected(true);
                    mTbFollow.setText("已关注");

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

    /**
     * 取消关注
     */
    private void unFollowUser(String userId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("attentType", 1);
            paramJson.put("attentId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built exactly as in followUser; only the endpoint called differs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramJson.toString());
        netRequest(mApiservice.unFollowFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                // Success returns the button to unselected, so the next tap follows again without
                // a dialog.
                if (value.getCode() == 0) {
                    mTbFollow.setSelected(false);
                    mTbFollow.setText("关注");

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


}
