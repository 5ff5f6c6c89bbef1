/*
 * Activity with a fixed health-reminder title and its own layout. It reads nothing from the intent
 * and loads no data, so the screen shows only what the layout declares.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.content.Intent;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.R;

public class PetHealthActivity extends BaseActivity {


    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("健康提醒");
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pet_health;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {

    }
}
