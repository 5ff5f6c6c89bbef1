/*
 * An editor for a single name, used either for the user's nickname or for a pet's name, as chosen
 * by NAME_WHERE in the starting intent. initData sets the hint and the length limit for that mode,
 * fills in the current name and keeps a "count/max" counter in step with the field. When save is
 * tapped, the text is sent as a RefershNameEvent on the default EventBus, tagged with the same
 * mode value so the receiver knows which name changed, and the screen closes. Nothing is sent to a
 * server here.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Mine.Event.RefershNameEvent;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;

import org.greenrobot.eventbus.EventBus;

public class ChangeTextActivity extends BaseActivity {

  @BindView(R.id.et_nickname)
  AppCompatEditText mEtName;

  @BindView(R.id.iv_delete)
  AppCompatImageView mDelete;

  @BindView(R.id.tv_num)
  AppCompatTextView mTvNum;

  @BindView(R.id.common_rightTitle_text)
  TextView mRight;

  /**
   * The limit is replaced in initData: 8 characters when where is 0 and 6 for any other value.
   */
  private int mMaxLength = 8;

  /* 0--昵称 其他--宠物名称 */
  private int where;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_change_text;
  }

  @Override
  protected void parseArgumentsFromIntent(Intent intent) {
    where = intent.getIntExtra(MineIntentTag.NAME_WHERE, 0);
    // The current name to prefill; it may be null or empty, and initData handles both.
    nickName = intent.getStringExtra(MineIntentTag.NAME_DESC);

  }

  private String nickName;

  @Override
  protected BaseTitleBean setToolBar() {
    titleBean.setTitle(getString(R.string.str_nickname_change));
    titleBean.setRightTitle(getString(R.string.str_save));
    return titleBean;
  }

  @Override
  protected void initData() {
    if (where == 0) {//昵称
      mEtName.setHint(getResources().getString(R.string.str_profile_set_nickname_hint));
      mMaxLength = 8;
    } else {//宠物名
      mEtName.setHint(getResources().getString(R.string.str_pet_nickname_add));
      mMaxLength = 6;
    }
    // The length filter also applies to setText below, so a longer starting name is cut down to
    // the limit.
    mEtName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxLength)});

    // The first count is worked out here because the text watcher is added later; e.g. a
    // 10-character nickname with limit 8 shows "8/8", matching the trimmed text.
    mTvNum.setText((TextUtils.isEmpty(nickName) ? 0 : Math.min(nickName.length(), mMaxLength)) + "/" + mMaxLength);
    if (!TextUtils.isEmpty(nickName)) {
      mEtName.setText(nickName);
      mEtName.setSelection(mEtName.getText().length());
    }

    // Once the watcher is added, every edit, pasting included, refreshes the counter from the
    // field's whole text.
    mEtName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        String text = mEtName.getText().toString();
        mTvNum.setText(text.length() + "/" + mMaxLength);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }

  @OnClick({ R.id.iv_delete, R.id.common_rightTitle_text })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_delete://清除
        mEtName.setText("");
        // The counter is also set directly after the field is cleared.
        mTvNum.setText("0/" + mMaxLength);
        break;
      case R.id.common_rightTitle_text://保存
        RefershNameEvent event = new RefershNameEvent();
        // The mode value passes through unchanged, so the receiver can tell a nickname (0) from a
        // pet name.
        event.setFrom(where);
        // The text is sent as typed, so an empty name can also be saved.
        event.setName(mEtName.getText().toString());
        EventBus.getDefault().post(event);
        hintKbTwo(ChangeTextActivity.this);
        finish();
        break;
    }
  }
}
