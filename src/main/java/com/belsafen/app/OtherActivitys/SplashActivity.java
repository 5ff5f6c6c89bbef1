/*
 * Decides on launch between a first-run image guide and a short splash, using a boolean stored in
 * the private "Belsafen" preferences. parseArgumentsFromIntent reads the flag before initData uses
 * it. On first run, initData shows a three-page pager; once its last page is selected, it clears
 * the flag and opens the login screen. Otherwise it waits one second and opens the main screen.
 * Either way this activity finishes after starting the next one, and back presses are ignored
 * while it is shown.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Adapter.SplashAdapter;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.R;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_splash)
    AppCompatImageView iv_splash;
    private SharedPreferences sp;
    private boolean isFirst;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // A missing key reads as true, so a fresh install or cleared app data gets the guide.
        sp = getSharedPreferences("Belsafen", MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst",true);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setFullScreen(true);
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {
        // Hides the status and navigation bars and turns off the swipe-to-close gesture, so the
        // only way out is the timed or page-driven navigation below.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        getSwipeBackLayout().setEnableGesture(false);
        if(isFirst){
            iv_splash.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            // List order fixes page order; the page listener below relies on the third image
            // sitting at index 2.
            final ArrayList<AppCompatImageView> list = new ArrayList<>();
            AppCompatImageView iv1 = new AppCompatImageView(this);
            AppCompatImageView iv2 = new AppCompatImageView(this);
            AppCompatImageView iv3 = new AppCompatImageView(this);
            iv1.setImageResource(R.mipmap.splash_1);
            iv2.setImageResource(R.mipmap.splash_2);
            iv3.setImageResource(R.mipmap.splash_3);
            iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            list.add(iv1);
            list.add(iv2);
            list.add(iv3);
            SplashAdapter adapter = new SplashAdapter(list);
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Index 2 is the last of the three pages, so swiping onto it ends the guide
                    // without any button press.
                    if(position==2){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("isFirst",false);
                                // commit writes synchronously, so the flag is stored before this
                                // activity finishes and the next launch takes the splash branch.
                                editor.commit();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 100);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * Left empty so the back key can neither leave the guide nor cut the splash delay short.
     */
    @Override
    public void onBackPressed() {

    }
}
