/*
 * Shows a carousel of pets from getPetList and, under four tab labels, a paged list for the
 * selected pet: its notes, its event records, its cloud gallery, or a fixed empty health-reminder
 * view. initEvent wires the adapters, the carousel and the refresh listeners, then calls
 * getPetList, whose response fills mPets and calls loadOpenTab, which picks getNoteList or
 * getGalleryRequest by targetType. Tab clicks, carousel selection, pull-to-refresh, load-more and
 * EventBus commands all lead to those same loaders, which share pageNo, currentSelectedIndex and
 * the beans and galleryBeans lists behind the adapters. Like, collect and share taps send their
 * own requests and patch single rows in place, and counts changed on the note detail screen come
 * back as sticky NoteBean events.
 */
package com.belsafen.app.Note.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.Entity.CloudGalleryBean;
import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.Entity.WeatherBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Mine.Activity.Pet.GalleryDateActivity;
import com.belsafen.app.Mine.Activity.Pet.PetAddActivity;
import com.belsafen.app.Mine.Event.UpdatePetEvent;
import com.belsafen.app.Note.Adapter.GalleryDetailAdapter;
import com.belsafen.app.Note.Adapter.NoteMineEventAdapter;
import com.belsafen.app.Note.Adapter.NoteMineNoteAdapter;
import com.belsafen.app.Note.Adapter.NotePetSelectAdapter;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyLocationUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own pet carousel for item changes and scroll states, so the carousel position
 * decides which pet's list the tabs load.
 */
