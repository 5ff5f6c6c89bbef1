/*
 * Lets the user pick one of three visibility choices and hands that choice back to the caller. The
 * starting choice comes from the POSITION extra. Each row click moves the choice, updating both
 * the remembered index and its label text, and shows only that row's check image. Tapping the
 * toolbar's right-hand title returns RESULT_OK with the index under POSITION and the label under
 * SELECTTEXT, so a caller can pass the returned index straight back in next time.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.R;

import java.util.ArrayList;

public class VisibleRangeActivity extends BaseActivity {
    public static final String POSITION = "position";
    public static final String SELECTTEXT = "selectText";
    @BindView(R.id.tv_open)
    AppCompatTextView tv_open;
    @BindView(R.id.tv_friend)
    AppCompatTextView tv_friend;
    @BindView(R.id.tv_private)
    AppCompatTextView tv_private;
    @BindView(R.id.cb_open)
    AppCompatImageView cb_open;
    @BindView(R.id.cb_friend)
    AppCompatImageView cb_friend;
    @BindView(R.id.cb_myself)
    AppCompatImageView cb_myself;
    private int mCurrentPosition = 0;
    /**
     * Default label, kept only when the incoming position is outside 0 to 2; then no switch case
     * runs and the check images keep their layout visibility.
     */
    private String mSelectedText = "公开";
    private ArrayList<View>  views = new ArrayList<>();

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        mCurrentPosition = intent.getIntExtra(POSITION,0);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("谁可以看");
        titleBean.setRightTitle("完成");
        return titleBean;
    }

    @Override
    protected void initData() {
        // List order must match the positions 0, 1 and 2 used by the switch blocks, since
        // setCheckBoxShow indexes this list by position.
        views.add(cb_open);views.add(cb_friend); views.add(cb_myself);
        switch (mCurrentPosition){
            case 0:
                mSelectedText = tv_open.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
            case 1:
                mSelectedText = tv_friend.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
            case 2:
                mSelectedText = tv_private.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
        }
    }

    /**
     * Shows the check image at the given index and hides the other two; for example, position 1
     * leaves cb_friend visible and makes cb_open and cb_myself gone. The parameter shadows the
     * field of the same name.
     */
    private void setCheckBoxShow(int mCurrentPosition) {
        if(!views.isEmpty()){
            for(int i = 0;i<views.size();i++){
                if(i == mCurrentPosition){
                    views.get(i).setVisibility(View.VISIBLE);
                }else{
                    views.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visible_range;
    }

    @OnClick({R.id.view_public, R.id.view_friends, R.id.view_myself,R.id.common_rightTitle_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_public:
                mCurrentPosition = 0;
                mSelectedText = tv_open.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
            case R.id.view_friends:
                mCurrentPosition = 1;
                mSelectedText = tv_friend.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
            case R.id.view_myself:
                mCurrentPosition = 2;
                mSelectedText = tv_private.getText().toString();
                setCheckBoxShow(mCurrentPosition);
                break;
            // Only this branch sets a result; leaving any other way finishes with the platform
            // default of RESULT_CANCELED and no extras.
            case R.id.common_rightTitle_text:
                Intent intent = new Intent();
                intent.putExtra(POSITION, mCurrentPosition);
                intent.putExtra(SELECTTEXT, mSelectedText);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
