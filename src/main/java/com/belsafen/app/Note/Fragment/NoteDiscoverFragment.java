/*
 * Shows the discovery feed of notes as a paged, pull-to-refresh list under a header with the
 * user's nickname and avatar, and a banner picked at random from three images each time the page
 * becomes visible. initEvent wires refresh and load-more to getDiscoveryNoteList, which sends
 * pageNo, pageSize and the last known location, then either replaces or appends noteBeans, the
 * rows noteAdapter renders. Collect, like and share clicks on a row each send their own request.
 * Collect and like change the row's count and flag only after the server answers with code 0. A
 * sticky "refreshDB" string event reloads the header.
 */
package com.belsafen.app.Note.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Note.Adapter.NoteAdapter;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyLocationUtils;
import com.belsafen.app.Utils.RecycleViewDivider;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDiscoverFragment extends BaseFragment {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.discoveryRecycler)
    RecyclerView discoveryRecycler;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.ivAvator)
    ImageView ivAvator;
    @BindView(R.id.tvNickName)
    TextView tvNickName;

    private NoteAdapter noteAdapter;
    /**
     * Stays null until getLocation reads a fix; while it is null the list request leaves out the
     * location field.
     */
    private Location location = null;
    /**
     * setUserVisibleHint picks from these with nextInt(3), which yields 0 to 2, so that bound must
     * match this array's length.
     */
    private final int[] topRlBacks = {R.mipmap.icon_banner_discovery_1, R.mipmap.icon_banner_discovery_2, R.mipmap.icon_banner_discovery_3};
    /**
     * Rows shown by noteAdapter; each change made here is followed by a notify call on the
     * adapter.
     */
    private ArrayList<NoteBean> noteBeans = new ArrayList<>();
    /**
     * Set on each collect or like click. noteCollect and noteLike take it when they send, so each
     * response updates the row of its own click.
     */
    private int itemPos = 0;
    /**
     * Set in initEvent; it guards setUserVisibleHint, which a pager can call before the views are
     * bound, while topRl is still null.
     */
    private boolean isCreated = false;

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        isCreated = true;
        // EventBus throws on a second register of the same subscriber, so the check keeps a
        // repeated call harmless.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Next page. onNext appends when pageNo is not 1; a failure lowers it back.
                pageNo++;
                loadingDialog.show();
                getDiscoveryNoteList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which tells onNext to clear the old rows
                // before adding the new ones.
                pageNo = 1;
                loadingDialog.show();
                getDiscoveryNoteList();
            }
        });

        initAdapter();
    }

    @Override
    protected void initData() {
        initUserInfo();
        getLocation();
        // Runs right after getLocation. If the permission prompt is still open, location is null
        // and this first page goes out without it; later refreshes use the fix once it has been
        // read.
        getDiscoveryNoteList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            try {
                if(isCreated)
                    topRl.setBackgroundResource(topRlBacks[new Random().nextInt(3)]);
            }catch (Exception e){
                Logutils.e("noteDiscovery",Logutils.getStackTraceString(e));
            }
        }
    }

    private void initAdapter(){
        discoveryRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        discoveryRecycler.addItemDecoration(new RecycleViewDivider(context,LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context,10),ContextCompat.getColor(context,R.color.bg_color_f6f7f9)));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) discoveryRecycler.getItemAnimator();
        // Change animations are off so that notifyItemChanged after a like or collect redraws the
        // row in place instead of cross-fading it. The cast holds for RecyclerView's default
        // animator, which is a SimpleItemAnimator.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0);
        noteAdapter = new NoteAdapter(noteBeans, context, 2, new NoteAdapter.noteOnItemChildClickListener() {
            @Override
            public void onCollectClick(int pos) {
                itemPos = pos;
                //收藏-取消收藏
                if(noteBeans.get(pos).getIsCollect() == 1){
                    noteCollect(noteBeans.get(pos).getDiaryId(),"1", true);
                }else{
                    noteCollect(noteBeans.get(pos).getDiaryId(),"0", false);
                }
            }

            @Override
            public void onPraiseClick(int pos) {
                itemPos = pos;
                //点赞-取消点赞
                if(noteBeans.get(pos).getIsPraise() == 1){
                    noteLike(noteBeans.get(pos).getDiaryId(),noteBeans.get(pos).getUserId(),"1", true);
                }else{
                    noteLike(noteBeans.get(pos).getDiaryId(),noteBeans.get(pos).getUserId(),"0", false);
                }
            }

            @Override
            public void onShareClick(int pos) {
                // Sharing needs a link from the server first; getShareUrl opens the dialog only
                // once that link arrives.
                getShareUrl(noteBeans.get(pos));
            }
        });
        discoveryRecycler.setAdapter(noteAdapter);
    }

    private void initUserInfo(){
        tvNickName.setText(UserInfoUtils.getNickName());
        ImageUtils.loadImgCircle(UserInfoUtils.getPhoto(),ivAvator,R.mipmap.icon_profile_default);
    }

    private void getDiscoveryNoteList(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("targetType","0");
            jsonObject.put("eventRecord","0");
            if(null != location){
                // Longitude comes before latitude, e.g. longitude 113.3 and latitude 23.1 are sent
                // as "113.3,23.1".
                jsonObject.put("location",location.getLongitude() + "," + location.getLatitude());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNoteList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<NoteBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NoteBean>> result) {
                if(result.getCode() == 0){
                    if(pageNo == 1){
                        noteBeans.clear();
                    }
                    noteBeans.addAll(result.getData().getData());
                    noteAdapter.notifyDataSetChanged();
                    // The footer switches to no-more-data only when the page just loaded is the
                    // last one: with totalPage 3 the third load stops further load-more, while
                    // pages 1 and 2 leave it open.
                    if(result.getData().getTotalPage() == pageNo){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(smartRefreshLayout,true);
                }else{
                    // On a non-zero code the server message is shown and the refresh or load
                    // animation ends as failed. A failed load-more lowers pageNo back, so the next
                    // pull asks for that page again.
                    if(pageNo > 1) pageNo--;
                    ToastUtils.toastShort(result);
                    finishLoadAnimation(smartRefreshLayout,false);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteDiscovery",Logutils.getStackTraceString(e));
                if(pageNo > 1) pageNo--;
                finishLoadAnimation(smartRefreshLayout,false);
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Lint cannot see a permission check made through RxPermissions, hence the suppression;
     * MyLocationUtils is only reached once both location permissions are granted.
     */
    @SuppressLint("MissingPermission")
    private void getLocation(){
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Both coarse and fine must already be granted to read the location at once. If either is
        // missing, both are requested and the answer arrives later in the subscribe callback.
        if(!(rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))){
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            location = MyLocationUtils.getLocation(getActivity());
                        } else {
                            // On refusal location stays null and the feed keeps loading without
                            // it.
                            DialogUtils.showDialogOneBtn(context, getResources().getString(R.string.locationRefused), "确定", false, null);
                        }
                    }));
        }else {
            location = MyLocationUtils.getLocation(getActivity());
        }
    }

    private void noteCollect(String diaryId, String type, boolean isCancleCollect){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId",diaryId);
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the list and share requests, which pass the JSON as a string, collect and like
        // send it as an application/json RequestBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteCollect(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                if(result.getCode() == 0){
                    // The count moves by one in the direction of the request, e.g. collectCount 5
                    // on an uncollect becomes 4 with isCollect 0, and only this row is redrawn.
                    if(isCancleCollect){
                        noteBeans.get(itemPos).setCollectCount(noteBeans.get(itemPos).getCollectCount() - 1);
                        noteBeans.get(itemPos).setIsCollect(0);
                    }else{
                        noteBeans.get(itemPos).setCollectCount(noteBeans.get(itemPos).getCollectCount() + 1);
                        noteBeans.get(itemPos).setIsCollect(1);
                    }
                    noteAdapter.notifyItemChanged(itemPos);
                }else{
                    ToastUtils.toastShort(result);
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

    private void noteLike(String diaryId, String presedUserId, String type, boolean isCancleLike){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId",diaryId);
            jsonObject.put("presedUserId",presedUserId);
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                if(result.getCode() == 0){
                    if(isCancleLike){
                        noteBeans.get(itemPos).setPraiseCount(noteBeans.get(itemPos).getPraiseCount() - 1);
                        noteBeans.get(itemPos).setIsPraise(0);
                    }else{
                        noteBeans.get(itemPos).setPraiseCount(noteBeans.get(itemPos).getPraiseCount() + 1);
                        noteBeans.get(itemPos).setIsPraise(1);
                    }
                    noteAdapter.notifyItemChanged(itemPos);
                }else{
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteMine",Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    private void getShareUrl(NoteBean noteBean){
        JSONObject jsonObject = new JSONObject();
        try {
            // The diary id is sent both as sourceId and as data.
            jsonObject.put("sourceType", 3);
            jsonObject.put("sourceId", noteBean.getDiaryId());
            jsonObject.put("data", noteBean.getDiaryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(jsonObject.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if(result.getCode() == 0){
                    ShareDialog shareDialog = new ShareDialog(getActivity());

                    // A note without text content gets a fixed title and description; otherwise
                    // its content serves as both.
                    if(TextUtils.isEmpty(noteBean.getContent())){
                        shareDialog.setTitle("爱宠日记");
                        shareDialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    }else{
                        shareDialog.setTitle(noteBean.getContent());
                        shareDialog.setDesc(noteBean.getContent());
                    }

                    // The link returned by the server is what the dialog shares.
                    shareDialog.setH5Url(result.getData());
                    shareDialog.setShowReport(false);

                    // The first photo's thumbnail becomes the share image; a note with no photos
                    // passes an empty URL.
                    if(noteBean.getPhotos() != null && noteBean.getPhotos().size() > 0){
                        shareDialog.setImageUrl(noteBean.getPhotos().get(0).getThumbnail());
                    }else{
                        shareDialog.setImageUrl("");
                    }
                    shareDialog.show();
                }else{
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("share",Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report start and end under the same page name, so analytics can
        // pair them into one visit.
        MobclickAgent.onPageStart("日记-发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("日记-发现");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view goes away, matching the register in initEvent.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String order) {
        if(TextUtils.equals(order,"refreshDB")){
            initUserInfo();
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_notediscovery_layout;
    }

}