public class NoteMineFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
        DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {

    @BindView(R.id.rv_note_mine)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data_msg)
    TextView tv_no_data_msg;
    @BindView(R.id.tv_note)
    AppCompatTextView tv_note;
    @BindView(R.id.tv_event)
    AppCompatTextView tv_event;
    @BindView(R.id.tv_gallery)
    AppCompatTextView tv_gallery;
    @BindView(R.id.tv_health_reminder)
    AppCompatTextView tv_health_reminder;
    @BindView(R.id.aiv_bg)
    AppCompatImageView aiv_bg;
    @BindView(R.id.pet_weatherTv)
    AppCompatTextView pet_weatherTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.view_no_data)
    RelativeLayout view_no_data;
    @BindView(R.id.ll_pet_toutiao)
    LinearLayout ll_pet_toutiao;
    /**
     * Pet carousel over mPets; the position it settles on becomes currentSelectedIndex, which the
     * note and gallery requests use to pick the petId.
     */
    @BindView(R.id.dsv_profile_photo)
    DiscreteScrollView icon_picker;
    /**
     * Add-pet button, shown only when getPetList returns no pets; the carousel takes its place
     * otherwise.
     */
    @BindView(R.id.iv_add_pet)
    AppCompatImageView iv_add_pet;
    @BindView(R.id.group_pet_add)
    Group group_pet_add;

    /**
     * The four tab labels in screen order, filled in initData and restyled by topViewClieck so the
     * tapped one stands out.
     */
    private ArrayList<AppCompatTextView> mTopViews = new ArrayList<>();

    /**
     * Set by getPetList from whether any pets came back; while false, tab clicks only switch the
     * adapter and empty-state message and send no list request.
     */
    private boolean hasPet = false;
    /**
     * Backing list shared by the note adapter and the event adapter; only one of them is attached
     * to the RecyclerView at a time, and a tab click clears it.
     */
    private ArrayList<NoteBean> beans = new ArrayList<>();
    /**
     * Backing list of the gallery adapter; page 1 replaces it and later pages append to it.
     */
    private ArrayList<CloudGalleryBean> galleryBeans = new ArrayList<>();
    /**
     * Index into mPets of the carousel's current pet. It starts at 0, so settling on position 0
     * again does not reload in onCurrentItemChanged; getPetList loads for it directly instead.
     */
    private int currentSelectedIndex = 0;
    /**
     * Tab values held in targetType. getNoteParams sends targetType as eventRecord, so the note
     * tab asks for 0 and the event tab for 1.
     */
    private final int TYPE_NOTE = 0;
    private final int TYPE_EVNET = 1;
    private final int TYPE_GALLERY = 2;
    private final int TYPE_REMIND = 3;
    private NoteMineNoteAdapter mNoteNoteAdapter = null;
    private NoteMineEventAdapter mEventAdapter = null;
    private GalleryDetailAdapter mGalleryAdapter = null;
    /**
     * Open tab; starts on notes to match setNoteAdapter being attached first in initEvent.
     */
    private int targetType = TYPE_NOTE;
    private NotePetSelectAdapter mPetAdapter = null;
    private ArrayList<PetBean> mPets = new ArrayList<>();
    /**
     * Index of the note whose detail screen was last opened from the note tab; onEvent(NoteBean)
     * writes the returned counts back into this row.
     */
    private int pos = 0;
    /**
     * Index of the note whose like or collect button was last tapped. noteLike and noteCollect
     * take it when they send, so each response updates the row of its own tap.
     */
    private int itemPos=0;

    /**
     * Tells the base fragment not to show its title bar for this screen.
     */
    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    /**
     * Sets the screen up in order: bus registration, weather, the three list adapters and their
     * click handlers, the pet carousel, then getPetList, whose response starts the first list
     * load. The isRegistered check keeps a repeated call from registering twice, which EventBus
     * rejects with an exception.
     */
    @Override
    protected void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWeather();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off so the single-row refreshes after a like, collect or
        // detail result redraw in place without a cross-fade.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        simpleItemAnimator.setChangeDuration(0);
        // All three adapters are built once here; the note and event adapters wrap the same beans
        // list, and a tab switch only changes which one the RecyclerView shows.
        mEventAdapter = new NoteMineEventAdapter(R.layout.layout_mine_item_event, beans);
        mNoteNoteAdapter = new NoteMineNoteAdapter(R.layout.layout_item_note_mine_photos, beans, this);
        mGalleryAdapter = new GalleryDetailAdapter(R.layout.layout_item_pet_cloud_gallery, galleryBeans, this);
        setNoteAdapter();
        // Event rows open the detail screen with FROMWHERE 4 and leave pos alone;
        // onEvent(NoteBean) only writes back results tagged 3, so event rows get no count update.
        mEventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("DIARYID", beans.get(position).getDiaryId());
                intent.putExtra("FROMWHERE",4);
                context.startActivity(intent);
            }
        });
        // Child taps on a note row. Like and collect send the opposite of the row's current state:
        // isPraise 1 sends type "1" with the cancel flag true, any other value sends "0" with it
        // false, and collect works the same way on isCollect.
        mNoteNoteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPos=position;
                switch (view.getId()) {
                    case R.id.tv_like:
                        if (beans.get(position).getIsPraise() == 1) {
                            noteLike(beans.get(position).getDiaryId(), beans.get(position).getUserId(), "1", true);
                        } else {
                            noteLike(beans.get(position).getDiaryId(), beans.get(position).getUserId(), "0", false);
                        }
                        break;
                    case R.id.tv_collection:
                        if (beans.get(position).getIsCollect() == 1) {
                            noteCollect(beans.get(position).getDiaryId(), "1", true);
                        } else {
                            noteCollect(beans.get(position).getDiaryId(), "0", false);
                        }
                        break;
                    case R.id.tv_share:
                        getShareUrl(beans.get(position));
                        break;
                    case R.id.tv_message:
                        // Remembers the row so the comment count the detail screen sends back
                        // lands on it.
                        pos = position;
                        Intent intent = new Intent(context, NoteDetailActivity.class);
                        intent.putExtra("DIARYID", beans.get(position).getDiaryId());
                        intent.putExtra("FROMWHERE",3);
                        intent.putExtra("ISCOMMENT",true);
                        context.startActivity(intent);
                        break;
                }
            }
        });
        mNoteNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                Intent intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("DIARYID", beans.get(position).getDiaryId());
                intent.putExtra("FROMWHERE",3);
                context.startActivity(intent);
            }
        });


        // The carousel starts with the empty mPets list; getPetList fills it and notifies this
        // adapter.
        mPetAdapter = new NotePetSelectAdapter(mPets, context, icon_picker, true);
        icon_picker.setSlideOnFling(true);
        icon_picker.setAdapter(mPetAdapter);
        icon_picker.addOnItemChangedListener(this);
        icon_picker.addScrollStateChangeListener(this);
        icon_picker.scrollToPosition(0);
        icon_picker.setItemTransitionTimeMillis(150);
        // Neighbouring pet icons shrink down to 70% of full size as they move away from the
        // centre.
        icon_picker.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.7f)
                        .build()
        );
        getPetList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting; both list loaders step it back on failure,
                // so the next load-more asks for the same page again.
                pageNo++;
                try{
                    loadingDialog.show();
                    // With no pets there is nothing to page through, so the footer animation is
                    // ended at once and the dialog dismissed.
                    if (mPets!=null&&mPets.size()>0){
                        loadOpenTab();
                    }else{
                        finishLoadAnimation(smartRefreshLayout,true);
                        loadingDialog.onDismiss();
                    }
                }catch (Exception e){
                    loadingDialog.onDismiss();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again from page 1. The note and gallery lists are cleared only once
                // their first page arrives, so the rows stay shown until then.
                pageNo = 1;
                try{
                    loadingDialog.show();
                    if (mPets!=null&&mPets.size()>0){
                        loadOpenTab();
                    }else{
                        finishLoadAnimation(smartRefreshLayout,true);
                        loadingDialog.onDismiss();
                    }
                }catch (Exception e){
                    loadingDialog.onDismiss();
                }

            }
        });
    }

    /**
     * Switching tabs restarts paging at page 1, clears the no-more-data footer and empties both
     * lists before the new adapter is attached, so the previous tab's rows are not shown under the
     * new tab.
     */
    @OnClick({R.id.tv_note, R.id.tv_event, R.id.tv_gallery, R.id.tv_health_reminder})
    public void onClick(View v){
        if (v!=null){
            topViewClieck(v.getId());
        }
        pageNo=1;
        smartRefreshLayout.setNoMoreData(false);
        beans.clear();
        galleryBeans.clear();
        switch (v.getId()) {
            case R.id.tv_note:
                ll_pet_toutiao.setVisibility(View.VISIBLE);
                setNoteAdapter();
                // targetType changes only when pets exist; without pets the previous value stays,
                // and only the adapter and empty-state message change.
                if (hasPet){
                    targetType=TYPE_NOTE;
                    loadingDialog.show();
                    if (mPets!=null&&mPets.size()>0){
                        getNoteList();
                    }else{
                        loadingDialog.onDismiss();
                    }
                }
                break;
            case R.id.tv_event:
                ll_pet_toutiao.setVisibility(View.GONE);
                setEventAdapter();
                if (hasPet){
                    targetType=TYPE_EVNET;
                    loadingDialog.show();
                    if (mPets!=null&&mPets.size()>0){
                        getNoteList();
                    }else{
                        loadingDialog.onDismiss();
                    }
                }
                break;
            case R.id.tv_gallery:
                ll_pet_toutiao.setVisibility(View.GONE);
                setGalleryAdapter();
                if (hasPet){
                    targetType=TYPE_GALLERY;
                    loadingDialog.show();
                    getGalleryRequest();
                }
                break;
            // The reminder tab has no list behind it: it shows the empty view with its own message
            // and hides the RecyclerView, and targetType lets load-more and pet changes skip
            // requests.
            case R.id.tv_health_reminder:
                if (targetType!=TYPE_REMIND){
                    targetType = TYPE_REMIND;
                }
                tv_no_data_msg.setText("暂无健康提醒~");
                ll_pet_toutiao.setVisibility(View.GONE);
                view_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies the bold style to the label whose id matches and the normal style to the rest. The
     * one-argument setTextAppearance exists from API 23, so older versions use the form that takes
     * a Context.
     */
    private void topViewClieck(int viewId){
        if (mTopViews!=null){
            for (AppCompatTextView textView:mTopViews){
                if (textView.getId() == viewId) {
                    if (Build.VERSION.SDK_INT>=23) {
                        textView.setTextAppearance(R.style.TVBlack15SPStyle_Center_Padding6_Bold);
                    }else{
                        textView.setTextAppearance(context,R.style.TVBlack15SPStyle_Center_Padding6_Bold);
                    }
                }else{
                    if (Build.VERSION.SDK_INT>=23) {
                        textView.setTextAppearance(R.style.TV666Style_14SPStyle_Center_Padding6_normal);
                    }else{
                        textView.setTextAppearance(context,R.style.TV666Style_14SPStyle_Center_Padding6_normal);
                    }
                }
            }
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_notemine_fragment;
    }

    /**
     * nextInt(3) yields 0, 1 or 2, matching the three banner indices, so each visit shows one of
     * the three images at random. mTopViews is cleared first so a repeated call does not add the
     * labels twice.
     */
    @Override
    protected void initData() {
        int[] imgs={R.mipmap.icon_banner_note_mine_1, R.mipmap.icon_banner_note_mine_2, R.mipmap.icon_banner_note_mine_3};
        Random random = new Random();
        int i = random.nextInt(3);
        aiv_bg.setImageResource(imgs[i]);
        mTopViews.clear();
        mTopViews.add(tv_note);
        mTopViews.add(tv_event);
        mTopViews.add(tv_gallery);
        mTopViews.add(tv_health_reminder);
    }


    /**
     * The location is read straight away only when both fine and coarse permissions are already
     * granted; otherwise both are requested, and on refusal the weather is still fetched without a
     * location and a one-button dialog explains the refusal.
     */
    @SuppressLint("MissingPermission")
    private void getWeather() {
        boolean isGranted;
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            isGranted = true;
        } else {
            isGranted = false;
        }
        if (isGranted) {
            Location location = MyLocationUtils.getLocation(getActivity());
            getLocation(location);
        } else {
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(isSuc -> {
                if (isSuc) {
                    Location location = MyLocationUtils.getLocation(getActivity());
                    getLocation(location);
                } else {
                    getLocation(null);
                    DialogUtils.showDialogOneBtn(context, getResources().getString(R.string.locationRefused), "确定", false, null);

                }
            }));
        }
    }

    /**
     * Sends lng and lat as numbers when a location is known, or as empty strings when it is null,
     * and writes the response's tips text into the weather label; a failed request leaves the
     * label as it was.
     */
    private void getLocation(Location location) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (location != null) {
                jsonObject.put("lng", location.getLongitude());
                jsonObject.put("lat", location.getLatitude());
            } else {
                jsonObject.put("lng", "");
                jsonObject.put("lat", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getWeatherInfo(jsonObject.toString()), new Observer<HttpResult<WeatherBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<WeatherBean> weatherBeanHttpResult) {
                pet_weatherTv.setText(weatherBeanHttpResult.getData().getTips());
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
     * Each of the three tab setters pairs its empty-state message with its adapter, so the no-data
     * view always matches the list on screen.
     */
    private void setNoteAdapter() {
        tv_no_data_msg.setText("暂无我的日记~");
        recyclerView.setAdapter(mNoteNoteAdapter);
    }

    private void setEventAdapter() {
        tv_no_data_msg.setText("暂无大事记~");
        recyclerView.setAdapter(mEventAdapter);
    }

    private void setGalleryAdapter() {
        tv_no_data_msg.setText("暂无云相册~");
        recyclerView.setAdapter(mGalleryAdapter);
    }

    /**
     * Runs when the carousel settles on an item. The ring and name are shown every time, but the
     * list is reloaded only when the position differs from currentSelectedIndex. Example: moving
     * from pet 0 to pet 2 sets currentSelectedIndex to 2, pageNo to 1 and, on the note tab,
     * requests page 1 of pet 2's notes.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        viewHolder.itemView.findViewById(R.id.view_circle_1).setVisibility(View.VISIBLE);
        AppCompatTextView tv_pet1 = viewHolder.itemView.findViewById(R.id.tv_pet);
        tv_pet1.setVisibility(View.VISIBLE);
        tv_pet1.setText(mPets.get(adapterPosition).getNickName());
        tv_pet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (currentSelectedIndex != adapterPosition) {
            currentSelectedIndex = adapterPosition;
            viewHolder.itemView.findViewById(R.id.iv_profile_photo).setBackground(context.getResources().getDrawable(R.mipmap.icon_circle_peticon));
            int padding = DensityUtils.dip2px(context, 1.3f);
            viewHolder.itemView.findViewById(R.id.iv_profile_photo).setPadding(padding, padding, padding, padding);
            // The new pet may have more pages than the last one had, so the no-more-data footer is
            // cleared before reloading.
            smartRefreshLayout.setNoMoreData(false);
            switch (targetType) {
                case TYPE_NOTE:
                case TYPE_EVNET:
                    pageNo=1;
                    loadingDialog.show();
                    if (mPets!=null&&mPets.size()>0){
                        getNoteList();
                    }
                    break;
                case TYPE_GALLERY:
                    pageNo=1;
                    loadingDialog.show();
                    getGalleryRequest();
                    break;
                // The reminder tab shows only the empty view for any pet, so nothing is requested.
                case TYPE_REMIND:
                    view_no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    break;
            }
            // The name label is styled again here, now in white, after the reload has been
            // started.
            TextView tv_pet = viewHolder.itemView.findViewById(R.id.tv_pet);
            tv_pet.setVisibility(View.VISIBLE);
            if (mPets!=null&&mPets.size()>0)
                tv_pet.setText(mPets.get(adapterPosition).getNickName());
            tv_pet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv_pet.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder
            currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
    }


    /**
     * While dragging, the current item loses its name, ring background and padding;
     * onCurrentItemChanged puts them back on the item that is chosen.
     */
    @Override
    public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.itemView.findViewById(R.id.tv_pet).setVisibility(View.INVISIBLE);
        currentItemHolder.itemView.findViewById(R.id.iv_profile_photo).setBackground(null);
        currentItemHolder.itemView.findViewById(R.id.iv_profile_photo).setPadding(0, 0, 0, 0);
    }

    /**
     * Shows the ring and the name at 12dp on the holder where the scroll stopped;
     * onCurrentItemChanged sets the chosen item's name to 14dp.
     */
    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.itemView.findViewById(R.id.view_circle_1).setVisibility(View.VISIBLE);
        AppCompatTextView tv_pet1 = currentItemHolder.itemView.findViewById(R.id.tv_pet);
        tv_pet1.setVisibility(View.VISIBLE);
        tv_pet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /**
     * Page fields used by the pet list and the gallery request; pageNo and pageSize are held by
     * the base fragment.
     */
    private JSONObject getRequestParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads mPets at currentSelectedIndex, so the pet list must be non-empty; getNoteList checks
     * that before calling. The targetType key is sent as a fixed 2, while the tab goes out as
     * eventRecord.
     */
    private JSONObject getNoteParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("targetType", 2);
            jsonObject.put("eventRecord", targetType);
            jsonObject.put("petId", mPets.get(currentSelectedIndex).getPetId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Requests one page of the selected pet's cloud gallery at pageNo and shows it, or the empty
     * view when nothing comes back.
     */
    private void getGalleryRequest() {
        JSONObject jsonObject = getRequestParams();
        if (mPets!=null&&mPets.size()>0){
            try {
                jsonObject.put("petId", mPets.get(currentSelectedIndex).getPetId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            loadingDialog.onDismiss();
        }
        netRequest(mApiservice.getCloudGalleryDetail(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<CloudGalleryBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<CloudGalleryBean>> httpResult) {

                if (httpResult.getCode() == 0) {
                    // Page 1 replaces the list (refresh, tab or pet change); higher pages are
                    // appended to what is already shown.
                    if (pageNo == 1) {
                        galleryBeans.clear();
                    }
                    galleryBeans.addAll(httpResult.getData().getData());
                    if (galleryBeans != null && galleryBeans.size() > 0) {
                        view_no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (mPets!=null&&mPets.size()>0){
                            mGalleryAdapter.setPetName(mPets.get(currentSelectedIndex).getNickName());
                        }else{
                            mGalleryAdapter.setPetName("");
                        }
                        // The child click listener is set again with each page; it reads
                        // galleryBeans and the selected pet at tap time, passing the first photo's
                        // galleryId, the pet name and the first eight characters of createTime.
                        mGalleryAdapter.replaceData(galleryBeans);
                        mGalleryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (view.getId() == R.id.iv_gallery_next) {
                                    Intent intent = new Intent(context, GalleryDateActivity.class);
                                    intent.putExtra("galleryId", galleryBeans.get(position).getPhotos().get(0).getGalleryId());
                                    intent.putExtra("petName", mPets.get(currentSelectedIndex).getNickName());
                                    intent.putExtra("date", galleryBeans.get(position).getCreateTime().substring(0, 8));
                                    context.startActivity(intent);
                                }
                            }
                        });

                    } else {
                        view_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Load-more ends when this page is the last one or when the server reports no
                    // rows at all. Example: pageNo 3 with totalPage 3 ends it, and so does
                    // totalRow 0 whatever totalPage says.
                    if (pageNo == httpResult.getData().getTotalPage()||httpResult.getData().getTotalRow()==0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(smartRefreshLayout, true);
                } else {
                    // A failed page is undone so the next load-more asks for it again, and pageNo
                    // never drops below 1. Example: load-more moves pageNo to 4, an error code
                    // returns it to 3.
                    if (pageNo > 1) pageNo--;
                    ToastUtils.toastShort(httpResult);
                    finishLoadAnimation(smartRefreshLayout, false);
                    view_no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) pageNo--;
                finishLoadAnimation(smartRefreshLayout, false);
                loadingDialog.onDismiss();
                view_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Logutils.e("noteMine", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                // On success the dialog is dismissed here; on failure onError dismisses it.
                loadingDialog.onDismiss();
            }
        });
    }

    /** Loads the open tab's list at pageNo. */
    private void loadOpenTab() {
        switch (targetType) {
            case TYPE_NOTE:
            case TYPE_EVNET:
                getNoteList();
                break;
            case TYPE_GALLERY:
                getGalleryRequest();
                break;
            case TYPE_REMIND:
                // Health reminders have no request behind them.
                finishLoadAnimation(smartRefreshLayout,true);
                loadingDialog.onDismiss();
                break;
        }
    }

    /**
     * With pets, it reveals the carousel, replaces mPets, keeps the selection in range, enables
     * refresh and load-more, then loads the open tab. Without pets, it disables both, shows the
     * add button and the empty view, and opens PetAddActivity when the button is tapped. Example
     * of the range check: index 3 with two pets returned becomes 1.
     */
    private void getPetList() {
        // The pet list and the list loaded after it both start from the first page.
        pageNo = 1;
        netRequest(mApiservice.getPetList(getRequestParams().toString()), new Observer<HttpResult<HttpResultWithPage<PetBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<PetBean>> petBeanHttpResult) {
                if (petBeanHttpResult.getCode() == 0) {
                    if (petBeanHttpResult.getData().getData()!=null&&petBeanHttpResult.getData().getData().size()>0){
                        group_pet_add.setVisibility(View.GONE);
                        iv_add_pet.setVisibility(View.GONE);
                        icon_picker.setVisibility(View.VISIBLE);
                        hasPet=true;
                        mPets.clear();
                        mPets.addAll(petBeanHttpResult.getData().getData());
                        // The selected pet may be gone; the carousel then settles on the last one.
                        if (currentSelectedIndex >= mPets.size()) currentSelectedIndex = mPets.size() - 1;
                        mPetAdapter.notifyDataSetChanged();
                        view_no_data.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(true);
                        // Loads the open tab's list for the selected pet directly, because
                        // selecting the same index again does not fire a reload in
                        // onCurrentItemChanged.
                        loadOpenTab();
                    }else{
                        hasPet=false;
                        loadingDialog.onDismiss();
                        smartRefreshLayout.setEnableRefresh(false);
                        smartRefreshLayout.setEnableLoadMore(false);
                        iv_add_pet.setVisibility(View.VISIBLE);
                        icon_picker.setVisibility(View.GONE);
                        view_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        iv_add_pet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(context,PetAddActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    ToastUtils.toastShort(petBeanHttpResult);
                    loadingDialog.onDismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.e("noteMine", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests one page of notes or events for the selected pet, depending on targetType; with no
     * pets it shows the empty view and dismisses the dialog without sending anything.
     */
    private void getNoteList() {

        if (mPets!=null&&mPets.size()>=1){
            netRequest(mApiservice.getNoteList(getNoteParams().toString()), new Observer<HttpResult<HttpResultWithPage<NoteBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HttpResult<HttpResultWithPage<NoteBean>> pageHttpResult) {
                    if (pageHttpResult.getCode() == 0) {
                        // Page 1 replaces the shared list, and higher pages append to it.
                        if (pageNo == 1 && beans != null) {
                            beans.clear();
                        }
                        beans.addAll(pageHttpResult.getData().getData());
                        if (beans != null && beans.size() > 0) {
                            view_no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            view_no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Both adapters hold beans, but only the one for the open tab is handed
                        // the new data, so the list on screen is the one that redraws.
                        if (targetType == TYPE_NOTE) {
                            mNoteNoteAdapter.replaceData(beans);
                        } else if (targetType == TYPE_EVNET) {
                            mEventAdapter.replaceData(beans);
                        }
                        finishLoadAnimation(smartRefreshLayout, true);
                        // Only pageNo equal to totalPage ends load-more here; the gallery request
                        // also checks the row count.
                        if (pageNo == pageHttpResult.getData().getTotalPage()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (pageNo > 1) pageNo--;
                        view_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        finishLoadAnimation(smartRefreshLayout, false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (pageNo > 1) pageNo--;
                    finishLoadAnimation(smartRefreshLayout, false);
                    loadingDialog.onDismiss();
                    Logutils.e("noteMine", Logutils.getStackTraceString(e));
                }

                @Override
                public void onComplete() {
                    loadingDialog.onDismiss();
                }
            });
        }else{
            view_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loadingDialog.onDismiss();
        }

    }

    /**
     * On success the row's collect count moves by one and isCollect flips. Example: a collected
     * note with 5 collections sends type "1" and then shows 4 and isCollect 0.
     */
    private void noteCollect(String diaryId, String type, boolean isCancleCollect) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", diaryId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteCollect(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // Patches the row in the note adapter's own list and redraws only that item
                    // instead of reloading the page.
                    List<NoteBean> dates = mNoteNoteAdapter.getData();

                    if (isCancleCollect) {
                        dates.get(itemPos).setCollectCount(dates.get(itemPos).getCollectCount() - 1);
                        dates.get(itemPos).setIsCollect(0);
                    } else {
                        dates.get(itemPos).setCollectCount(dates.get(itemPos).getCollectCount() + 1);
                        dates.get(itemPos).setIsCollect(1);
                    }
                    mNoteNoteAdapter.refreshNotifyItemChanged(itemPos);
                } else {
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

    /**
     * Same flow as noteCollect, but for likes: the note's userId is sent as presedUserId, and on
     * success the praise count moves by one and isPraise flips.
     */
    private void noteLike(String diaryId, String userId, String type, boolean isCancleLike) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", diaryId);
            jsonObject.put("presedUserId", userId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteLike(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    List<NoteBean> dates = mNoteNoteAdapter.getData();
                    if (isCancleLike) {
                        dates.get(itemPos).setPraiseCount(dates.get(itemPos).getPraiseCount() - 1);
                        dates.get(itemPos).setIsPraise(0);
                    } else {
                        dates.get(itemPos).setPraiseCount(dates.get(itemPos).getPraiseCount() + 1);
                        dates.get(itemPos).setIsPraise(1);
                    }
                    mNoteNoteAdapter.refreshNotifyItemChanged(itemPos);
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteMine", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Asks the server for a share link, sending sourceType 3 and the diary id as both sourceId and
     * data, then opens a share dialog. A note with no text uses a fixed title and description,
     * otherwise its text serves as both; the first photo's thumbnail is the image, or an empty
     * string when there are no photos.
     */
    private void getShareUrl(NoteBean notebean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", 3);
            jsonObject.put("sourceId", notebean.getDiaryId());
            jsonObject.put("data", notebean.getDiaryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        netRequest(mApiservice.getShareData(jsonObject.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.getCode() == 0) {
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    if (TextUtils.isEmpty(notebean.getContent())) {
                        shareDialog.setTitle("爱宠日记");
                        shareDialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        shareDialog.setTitle(notebean.getContent());
                        shareDialog.setDesc(notebean.getContent());
                    }
                    shareDialog.setH5Url(result.getData());
                    shareDialog.setShowReport(false);
                    if (notebean.getPhotos() != null && notebean.getPhotos().size() > 0) {
                        shareDialog.setImageUrl(notebean.getPhotos().get(0).getThumbnail());
                    } else {
                        shareDialog.setImageUrl("");
                    }
                    shareDialog.show();
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("share", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Sticky, so a result posted by the detail screen is delivered even if it was posted before
     * this fragment re-registered; it is removed once taken, so a later registration does not get
     * it again. Only FROMWHERE 3, the note tab, is handled; event-tab details open with 4 and are
     * not written back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(NoteBean noteBean){
        if (noteBean!=null){
            if (noteBean.getFromWhere()==3){
                EventBus.getDefault().removeStickyEvent(noteBean);
                // A refresh, tab switch or pet change since the detail screen opened can leave
                // fewer notes, or none, so pos is applied only while it is in the list.
                if (pos >= beans.size()) return;
                // Only the two flags and three counts are copied into the row already in the list,
                // so the other fields loaded with the page stay as they were.
                NoteBean oldNoteBean = beans.get(pos);
                oldNoteBean.setIsCollect(noteBean.getIsCollect());
                oldNoteBean.setIsPraise(noteBean.getIsPraise());
                oldNoteBean.setCollectCount(noteBean.getCollectCount());
                oldNoteBean.setPraiseCount(noteBean.getPraiseCount());
                oldNoteBean.setCommentCount(noteBean.getCommentCount());
                beans.set(pos,oldNoteBean);
                Logutils.i("sss",beans.toString());
                // Redraws only the changed row, leaving the rest of the list and its scroll
                // position untouched.
                mNoteNoteAdapter.refreshNotifyItemChanged(pos);
            }
        }
    }

    /**
     * Bus commands: "refreshGallery" and "noteReleaseRefresh" start a pull-to-refresh, which runs
     * the refresh listener set in initEvent and reloads page 1 of the open tab; "petRefresh"
     * reloads the pets, and their response reloads the open tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(String order){
        if (TextUtils.equals(order,"refreshGallery")){
            smartRefreshLayout.autoRefresh();
        }else if (TextUtils.equals(order,"petRefresh")){
            // getPetList dismisses the dialog itself when no list request follows it; otherwise
            // that request dismisses it when it ends.
            loadingDialog.show();
            getPetList();
        }else if (TextUtils.equals(order,"noteReleaseRefresh")){
            smartRefreshLayout.autoRefresh();
        }

    }

    /**
     * Reloads the pets when the event reports an update; the pet response then reloads the open
     * tab for the selected pet.
     */
    @Subscribe
    public void updateList(UpdatePetEvent pet) {
        if (pet.isUpdate()) {
            getPetList();
        }
    }

    /**
     * The matching start and end calls in onResume and onPause use the same page name, so the time
     * between them is counted for this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("日记-我"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("日记-我");
    }

    /**
     * Unregisters together with the view, matching the registration in initEvent, so no bus event
     * reaches views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
