/*
 * Shows a paged list of balance records grouped under per-day header rows, with an optional day
 * filter picked from a calendar. The paging counters pageNo and pageSize come from the base
 * fragment. getRecordData sends them, plus the chosen day if any, to the record-detail endpoint
 * and appends the parsed page to mRecordDetailDate, the list the adapter shares. A
 * pull-to-refresh, a newly picked date or a WithDrawEvent resets pageNo to 1 and clears the list
 * before fetching, while load-more increments pageNo and appends. A failed fetch rolls pageNo back
 * by one when it is above 1.
 */
package com.belsafen.app.Mine.Fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.RecordDetailBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Activity.RecordDetailInfoActivity;
import com.belsafen.app.Mine.Adapter.AmountRecordDetailAdapter;
import com.belsafen.app.Mine.Event.WithDrawEvent;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyJavaTextUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetailFragment extends BaseFragment {

    private LinearLayoutManager manager;
    private AmountRecordDetailAdapter mAdapter;
    /**
     * The chosen day as produced by dateToYMDWithoutSymbol, or null for no filter. getRecordData
     * sends it joined with endTime.
     */
    private String selectTime;
    private String startTime = " 000000";
    /**
     * Suffix appended to selectTime in the request's date field.
     */
    private String endTime = "235959";
    @BindView(R.id.tv_date_record_detail)
    AppCompatTextView mTvData;
    @BindView(R.id.iv_calendar_record_detail)
    AppCompatImageView mIvCalendar;
    @BindView(R.id.sl_refresh_record_detail)
    SmartRefreshLayout mRefershLayout;
    @BindView(R.id.rv_list_record_detail)
    RecyclerView mRecyclerview;
    @BindView(R.id.view_no_data_title_record_detail)
    RelativeLayout mNoDataTitle;
    @BindView(R.id.view_no_data)
    View mNoData;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    /**
     * Backing list handed to the adapter. It holds both header rows and records, so positions in
     * the click callbacks index this list directly.
     */
    private List<RecordDetailBean> mRecordDetailDate = new ArrayList<>();

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {
        // The layout manager and adapter are set before getRecordData runs, because its response
        // callback fills the adapter and toggles the list's visibility.
        manager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new AmountRecordDetailAdapter(mRecordDetailDate);
        mAdapter.bindToRecyclerView(mRecyclerview);
        getRecordData();
        // Handles a tap on an iv_calendar child view inside a list row by building the same picker
        // as recordClick.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_calendar:
                        TimePickerView mCal = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                // Picking a date resets to page 1 and empties the list, so the
                                // filtered results replace what was shown instead of extending it.
                                selectTime = MyTextUtils.dateToYMDWithoutSymbol(date);
                                mRecordDetailDate.clear();
                                mAdapter.notifyDataSetChanged();
                                pageNo = 1;
                                getRecordData();
                            }
                        }).build();
                        //设置日历的时间，默认为当前时间或已选日期
                        Calendar instance = Calendar.getInstance();
                        instance.add(Calendar.YEAR,0);
                        if (!TextUtils.isEmpty(selectTime)){
                            // selectTime is parsed back with getDateFromStr, so it must stay in
                            // the format that dateToYMDWithoutSymbol produces.
                            instance.setTime(MyJavaTextUtils.getDateFromStr(selectTime));
                        }
                        mCal.setDate(instance);
                        mCal.show();
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen only when the row's view type is MineIntentTag.TYPE_TIME
                // and its record has business type 2, passing the record's trade id. Any other tap
                // does nothing.
                if (adapter.getItemViewType(position) == MineIntentTag.TYPE_TIME &&
                        mRecordDetailDate.get(position).getBusinessType()==2){
                    startActivity(new Intent(getActivity(), RecordDetailInfoActivity.class).
                            putExtra(RecordDetailInfoActivity.TRADEID,mRecordDetailDate.get(position).getTradeId()));
                }
            }
        });
        mRefershLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo is advanced before the request and stepped back by the callbacks if the
                // request fails, so the next load-more asks for the same page again.
                pageNo++;
                getRecordData();
                loadingDialog.show();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching, so page 1 replaces the list instead of being appended to
                // it. A refresh also drops the day filter; load-more keeps it.
                pageNo = 1;
                selectTime = null;
                mRecordDetailDate.clear();
                mAdapter.notifyDataSetChanged();
                getRecordData();
                loadingDialog.show();
            }
        });
    }

    /**
     * Handles the calendar icon in the page header with the same flow as the row's calendar child
     * click.
     */
    @OnClick(R.id.iv_calendar_record_detail)
    public void recordClick(){
        TimePickerView mCal = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectTime = MyTextUtils.dateToYMDWithoutSymbol(date);
                mRecordDetailDate.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                getRecordData();
            }
        }).build();
        //设置日历的时间，默认为当前时间或已选日期
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR,0);
        if (!TextUtils.isEmpty(selectTime)){
            instance.setTime(MyJavaTextUtils.getDateFromStr(selectTime));
        }
        mCal.setDate(instance);
        mCal.show();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Builds the request body from pageNo and pageSize, adding the date only when a day is
     * selected. A JSONException is only printed, so the request still goes out with whatever
     * fields were already added.
     */
    private void getRecordData(){
        JSONObject objectRecordParam = new JSONObject();
        try {
            objectRecordParam.put("pageNo",pageNo);
            objectRecordParam.put("pageSize",pageSize);
            if (selectTime != null){
                objectRecordParam.put("date",selectTime + endTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getRecordDetail(objectRecordParam.toString()),new Observer<HttpResult<HttpResultWithPage<RecordDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(HttpResult<HttpResultWithPage<RecordDetailBean>> result) {
                // Code 0 means success. Any other code shows a toast and undoes the page
                // increment.
                if (result.getCode() == 0 ){
                    // Zero total pages means there are no records at all. Load-more is closed for
                    // good, the no-data header is shown and the date label shows today.
                    if (result.getData().getTotalPage() == 0){
                        mRefershLayout.finishLoadMoreWithNoMoreData();
                        mNoDataTitle.setVisibility(View.VISIBLE);
                        mRecyclerview.setVisibility(View.GONE);
                        mTvData.setText(MyJavaTextUtils.getYMDStrFromAll(getNow()));
                    }else {
                        // On the last page, load-more finishes with no-more-data set, so the
                        // footer stops offering further pages.
                        if (pageNo == result.getData().getTotalPage()) {
                            mRefershLayout.finishLoadMore(0, true, true);
                        }
                        if (pageNo > result.getData().getTotalPage()) {
                            if (!result.getData().getData().isEmpty() && TextUtils.isEmpty(result.getData().getData().get(0).getParsedDate())
                                    && TextUtils.isEmpty(String.valueOf(result.getData().getData().get(0).getChangedBalance()))
                                    && TextUtils.isEmpty(result.getData().getData().get(0).getParsedDate())){
                                //没数据了也就是空数据
                            }
                            mRefershLayout.finishLoadMore(0, true, true);
                        } else {
                            // parseBeans adds date headers to this page before it is appended.
                            // replaceData then hands the adapter the whole accumulated list.
                            mRecordDetailDate.addAll(parseBeans(result.getData().getData()));
                            if(mAdapter != null){
                                mAdapter.replaceData(mRecordDetailDate);
                            }
                        }
                        // Visibility follows the whole accumulated list, not just this page.
                        if (mRecordDetailDate.isEmpty()) {
                            mNoDataTitle.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                        } else {
                            mNoDataTitle.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    ToastUtils.toastShort(result);
                    if (pageNo > 1) pageNo--;
                }
                // Both indicators are finished on every response, so neither is left spinning,
                // whichever gesture started the fetch.
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
                loadingDialog.onDismiss();
                // Same rollback as a non-zero code, so a failed load-more can be retried for the
                // same page.
                if (pageNo > 1) pageNo--;
                Logutils.d("积分列表",e.toString());
            }

            @Override
            public void onComplete() {
                // On success the loading dialog is dismissed here; on failure onError dismisses
                // it.
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Returns the current time as text for getYMDStrFromAll. On API 24 and above it is a full
     * formatted timestamp; below that it is year, month, day and hour built from Calendar fields.
     */
    private String getNow(){
        String timeNow;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        }else {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            timeNow = year + "-" +month + "-" + day + " " + hour;
        }
        return timeNow;
    }

    // Inserts a date header item before the first record of each day
    private List<RecordDetailBean> parseBeans(ArrayList<RecordDetailBean> oriBeans){
        // The map only records which days already have a header, and it is local to each call, so
        // a day that continues from the previous page gets a second header. Example: records dated
        // A, A, B become header A, record, record, header B, record. A header bean is built from
        // zero and empty values plus the day string.
        Map<String, String> map = new HashMap<>();
        List<RecordDetailBean> result = new ArrayList<>();
        for (int i = 0; i < oriBeans.size(); i++) {
            String dateCurrItem = MyJavaTextUtils.getYMDStrFromAll(oriBeans.get(i).getCreateTime());
            if (!map.containsKey(dateCurrItem)){
                RecordDetailBean dateHeader = new RecordDetailBean(0f,0,0f,"","","0","",dateCurrItem,0);
                result.add(dateHeader);
                result.add(oriBeans.get(i));
                map.put(dateCurrItem, dateCurrItem);
            }else {
                result.add(oriBeans.get(i));
            }
        }

        return result;
    }



    @Override
    public int setContentViewResId() {
        return R.layout.fragment_record_detail;
    }

    /**
     * Reacts only to a WithDrawEvent whose flag is true. autoRefresh then runs onRefresh, which
     * also clears the day filter and fetches page 1.
     */
    @Subscribe
    public void refershData(WithDrawEvent event){
        if (event.getRefersh()){
            pageNo = 1;
            mRecordDetailDate.clear();
            mRefershLayout.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because onStart runs on every return to the foreground, while
        // unregistering happens only in onDestroy. EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name reported to analytics. onPause ends the same name, so the two strings must
        // match.
        MobclickAgent.onPageStart("我的交易详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的交易详情");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
