/*
 * Shows one date's photos from one gallery in a four-column grid, loaded from the server page by
 * page, and lets the user pick photos and delete them. initData wires pull-to-refresh and
 * load-more to getData. getData posts galleryId, date, pageNo and pageSize, then merges the
 * returned page into the list that the adapter renders. The title button turns on select mode on
 * its first press; on the next press it asks for confirmation and passes the adapter's selected
 * ids to delPhotos. Once isChanged is set, onDestroy posts a sticky refresh event.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Adapter.Pet.CloudGalleryAdapter;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDateActivity extends BaseActivity {

    @BindView(R.id.cloudGalleryRV)
    RecyclerView cloudGalleryRV;
    @BindView(R.id.common_rightTitle_text)
    TextView tvRight;

    @BindView(R.id.sl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_no_data)
    RelativeLayout noDataLayout;

    private CloudGalleryAdapter itemAdapter;
    /**
     * The same list instance is handed to the adapter in initAdapter, so getData and delPhotos
     * change it in place and then notify the adapter rather than replacing it.
     */
    private ArrayList<Photo> list = new ArrayList<>();

    private String petName = "";
    private String galleryId = "";
    private String date = "";
    /**
     * The page cursor starts at 1. Load-more raises it before the request, and a failed request
     * lowers it again, so after a failure it names the last page that loaded.
     */
    private int pageNo = 1;
    /**
     * Forty photos per page fill ten rows of the four-column grid.
     */
    private int pageSize = 40;

    /**
     * True while the grid is in select mode; it decides whether the title button enters select
     * mode or asks to delete.
     */
    private Boolean isSelect = false;
    /**
     * Set when photos are removed, or when select mode is left with nothing chosen; it is read
     * only in onDestroy.
     */
    private Boolean isChanged = false;

    @Override
    protected void parseArgumentsFromIntent(Intent data) {
        // These values feed the request body and the title; a missing extra leaves null in place
        // of the empty default.
        galleryId = data.getStringExtra("galleryId");
        date = data.getStringExtra("date");
        petName = data.getStringExtra("petName");
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(petName);
        titleBean.setRightTitle("选择");
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery_date;
    }

    @Override
    protected void initData() {
        cloudGalleryRV = findViewById(R.id.cloudGalleryRV);
        refreshLayout = findViewById(R.id.sl_refresh);
        noDataLayout = findViewById(R.id.view_no_data);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before fetching, and a failed page undoes it so the
                // next load-more retries that page. For example, if page 3 fails, pageNo drops
                // back to 2 and the next pull asks for 3 again.
                pageNo++;
                loadingDialog.show();
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // onNext clears the list when page 1 arrives, so the old photos stay until then.
                pageNo = 1;
                loadingDialog.show();
                getData();
            }
        });
        initAdapter();

        // The first page is requested only after initAdapter, because onNext calls
        // itemAdapter.notifyDataSetChanged.
        loadingDialog.show();
        getData();
    }

    @OnClick({R.id.common_rightTitle_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_rightTitle_text:
                // With nothing loaded there is nothing to select, so the button only shows a wait
                // toast.
                if (list == null || list.size() == 0) {
                    ToastUtils.toastShort("图片正在加载，请稍后...");
                    return;
                }
                // In select mode the button acts as delete, and deletion happens only after the
                // user confirms. Cancelling keeps the current selection and mode.
                if (isSelect) {
                    DialogUtils.showDialogTwoBtn(this, "是否删除？", "确定", "取消", false, new DialogUtils.DialogClick() {
                        @Override
                        public void sured() {
                            delPhotos(itemAdapter.getSelectPicList());
                        }

                        @Override
                        public void cancled() {

                        }
                    });
                } else {
                    // Entering select mode relabels the button and redraws the grid with the
                    // selection flag so that items can be picked.
                    isSelect = !isSelect;
                    tvRight.setText(isSelect ? "删除" : "选择");
                    itemAdapter.notifyDataSetChanged(list, isSelect);
                }
                break;
        }
    }

    private void initAdapter() {
        // Four columns per row; with a page size of 40 each page adds ten rows.
        cloudGalleryRV.setLayoutManager(new GridLayoutManager(this, 4));
        itemAdapter = new CloudGalleryAdapter(this, list);
        cloudGalleryRV.setAdapter(itemAdapter);
    }

    /**
     * Builds the JSON query from the current fields and sends it. The result is appended to list,
     * or replaces it when pageNo is 1. If a put fails, the exception is only printed and the
     * partly built object is still sent.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("galleryId", galleryId);
            jsonObject.put("beginDate", date);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        netRequest(mApiservice.getGalleryOfDate(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<Photo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<Photo>> photoHttpResult) {
                // A non-zero code is a server-side failure. The code shows its message, ends the
                // refresh or load-more animation as failed, and rolls back the page increment so
                // the same page is asked for next time.
                if (photoHttpResult.getCode() != 0) {
                    ToastUtils.toastShort(photoHttpResult);
                    finishLoadAnimation(refreshLayout, false);
                    if (pageNo > 1) pageNo--;
                } else {
                    // Page 1 replaces the contents, as on first load or refresh; later pages
                    // append.
                    if (pageNo == 1) list.clear();
                    list.addAll(photoHttpResult.getData().getData());
                    itemAdapter.notifyDataSetChanged();

                    // The empty view follows the size of the page just returned, not the whole
                    // list.
                    if (photoHttpResult.getData().getData().size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    finishLoadAnimation(refreshLayout, true);
                    // When the page just loaded equals the server's total page count, load-more is
                    // closed so nothing past the last page is requested. For example, with
                    // totalPage 3 this fires once pageNo reaches 3.
                    if (photoHttpResult.getData().getTotalPage() == pageNo) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure takes the same path as a bad code: hide the dialog,
                // end the animation as failed and roll back the page.
                loadingDialog.onDismiss();
                finishLoadAnimation(refreshLayout, false);
                if (pageNo > 1) pageNo--;
            }

            @Override
            public void onComplete() {
                // After onNext has handled a response, the loading dialog is dismissed here.
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Sends the selected photo ids for deletion and, on success, removes the matching photos from
     * the local list instead of fetching again.
     */
    private void delPhotos(LinkedList<String> selectlist){
        // With an empty selection, select mode is simply left and no request is made.
        if(selectlist == null || selectlist.size() < 1){
            isSelect = false;
            tvRight.setText("选择");
            isChanged = true;
            itemAdapter.notifyDataSetChanged(list,isSelect);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The request body has the form {"photos":[id, ...]} and is sent as application/json.
            jsonObject.put("photos",new JSONArray(selectlist));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());

        netRequest(mApiservice.delPhoto(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if(result.getCode() == 0){
                    isSelect = false;
                    tvRight.setText("选择");
                    // Every loaded photo whose id equals any selected id is removed. The
                    // iterator's remove keeps the traversal valid while list shrinks, where
                    // removing inside a for-each would throw ConcurrentModificationException. The
                    // work grows with the number of selected ids times the number of loaded
                    // photos.
                    for(int i=0;i<selectlist.size();i++){
                        for(Iterator<Photo> it=list.iterator();it.hasNext();){
                            Photo photo=it.next();
                            if(photo.getPhotoId().equals(selectlist.get(i))){
                                it.remove();
                            }
                        }
                    }
                    // This empties the very list object that getSelectPicList returned, so
                    // anything else holding that list also sees it empty.
                    selectlist.clear();
                    isChanged = true;
                    itemAdapter.notifyDataSetChanged(list,isSelect);
                    // Here the empty view follows the whole remaining list, since a deletion can
                    // empty the screen.
                    if(list.size() == 0){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else{
                        noDataLayout.setVisibility(View.GONE);
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sticky post keeps this event in EventBus, so a subscriber that registers later still
        // receives "refreshGallery". Nothing is posted while isChanged stays false.
        if(isChanged){
            EventBus.getDefault().postSticky("refreshGallery");
        }
    }
}
