/*
 * Runs a screen where the user writes a diary note for a pet, attaches either several images or
 * one video, and publishes it. Publishing is a chain: local media are first uploaded as multipart
 * forms, the returned file ids are kept in fields, and then createNoteRequest builds one JSON body
 * from those ids and the rest of the screen state and posts it. Scope, location, mentioned users
 * and picked media come back through onActivityResult under separate request codes and are stored
 * in fields that the JSON build reads later. A picked video is compressed in the background, and
 * the isCompross and isClicked flags decide whether the publish tap uploads at once or the
 * compression callback does it.
 */
package com.belsafen.app.Note;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belsafen.app.Entity.EventImageBean;
import com.belsafen.app.Entity.FollowListBean;
import com.belsafen.app.Entity.UploadImageInfo;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherActivitys.AtActivity;
import com.belsafen.app.OtherActivitys.LocationActivity;
import com.belsafen.app.OtherActivitys.VisibleRangeActivity;
import com.belsafen.app.OtherAdapters.EventImageAdapter;
import com.belsafen.app.OtherAdapters.PhotoSelectorAdapter;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.EventBinder;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.KeyboardUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.View.RatioImageView;
import com.belsafen.app.View.RecyclerItemDecoration;
import com.vincent.videocompressor.VideoCompress;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PageListener so the event sheet's page indicators follow the pager, and
 * OnAddMediaListener so the media grid can open the gallery and report deletions.
 */
public class NoteReleaseActivity extends BaseActivity implements PagerGridLayoutManager.PageListener, PhotoSelectorAdapter.OnAddMediaListener {

    @BindView(R.id.rv_photo_selected)
    RecyclerView photoRecycler;
    @BindView(R.id.et_issue)
    AppCompatEditText et_issue;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Replaced in parseArgumentsFromIntent by the PETID extra and sent as petId; getStringExtra
     * yields null when that extra is absent.
     */
    private String petId = "";//宠物id
    /**
     * Fixed once the intent is read and decides the mode of the whole screen: the gallery type,
     * the emptiness checks, the upload path and the JSON branch.
     */
    private boolean isVideo = false;   //是否是视频（true:视频，false:多图）
    /**
     * Remembered from the eligibility answer so that choosing the default scope again can turn the
     * match option back on.
     */
    private boolean hasMatch = false;  //是否有参赛宠物资格
    /**
     * Sent as joinGame. While true, publishing needs at least one video or at least five images.
     */
    private boolean joinMatch = false; //是否参赛
    /**
     * Handed to the grid adapter as the cap on images; the gallery is later asked only for the
     * count the adapter still allows.
     */
    private int maxPhoto = 9;   //最大上传多图数
    private PhotoSelectorAdapter selectorAdapter;
    private EventImageAdapter mEventAdapter;
    @BindView(R.id.tv_check_match)
    AppCompatCheckedTextView checkedMatch;
    @BindView(R.id.tv_scope_show)
    AppCompatTextView tv_scope_show;
    @BindView(R.id.tv_location)
    AppCompatTextView tv_location;
    @BindView(R.id.tv_create_time)
    AppCompatTextView tv_create_time;
    /**
     * Travels through LocationActivity: it is sent as CHECKEDUID and replaced by the CHECKEDUID
     * value that activity returns.
     */
    private String checkedUids = "AAA";//已选UID

    /**
     * Shown in tv_location and sent as the address field even when the coordinates are dropped.
     */
    private String address = ""; //详细地址信息
    @BindView(R.id.ll_at)
    LinearLayout ll_at;
    @BindView(R.id.iv_event)
    AppCompatImageView ivEvent;
    @BindView(R.id.tv_event_des)
    AppCompatTextView tvEvent;


