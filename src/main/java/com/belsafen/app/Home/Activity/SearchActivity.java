/*
 * Runs the search entry screen: a text box, a clear button, and a flow of past search terms kept
 * in shared preferences. initData loads the history into mTag and installs the tag-tap,
 * text-change and keyboard-search listeners. onResume reloads mTag from storage and rebuilds the
 * tag adapter over it, so history saved by a search shows up when the user returns. Submitting
 * from the keyboard or the search button moves the term to the front of mTag and caps the list. It
 * then saves the list and opens SearchResultActivity with the term.
 */
package com.belsafen.app.Home.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.SPUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

    /**
     * Filled by SearchActivity_ViewBinding; clicks on four of these views arrive at searchClick.
     */
    @BindView(R.id.et_search)
    AppCompatEditText mEtInput;
    @BindView(R.id.tv_search)
    AppCompatTextView mSearch;
    @BindView(R.id.iv_back_search)
    AppCompatImageView mBack;//返回按钮
    @BindView(R.id.iv_del_history)
    AppCompatImageView mDelHistory;//删除历史记录按钮
    @BindView(R.id.id_flowlayout_search)
    TagFlowLayout mTagFlow;//搜索历史
    @BindView(R.id.cl_search)
    ConstraintLayout mDelLayout;//删除历史记录布局
    @BindView(R.id.iv_delete_search)
    AppCompatImageView mClearText;


    //用于保存数据
    private ArrayList<String> mTag;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Hides the base title bar for this screen.
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mTag must already have been set by initData, since clear would fail on null. The list is
        // refilled in place, not replaced, so the tag-click listener and searchClick keep using
        // the same list object the new adapter wraps.
        mTag.clear();
        mTag.addAll(SPUtils.getStrListValue(SearchActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG));
        // A fresh adapter is set on every resume so the tags redraw from the reloaded list.
        mTagFlow.setAdapter(new TagAdapter<String>(mTag) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with the flow layout as parent but attachToRoot false keeps the item's
                // layout params while leaving the adding to the flow layout.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, mTagFlow, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    protected void initData() {
        //自动弹出键盘
        showKeyboard(mEtInput, 0);
        //搜索历史
        mTag = SPUtils.getStrListValue(SearchActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG);
        //item点击事件
        mTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped term is put in the box and searched directly; a tap does not change
                // the history order.
                mEtInput.setText(mTag.get(position)); //选中后搜索关键字
                mEtInput.setSelection(mTag.get(position).length());//选中后光标在文字后面
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra(HomeIntentTag.KEY_WORD, mEtInput.getText().toString());
                startActivity(intent);
                return true;
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box has text.
                if (s.length() > 0) {
                    mClearText.setVisibility(View.VISIBLE);
                } else {
                    mClearText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // The emptiness check trims, but the term saved and searched is the untrimmed
                    // text, so "  shoes " is stored with its spaces and counts as different from
                    // "shoes" in the duplicate check.
                    if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                        ToastUtils.toastShort("请输入搜索内容");
                    } else {
                        // An earlier entry equal to the term is removed so the term ends up once,
                        // at the front, after the insert below.
                        for (int i = 0; i < mTag.size(); i++) {
                            if (mTag.get(i).equals(mEtInput.getText().toString())) {
                                mTag.remove(i);
                            }
                        }
                        mTag.add(0, mEtInput.getText().toString());
                        // The cap applies after the insert: 19 old entries plus the new one make
                        // 20, which meets the limit, so the last entry is dropped and 19 remain;
                        // the list therefore keeps at most 19 terms.
                        if (mTag.size() >= 20) {
                            mTag.remove(mTag.size() - 1);
                        }
                        // Saving before starting the result screen means onResume on return
                        // reloads a list that already contains this term.
                        SPUtils.putStrListValue(SearchActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG, mTag);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra(HomeIntentTag.KEY_WORD, mEtInput.getText().toString());
                        startActivity(intent);
                        hintKbTwo(SearchActivity.this);
                    }
                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back_search, R.id.iv_del_history, R.id.tv_search, R.id.iv_delete_search})
    public void searchClick(View v) {
        // One handler for four views, dispatched by id; SearchActivity_ViewBinding routes each of
        // their clicks here.
        switch (v.getId()) {
            case R.id.iv_delete_search:
                // Setting empty text fires the watcher above, which hides this clear button again.
                mEtInput.setText("");
                break;
            case R.id.iv_back_search:
                hintKbTwo(this);
                finish();
                break;
            case R.id.iv_del_history:
                //清空搜索记录
                SPUtils.removeStrList(SearchActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG);
                mTag.clear();
                // The adapter set in onResume was built over mTag, so clearing mTag and notifying
                // redraws the flow with no tags.
                mTagFlow.getAdapter().notifyDataChanged();
                break;
            case R.id.tv_search:
                // Mirrors the keyboard search path above, so any change to history handling must
                // be made in both places.
                if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    ToastUtils.toastShort("请输入搜索内容");
                } else {
                    for (int i = 0; i < mTag.size(); i++) {
                        if (mTag.get(i).equals(mEtInput.getText().toString())) {
                            mTag.remove(i);
                        }
                    }
                    mTag.add(0, mEtInput.getText().toString());
                    if (mTag.size() >= 20) {
                        mTag.remove(mTag.size() - 1);
                    }
                    SPUtils.putStrListValue(SearchActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG, mTag);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra(HomeIntentTag.KEY_WORD, mEtInput.getText().toString());
                    startActivity(intent);
                    hintKbTwo(this);
                }
                break;
        }
    }
}
