/*
 * Shows one pet's cloud gallery as a paged vertical list with pull-to-refresh and load-more. The
 * pet id and name come from the launching intent: the name titles the toolbar, and the adapter
 * receives both. initData registers for EventBus, builds the adapter over the shared list, sets
 * the page size and fetches a page. After that, the refresh and load-more gestures move the
 * inherited pageNo and call getData again, and getData's callback fills or extends the list. A
 * "refreshGallery" string event triggers an automatic refresh, and the subscription is removed in
 * onDestroy.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.belsafen.app.Entity.CloudGalleryBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Adapter.Pet.CloudGalleryBlockAdapter;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailActivity extends BaseActivity{


    @BindView(R.id.sl_refresh)
    SmartRefreshLayout sl_refresh;
    @BindView(R.id.cloudGalleryRV)
    RecyclerView cloudGalleryRV;

    private CloudGalleryBlockAdapter blockAdapter;

    private String petId,petName;
    /**
     * Passed to the adapter in initAdapter and afterwards only changed in place by getData, never
     * reassigned.
     */
    private ArrayList<CloudGalleryBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery_detail;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        petId = intent.getStringExtra(MineIntentTag.PET_ID);
        petName = intent.getStringExtra(MineIntentTag.PET_NAME);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Uses petName as read from the intent extra, which is null if the extra was absent.
        titleBean.setTitle(petName);
        return titleBean;
    }

    @Override
    protected void initData() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before any getData callback calls notifyDataSetChanged on it.
        initAdapter();
        // Overrides the inherited page size; together with pageNo it goes into every request body.
        pageSize = 10;
        sl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sl_refresh.setEnableLoadMore(true);
                // Advance before requesting; on failure, onNext or onError steps back, so with
                // pageNo 2 a failed load of page 3 leaves 2 and the next load-more asks for 3
                // again.
                pageNo++;
                try {
                    getData();
                }catch (Exception e){
                    Logutils.e("eee",Logutils.getStackTraceString(e));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset the page before requesting; onNext lets page 1 replace the rows instead of
                // being appended.
                pageNo = 1;
                try {
                    getData();
                }catch (Exception e){
                    Logutils.e("eee",Logutils.getStackTraceString(e));
                }
            }
        });

        // The first load uses whatever pageNo the base class starts with; onNext clears the list
        // only when that value is 1.
        getData();
    }

    private void getData() {
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("petId",petId);
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("pageSize",pageSize);
        }catch (JSONException e){
            e.printStackTrace();
        }
        netRequest(mApiservice.getCloudGalleryDetail(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<CloudGalleryBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<CloudGalleryBean>> result) {
                // Code 0 means success; any other code keeps the current rows and shows the result
                // as a toast.
                if(result.getCode()==0){
                    // Page 1 replaces the old rows, kept until it arrives; later pages are appended.
                    if(pageNo==1) list.clear();
                    list.addAll(result.getData().getData());
                    blockAdapter.notifyDataSetChanged();
                    finishLoadAnimation(sl_refresh,true);
                    // Equality with the reported total closes paging: totalPage 3 with pageNo 3
                    // ends load-more, while pageNo 2 leaves it open.
                    if(result.getData().getTotalPage()==pageNo){
                        sl_refresh.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    finishLoadAnimation(sl_refresh,false);
                    ToastUtils.toastShort(result);
                    // Undo the load-more increment so the same page is requested next time; page 1
                    // is never lowered.
                    if(pageNo>1) pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                finishLoadAnimation(sl_refresh,false);
                // Same rollback for failures that never produce a result.
                if(pageNo>1) pageNo--;
            }

            @Override
            public void onComplete() {
                // Dismisses the inherited loading dialog; RxJava does not call onComplete after
                // onError.
                loadingDialog.dismiss();
            }
        });
    }


    private void initAdapter() {
        cloudGalleryRV.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The adapter also gets the pet name and id along with the shared list.
        blockAdapter = new CloudGalleryBlockAdapter(mContext,list,petName,petId);
        cloudGalleryRV.setAdapter(blockAdapter);
    }


    /**
     * Being sticky, an event posted as sticky before registration is still delivered when initData
     * registers; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(String eventType) {
        if (TextUtils.equals(eventType, "refreshGallery")) {
            // Goes through the layout so that onRefresh runs, resetting pageNo to 1 and reloading.
            sl_refresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData so that the activity no longer receives events once
        // it is destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