    /**
     * Rebuilt from AtActivity's result and passed back to it on the next open, so that screen
     * starts from the current ids.
     */
    private ArrayList<String> reminds = new ArrayList<>();//@用户id（请求接口需要）
    private String locationStr = "";//地理坐标格式：经度,纬度（请求接口需要）
    private String mCreateTime = MyTextUtils.dateToYMDWithoutSymbol(new Date());//创建时间
    /**
     * Zero is the default range. Any other value hides the match option and sets joinMatch to
     * false.
     */
    private int scope = 0;//可视范围
    /**
     * Built on the first open of the event sheet and reused after that, so the chosen event stays
     * marked between openings.
     */
    private BottomSheetDialog dialog;
    private RecyclerView mEventRecyclerView;
    private boolean isEventListenerSet = false;
    /**
     * Id of the chosen event, or "" when none is chosen; sent as eventType.
     */
    private String eventStatus = "";
    /**
     * Replaced by EventBinder.buildBeans() when the sheet is first built. The adapter and
     * setSelect work on this same list.
     */
    private ArrayList<EventImageBean> mEventBeans = new ArrayList<>();
    /**
     * Request code for the gallery; onActivityResult matches it to read the picked media.
     */
    private final int REQUEST_CODE_CHOOSE = 999;
    public static final String PETID = "PETID";
    public static final String ISVIDEO = "ISVIDEO";

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // getBooleanExtra defaults to false, so a caller that omits ISVIDEO gets the multi-image
        // mode.
        petId = intent.getStringExtra(PETID);
        isVideo = intent.getBooleanExtra(ISVIDEO, false);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("成长日记");
        // The publish tap is handled in onClick under R.id.common_rightTitle_text.
        titleBean.setRightTitle("发布");
        titleBean.setLeftTitle("取消");
        titleBean.setLeftImg(null);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_release;
    }

    @Override
    protected void initData() {
        // No event is chosen at start. The event adapter's callback toggles this selected state
        // later.
        ivEvent.setSelected(false);
        // The answer arrives later. Until then joinMatch stays false and checkedMatch keeps its
        // state from the layout.
        verifyEligibility();
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        photoRecycler.setLayoutManager(manager);
        selectorAdapter = new PhotoSelectorAdapter(this, this, manager, isVideo, maxPhoto);
        photoRecycler.setAdapter(selectorAdapter);
        // A 5 dp gap converted to pixels, with span count 3 to match the grid's three columns.
        photoRecycler.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dip2px(this, 5), 3));

        tv_create_time.setText(MyTextUtils.dataToYMD(new Date()));
        // The label gets the display form of today and mCreateTime the compact form that is sent
        // as recordDate. The date picker later rewrites both together.
        mCreateTime = MyTextUtils.dateToYMDWithoutSymbol(new Date());

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never closes the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling more than 50 px down the form hides the keyboard so it does not
                    // cover the fields.
                    if (scrollY > 50) {
                        KeyboardUtils.closeKeybord(et_issue, mContext);
                    }
                }
            });
        }
    }

    @OnClick({R.id.common_rightTitle_text, R.id.view_scope, R.id.view_location, R.id.view_create_time, R.id.tv_check_match, R.id.view_at,
            R.id.iv_event, R.id.tv_event_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_rightTitle_text:
                KeyboardUtils.closeKeybord(et_issue, this);
                // Text is trimmed before the check, so a note of only spaces with no media counts
                // as empty and nothing is sent.
                if (isVideo) {
                    if (TextUtils.isEmpty(et_issue.getText().toString().trim()) && videoList.size() == 0) {
                        ToastUtils.toastShort("您未发布任何内容");
                        return;
                    }
                } else if (TextUtils.isEmpty(et_issue.getText().toString().trim()) && picUrls.size() == 0) {
                    ToastUtils.toastShort("您未发布任何内容");
                    return;
                }
                // Match rules apply only on top of the emptiness check. For example, three images
                // with joinMatch set are rejected, while the same three without it go on to
                // upload.
                if (joinMatch) {
                    if (isVideo && videoList.size() == 0) {
                        ToastUtils.toastShort("参赛视频不能为空");
                        return;
                    }
                    if (!isVideo && picUrls.size() < 5) {
                        ToastUtils.toastShort("参赛图片最少五张");
                        return;
                    }

                }
                // From here every path ends in a request whose onComplete or onError dismisses this
                // dialog. The one exception is the wait for video compression, which dismisses it
                // from onSuccess's upload or from onFail.
                loadingDialog.show();

                if (isVideo) {
                    if (videoList.size() > 0) {
                        // After compression ends, videoList holds the compressed file (on success)
                        // or the original (on failure), and it is uploaded now. Otherwise
                        // isClicked tells onSuccess to upload once compression finishes.
                        if (isCompross) {
                            buildUploadVideoPara(new File(videoList.get(0)));
                        } else {
                            isClicked = true;
                        }
                    } else createNoteRequest(false);
                } else {
                    if (picUrls.size() > 0) {
                        buildUploadImagesPara();
                    } else {
                        createNoteRequest(false);
                    }
                }
                break;
            case R.id.tv_check_match:
                // Reads the current check state and inverts it, so joinMatch and the checkbox
                // always change together.
                joinMatch = !checkedMatch.isChecked();
                checkedMatch.setChecked(joinMatch);
                break;
            case R.id.view_scope:  //可视范围
                Intent intent01 = new Intent(this, VisibleRangeActivity.class);
                // The current scope is passed in so the range list opens on it; the choice returns
                // under code 111.
                intent01.putExtra("position", scope);
                startActivityForResult(intent01, 111);
                break;
            case R.id.view_location: //发布位置
                Intent intent02 = new Intent(this, LocationActivity.class);
                intent02.putExtra("CHECKEDUID", checkedUids);
                startActivityForResult(intent02, 222);
                break;
            case R.id.view_create_time://日期选择
                Calendar mCalendar = Calendar.getInstance();
                if (tv_create_time.getText() != null) {
                    // The label is parsed back into parts. The month is reduced by one because
                    // Calendar months start at zero, so a parsed month 3 becomes index 2. If
                    // parsing gives null, the picker opens on today.
                    int[] YMD = MyTextUtils.getYMD(tv_create_time.getText().toString());
                    if (YMD != null) {
                        mCalendar.set(YMD[0], YMD[1] - 1, YMD[2]);
                    }
                }
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Label and mCreateTime are updated together so the shown date and the
                        // sent recordDate agree.
                        tv_create_time.setText(MyTextUtils.dataToYMD(date));
                        mCreateTime = MyTextUtils.dateToYMDWithoutSymbol(date);
                    }
                }).build();
                pvTime.setDate(mCalendar);
                pvTime.show();
                break;

            case R.id.view_at:
                Intent intent = new Intent(this, AtActivity.class);
                // The current ids go in so AtActivity can start from them; the result returns
                // under code 333.
                intent.putExtra(AtActivity.Companion.getIDS(), reminds);
                startActivityForResult(intent, 333);
                break;
            // The icon and the description text both open the same event sheet.
            case R.id.iv_event:
                showEventDialog();
                break;
            case R.id.tv_event_des:
                showEventDialog();
                break;
        }
    }

    //验证是否可以参赛
    private void verifyEligibility() {
        // A state of 0 hides the match option and turns off joining. Any other value shows it and
        // turns joining on by default. An error is only logged and leaves both flags as they were.
        netRequest(mApiservice.getEligibility(), new Observer<HttpResult<HashMap<String, Integer>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HashMap<String, Integer>> result) {
                if (result.getCode() == 0) {
                    if (result.getData().get("state") == 0) {
                        hasMatch = false;
                        joinMatch = false;
                        checkedMatch.setVisibility(View.GONE);
                    } else {
                        hasMatch = true;
                        joinMatch = true;
                        checkedMatch.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("NoteRelease", "---检测是否参赛" + Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onaddMedia(Boolean Video, int surplusCount) {
        // Video mode picks one clip of at most 15 seconds, and recording is capped at 15 seconds
        // too. Image mode lets the user pick only surplusCount more, so the total stays within
        // maxPhoto. Both return under REQUEST_CODE_CHOOSE.
        if (Video) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_white_style)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .previewVideo(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .isGif(false)
                    .videoQuality(1)
                    .videoMaxSecond(15)
                    .recordVideoSecond(15)
                    .forResult(REQUEST_CODE_CHOOSE);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)
                    .maxSelectNum(surplusCount)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .compress(true)
                    .minimumCompressSize(500)
                    .synOrAsy(false)
                    .hideBottomControls(false)
                    .isGif(false)
                    .previewEggs(true)
                    .synOrAsy(true)
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    public void onDelMedia(int position) {
        // Video mode has a single cell, so the whole list is cleared and cell 0 is removed
        // whatever position was tapped. In image mode the same index is removed from picUrls and
        // the adapter, which keeps the two in the same order.
        if (isVideo) {
            videoList.clear();
            selectorAdapter.removeElement(0);
        } else {
            picUrls.remove(position);
            selectorAdapter.removeElement(position);
        }

    }

    /**
     * A second call only shows the existing dialog again. The three indicator views must be found
     * before initEvent, which selects them at once.
     */
    private void showEventDialog() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_evt, null);
        mEventBeans = EventBinder.buildBeans();
        mEventRecyclerView = mView.findViewById(R.id.rv_event);
        page1 = mView.findViewById(R.id.page1);
        page2 = mView.findViewById(R.id.page2);
        page3 = mView.findViewById(R.id.page3);
        initEvent();
        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * Required by PageListener; page count changes need no handling here.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    private View page1 = null;
    private View page2 = null;
    private View page3 = null;

    private void initEvent() {
        page1.setSelected(true);
        page2.setSelected(false);
        page3.setSelected(false);

        // Three rows by three columns per horizontal page, so each page holds nine events.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                3, 3, PagerGridLayoutManager.HORIZONTAL);
        layoutManager.setPageListener(this);
        mEventRecyclerView.setLayoutManager(layoutManager);
        // 设置滚动辅助工具
        if (!isEventListenerSet) {
            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(mEventRecyclerView);
            isEventListenerSet = true;
        }
        mEventAdapter = new EventImageAdapter(this, mEventBeans, new EventImageAdapter.onItemClick() {
            @Override
            public void onClick(AppCompatTextView textView, int position) {
                // Toggles the tapped cell. When it becomes selected, setSelect unchecks every
                // other bean and the name is shown beside the icon. When it is deselected, the
                // event is cleared and the description hidden.
                textView.setSelected(!textView.isSelected());
                if (textView.isSelected()) {
                    eventStatus = mEventBeans.get(position).getId();
                    setSelect(mEventBeans.get(position).getId(), mEventBeans);
                    mEventAdapter.notifyDataSetChanged();
                    tvEvent.setVisibility(View.VISIBLE);
                    tvEvent.setText(mEventBeans.get(position).getName());
                    ivEvent.setSelected(true);
                } else {
                    eventStatus = "";
                    mEventBeans.get(position).setChecked(false);
                    mEventAdapter.notifyDataSetChanged();
                    tvEvent.setVisibility(View.GONE);
                    tvEvent.setText("");
                    ivEvent.setSelected(false);
                }
            }
        });
        mEventRecyclerView.setAdapter(mEventAdapter);
    }

    /**
     * 设置选中
     *
     * @param id
     * @param mBeans
     */
    private void setSelect(String id, ArrayList<EventImageBean> mBeans) {
        // This enforces single selection: only the bean whose id equals the given value stays
        // checked.
        for (EventImageBean mEventImageBean : mBeans) {
            mEventImageBean.setChecked(TextUtils.equals(id, mEventImageBean.getId()));
        }
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Only pages 0 to 2 have indicator views; any other index leaves the indicators as they
        // were.
        switch (pageIndex) {
            case 0:
                page1.setSelected(true);
                page2.setSelected(false);
                page3.setSelected(false);
                break;
            case 1:
                page1.setSelected(false);
                page2.setSelected(true);
                page3.setSelected(false);
                break;
            case 2:
                page1.setSelected(false);
                page2.setSelected(false);
                page3.setSelected(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when RESULT_OK. The returned position becomes scope and selectText
        // becomes the label.
        if (requestCode == 111 && resultCode == RESULT_OK) {  //可视范围
            scope = data.getIntExtra("position", 0);
            tv_scope_show.setText(data.getStringExtra("selectText"));
            //选择默认可视范围的情况下参赛选项可点击（ 如果用户有参赛资格则默认参赛）
            if (scope != 0) {
                joinMatch = false;
                checkedMatch.setVisibility(View.GONE);
            } else {
                // Without eligibility, going back to the default scope leaves the option hidden.
                if (hasMatch) {
                    joinMatch = true;
                    checkedMatch.setChecked(true);
                    checkedMatch.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 222 && resultCode == RESULT_OK) {  //发布位置

            checkedUids = data.getStringExtra("CHECKEDUID");
            address = data.getStringExtra("ADDRESS");
            String lng = data.getStringExtra("LNG");
            String lat = data.getStringExtra("LAT");
            // Both coordinates are needed. For example, LNG "120.1" and LAT "30.2" give
            // "120.1,30.2", and a missing one gives "". Picking the option that hides the location
            // drops the coordinates but keeps its text as the address.
            if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                locationStr = "";
            } else {
                locationStr = lng + "," + lat;
                if (TextUtils.equals(address, "不显示位置")) {
                    locationStr = "";
                }
            }
            tv_location.setText(address);
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            ArrayList<FollowListBean> users = (ArrayList<FollowListBean>) data.getSerializableExtra(AtActivity.Companion.getUSERS());
            // The ids and avatars are rebuilt from scratch each time, so removing users in
            // AtActivity removes them here too.
            reminds.clear();
            ll_at.removeAllViews();
            for (int i = 0; i < users.size(); i++) {
                reminds.add(users.get(i).getUserId());
                // Every user id is kept, but only the first three get an avatar. With five users,
                // reminds holds five ids and ll_at shows three 24 dp circles with 10 px side
                // margins.
                if (i < 3) {
                    RatioImageView imageView = new RatioImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this, 24));
                    params.setMargins(10, 0, 10, 0);
                    imageView.setLayoutParams(params);
                    ll_at.addView(imageView);
                    ImageUtils.loadImgCircle(this, users.get(i).getPhoto(), imageView, R.mipmap.icon_profile_default);
                }
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null) {
                return;
            }
            if (selectorAdapter != null) {
                if (isVideo) {
                    videoList.clear();
                    // The original path goes in first so the grid shows the clip at once;
                    // compression then runs in the background.
                    videoList.add(list.get(0).getPath());
                    selectorAdapter.setVideoData(videoList);
                    // -------视频压缩start
                    File dest = null;
                    try {
                        // The same file in the app's external downloads folder is the target for
                        // every pick, and it is created if absent.
                        dest = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/compross.mp4");
                        if (!dest.exists()) {
                            dest.createNewFile();
                        }
                    } catch (IOException e) {
                        Logutils.i("videoCompress", e.toString());
                    }
                    // An effectively final copy, so the anonymous listener can use it.
                    File finalDest = dest;
                    VideoCompress.compressVideoLow(list.get(0).getPath(), dest.getAbsolutePath(), new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {
                            Logutils.i("videoCompress", "---onStart");
                        }

                        @Override
                        public void onSuccess() {
                            // Swaps in the compressed file. If publish was already tapped, the
                            // upload starts from here, and its request callbacks close the loading
                            // dialog.
                            isCompross = true;
                            videoList.clear();
                            videoList.add(finalDest.getAbsolutePath());
                            if (isClicked) {
                                buildUploadVideoPara(finalDest);
                            }
                            Logutils.i("videoCompress", "---onSuccess");
                        }

                        @Override
                        public void onFail() {
                            Logutils.i("videoCompress", "---onFail");
                            // videoList keeps the original file, which a later publish uploads.
                            isCompross = true;
                            loadingDialog.onDismiss();
                        }

                        @Override
                        public void onProgress(float percent) {
                            Logutils.i("videoCompress", "---onProgress" + percent);
                        }
                    });
                    // -------视频压缩end
                } else {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // The compressed path of each pick is used. New picks are appended, so
                        // earlier images stay, and the whole list is given to the adapter again.
                        paths.add(list.get(i).getCompressPath());
                    }
                    picUrls.addAll(paths);
                    selectorAdapter.setData(picUrls);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.closeKeybord(et_issue, this);
        // Nothing entered means leaving at once. Otherwise a confirm dialog asks first, and
        // cancelling it keeps the screen open.
        if (isVideo) {
            if (TextUtils.isEmpty(et_issue.getText().toString().trim()) && videoList.size() == 0) {
                finish();
                return;
            }
        } else {
            if (TextUtils.isEmpty(et_issue.getText().toString().trim()) && picUrls.size() == 0) {
                finish();
                return;
            }
        }
        DialogUtils.showDialogTwoBtn(this, getResources().getString(R.string.str_issue_leave), "确定", "取消", false, new DialogUtils.DialogClick() {
            @Override
            public void sured() {
                finish();
            }

            @Override
            public void cancled() {
            }
        });
    }

    /**
     * 创建日记请求
     */
    private void createNoteRequest(boolean isVideo) {
        // The parameter hides the field of the same name and chooses the media branch of the JSON.
        // Callers pass false when there is no media, even in video mode, so a text-only video note
        // takes the image branch with no photos.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("petId", petId);//宠物ID
            if (!TextUtils.isEmpty(et_issue.getText().toString().trim())) {
                jsonObject.put("content", et_issue.getText().toString().trim());//日记内容
            } else {
                // Android's org.json removes a name when it is put with null, so empty content is
                // left out of the body rather than sent as JSON null. The same holds for the other
                // null puts below.
                jsonObject.put("content", null);//日记内容
            }
            //事件
            jsonObject.put("eventType", eventStatus);
            jsonObject.put("status", "2"); // 未知字段，固定请求字符串
            jsonObject.put("weather", null);
            jsonObject.put("advise", null);
            jsonObject.put("height", null);
            jsonObject.put("weight", null);
            jsonObject.put("scope", scope);//可视范围
            jsonObject.put("location", locationStr);//发布位置(请求接口需要)
            // An empty list leaves reminds out of the body; otherwise it becomes an array of user
            // id strings.
            if (reminds.isEmpty()) {
                jsonObject.put("reminds", null);
            } else {
                jsonObject.put("reminds", new JSONArray(reminds));//@用户
            }
            jsonObject.put("recordDate", mCreateTime);//创建时间
            if (joinMatch) {
                jsonObject.put("joinGame", "1");//参赛
            } else {
                jsonObject.put("joinGame", "0");//不参赛
            }

            // Reads the ids that buildUploadVideoPara stored. The duration is a fixed 5.
            if (isVideo) {
                jsonObject.put("photos", null);//多个图片信息
                jsonObject.put("recordUrl", cloudVideoPath);//视频云端路劲
                jsonObject.put("duration", 5);//视频时长
                jsonObject.put("recordPhoto", cloudVideoFramePath);//视频帧图云端路径
            } else {
                if (cloudPicUrls == null || cloudPicUrls.size() == 0) {
                    jsonObject.put("photos", null);//多个图片信息
                } else {
                    // Cleared first so a second call does not send duplicates. Originals and
                    // thumbnails are paired by index, which holds because the upload callback
                    // fills both lists together. For example, three uploads give three objects,
                    // each with original and thumbnail.
                    photoList.clear();
                    for (int i = 0; i < cloudPicUrls.size(); i++) {
                        JSONObject photo = new JSONObject();
                        photo.put("original", cloudPicUrls.get(i));
                        photo.put("thumbnail", cloudPicZoomUrls.get(i));
                        photoList.add(photo);
                    }
                    jsonObject.put("photos", new JSONArray(photoList));//多个图片信息，包含原图和缩略图的云端地址
                }
            }
            jsonObject.put("address", address);//详细地址信息
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.createNote(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                // On success the caller gets RESULT_OK and this screen closes. Otherwise the
                // server message is shown, and onComplete closes the loading dialog so the user
                // can retry.
                if (result.getCode() == 0) {
                    ToastUtils.toastShort("创建日记成功");
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.e("noteRelease", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * 上传视频
     */
    private void buildUploadVideoPara(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("waterMark", "0");
        builder.addFormDataPart("uploadFile", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
        netRequest(mApiservice.uploadImage(RequestUrlMap.fileUploadUrl + "/api/dfs/upload",
                RequestUrlMap.deviceType, RequestUrlMap.Referer, builder.build()), new Observer<HttpResult<UploadImageInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UploadImageInfo> result) {
                if (result.getCode() == 0) {
                    // The note is created only when both the file id and the cover id are present.
                    // If either is missing, nothing more happens and onComplete just closes the
                    // dialog.
                    cloudVideoPath = result.getData().getFileId();
                    cloudVideoFramePath = result.getData().getCoverId();
                    if (!TextUtils.isEmpty(cloudVideoPath) && !TextUtils.isEmpty(cloudVideoFramePath)) {
                        createNoteRequest(true);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.e("noteRelease", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Local compressed image paths in grid order. Adds and deletions keep them in line with the
     * adapter's cells.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Holds at most one path, because every change clears it before adding.
     */
    private ArrayList<String> videoList = new ArrayList<>();

    /**
     * 上传多图获取云端地址
     */
    private ArrayList<String> cloudPicUrls = new ArrayList<>();//原图
    /**
     * Same length and order as cloudPicUrls, because the upload callback adds to both or to
     * neither.
     */
    private ArrayList<String> cloudPicZoomUrls = new ArrayList<>();//缩略图

    private void buildUploadImagesPara() {
        // Every image becomes its own uploadFile part under the same name in one batch request.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("waterMark", "0");
        if (picUrls != null && picUrls.size() > 0) {
            for (int i = 0; i < picUrls.size(); i++) {
                File file = new File(picUrls.get(i));
                builder.addFormDataPart("uploadFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        netRequest(mApiservice.uploadMultiImages(RequestUrlMap.fileUploadUrl + "/api/dfs/batchUpload",
                RequestUrlMap.deviceType, RequestUrlMap.Referer, builder.build()), new Observer<HttpResult<ArrayList<UploadImageInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<UploadImageInfo>> result) {
                if (result.getCode() == 0) {
                    cloudPicUrls.clear();
                    cloudPicZoomUrls.clear();
                    // Null entries and entries missing either id are skipped. If four images
                    // upload and one lacks a zoom id, three photos are sent, and the note is
                    // created anyway.
                    for (UploadImageInfo uploadImageInfo : result.getData()) {
                        if (uploadImageInfo == null)
                            continue;

                        if (!TextUtils.isEmpty(uploadImageInfo.getFileId()) && !TextUtils.isEmpty(uploadImageInfo.getZoomId())) {
                            cloudPicUrls.add(uploadImageInfo.getFileId());
                            cloudPicZoomUrls.add(uploadImageInfo.getZoomId());
                        }
                    }
                    createNoteRequest(false);
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.e("noteRelease", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }


    /**
     * Both are set from the video upload answer and read by the video branch of createNoteRequest.
     */
    private String cloudVideoPath = null; //视频云端地址
    private String cloudVideoFramePath = null;  //视频帧图云端地址
    /**
     * Scratch list that createNoteRequest rebuilds before turning it into the photos array.
     */
    private ArrayList<JSONObject> photoList = new ArrayList<>();
    /**
     * Set to true when compression ends, whether it succeeded or failed.
     */
    private boolean isCompross = false;
    /**
     * Set when publish is tapped while compression is still running; onSuccess checks it to start
     * the upload.
     */
    private boolean isClicked = false;
}
