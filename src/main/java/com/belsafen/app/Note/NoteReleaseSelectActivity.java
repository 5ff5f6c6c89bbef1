/*
 * Shows a day's weather and a carousel of the user's pets, and lets the user pick a pet before
 * opening the note editor in photo or video mode. initData starts two requests. getWeather checks
 * for or asks for location permission, then getLocation sends coordinates, or empty strings, to
 * fetch the weather. getPetList fills mPets, which the carousel adapter reads directly. The
 * carousel callbacks restyle the centred item and keep currentSelectedIndex, which onClick uses to
 * pick the pet id; a successful editor result posts sticky EventBus events and closes the screen.
 */
package com.belsafen.app.Note;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.Entity.MainChangeBean;
import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.Entity.WeatherBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Activity.Pet.PetAddActivity;
import com.belsafen.app.Note.Adapter.NotePetSelectAdapter;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.MyJavaTextUtils;
import com.belsafen.app.Utils.MyLocationUtils;
import com.belsafen.app.Utils.TimeUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both carousel listener interfaces so that initData can register the activity itself
 * for item-change and scroll-state callbacks.
 */
public class NoteReleaseSelectActivity extends BaseActivity implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {


    @BindView(R.id.tv_week)
    AppCompatTextView tvWeek;
    @BindView(R.id.tv_date)
    AppCompatTextView tvDate;
    @BindView(R.id.tv_temperature)
    AppCompatTextView tvTemperature;
    @BindView(R.id.tv_weather)
    AppCompatTextView tvWeather;
    @BindView(R.id.tv_weather_description)
    AppCompatTextView tvWeatherDesc;
    @BindView(R.id.tv_weather_recommend)
    AppCompatTextView tvWeatherRec;
    @BindView(R.id.dsv_profile_photo)
    DiscreteScrollView petRecycler;
    @BindView(R.id.group_pet_add)
    Group group_pet_add;
    @BindView(R.id.iv_add_pet)
    AppCompatImageView iv_add_pet;



    /**
     * Created in initData over mPets itself, so new data reaches the carousel by replacing mPets'
     * contents and calling notifyDataSetChanged. For that reason mPets is never reassigned.
     */
    private NotePetSelectAdapter petAdapter;
    private ArrayList<PetBean> mPets = new ArrayList<>();
    /**
     * Starts at 0 and is changed only by onCurrentItemChanged. onClick reads it only after
     * checking that the list is non-empty.
     */
    private int currentSelectedIndex = 0;//记录当前选中的position，选中的会放大，查看的时候记录不用相同遍历


    @Override
    protected BaseTitleBean setToolBar() {
        // titleBean comes from BaseActivity. Hiding it leaves the layout's own toolbar view, and a
        // tap on that view finishes the activity in onClick.
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_release_select;
    }

    /**
     * No extras are read; this screen needs no input.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice. Registering here also hands the latest sticky String straight to onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Its callback touches only the weather text views, not the carousel set up below.
        getWeather();

        petAdapter = new NotePetSelectAdapter(mPets, this, petRecycler, false);
        petRecycler.setSlideOnFling(true);
        petRecycler.setAdapter(petAdapter);
        petRecycler.addOnItemChangedListener(this);
        petRecycler.addScrollStateChangeListener(this);
        // Side items shrink to 78% of full size so the centred pet stands out, and each settle
        // animation takes 150 ms.
        petRecycler.setItemTransitionTimeMillis(150);
        petRecycler.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.78f)
                        .build());

        // Called after the adapter is set, so the result has an adapter to notify.
        getPetList();

    }

    @OnClick({R.id.tv_photo, R.id.tv_recorder, R.id.toolbar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.tv_photo:
                // Without pets there is no id to pass, so the tap does nothing. When the list
                // loaded empty, the add-pet group is shown instead.
                if (mPets == null || mPets.size() == 0){
                    return;
                }
                // onActivityResult matches request code 200. ISVIDEO false opens the editor for
                // photos.
                Intent intent = new Intent(this, NoteReleaseActivity.class);
                intent.putExtra("PETID", mPets.get(currentSelectedIndex).getPetId());
                intent.putExtra("ISVIDEO", false);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_recorder:
                if (mPets == null || mPets.size() == 0){
                    return;
                }
                Intent intent2 = new Intent(this, NoteReleaseActivity.class);
                intent2.putExtra("PETID", mPets.get(currentSelectedIndex).getPetId());
                // Same launch as the photo button; it differs only in passing ISVIDEO true.
                intent2.putExtra("ISVIDEO", true);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    /**
     * Runs when the carousel settles on a new centre item. It shows the name and circle at 14 dp
     * and records the index used by the photo and video buttons. With an empty list the carousel
     * passes no holder (and NO_POSITION), and nothing is changed.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (viewHolder == null) return;
        //得到当前选中item的宠物名字
        viewHolder.itemView.findViewById(R.id.view_circle_1).setVisibility(View.VISIBLE);
        AppCompatTextView tv = viewHolder.itemView.findViewById(R.id.tv_pet);
        tv.setVisibility(View.VISIBLE);
        tv.setText(mPets.get(adapterPosition).getNickName());
        // onScrollEnd gives the same label a 12 dp size, so the size that stays is set by
        // whichever of the two callbacks ran last for this item.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(getResources().getColor(R.color.font_black));
        currentSelectedIndex = adapterPosition;

    }

    /**
     * Intermediate scroll progress is ignored; labels change only at scroll start and end.
     */
    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        //执行滚动前隐藏名字
        currentItemHolder.itemView.findViewById(R.id.tv_pet).setVisibility(View.INVISIBLE);
        // Hidden rather than gone, so the item keeps its layout size while it moves.
        currentItemHolder.itemView.findViewById(R.id.view_circle_1).setVisibility(View.INVISIBLE);
    }

    /**
     * Does not update currentSelectedIndex; only onCurrentItemChanged does.
     */
    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        //得到当前选中item的宠物名字
        currentItemHolder.itemView.findViewById(R.id.view_circle_1).setVisibility(View.VISIBLE);
        AppCompatTextView tv = currentItemHolder.itemView.findViewById(R.id.tv_pet);
        tv.setVisibility(View.VISIBLE);
        // adapterPosition indexes mPets directly, relying on the adapter showing mPets in the same
        // order.
        tv.setText(mPets.get(adapterPosition).getNickName());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(getResources().getColor(R.color.font_black));
    }

    @SuppressLint("MissingPermission")
    private void getWeather() {
        RxPermissions rxPermissions = new RxPermissions(NoteReleaseSelectActivity.this);
        // Both permissions must already be held to skip the request. If either is missing, both
        // are asked for again.
        boolean isHasPower = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isHasPower) {
            CompositeDisposable disposable = new CompositeDisposable();
            // RxPermissions emits true only when every requested permission is granted.
            disposable.add(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocation(MyLocationUtils.getLocation(NoteReleaseSelectActivity.this));
                        } else {
                            // On denial the weather is still requested, with empty coordinates,
                            // before the refusal dialog is shown.
                            getLocation(null);
                            DialogUtils.showDialogOneBtn(NoteReleaseSelectActivity.this, NoteReleaseSelectActivity.this.getResources().getString(R.string.locationRefused), "确定", false, null);
                        }
                    }));
        } else {
            getLocation(MyLocationUtils.getLocation(NoteReleaseSelectActivity.this));
        }
    }

    private void getLocation(Location location) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null location from either path sends empty strings in place of numbers.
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
            public void onNext(HttpResult<WeatherBean> result) {
                // The date string drives three views: the week day, the year-month, and the day
                // part, which goes into tvTemperature.
                tvWeek.setText(TimeUtils.DateToWeek(MyJavaTextUtils.getDateFromStr(result.getData().getDate())));
                tvDate.setText(MyJavaTextUtils.getYMFromStr(result.getData().getDate()));
                tvTemperature.setText(MyJavaTextUtils.getDayFromStr(result.getData().getDate()));
                // tvWeather gets no text here, only the typeface applied below.
                tvWeatherDesc.setText(result.getData().getWeather());
                tvWeatherRec.setText(result.getData().getTips());
                // The font is applied after each successful response, not at setup.
                setDateFontStyle(tvTemperature, tvDate, tvWeek, tvWeather, tvWeatherDesc);
            }

            // Failures are ignored, so the weather views keep whatever the layout defines.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getPetList() {


        JSONObject jsonObject = new JSONObject();
        try {
            // pageNo and pageSize come from BaseActivity, and only the one page they select is
            // loaded.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getPetList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<PetBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<PetBean>> baseResult) {
                // Code 0 means success. Any other code shows the server message and leaves the
                // current list and the visibility of the views as they were.
                if (baseResult.getCode() == 0) {
                    // Contents are replaced in place because the adapter holds this same list.
                    mPets.clear();
                    mPets.addAll(baseResult.getData().getData());
                    petAdapter.notifyDataSetChanged();
                    // An empty result swaps the carousel for the add-pet prompt. Its click
                    // listener is set again on every empty load, replacing the previous one.
                    if (mPets.isEmpty()) {
                        group_pet_add.setVisibility(View.VISIBLE);
                        petRecycler.setVisibility(View.GONE);
                        iv_add_pet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NoteReleaseSelectActivity.this, PetAddActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A non-empty result brings the carousel back and hides the add-pet prompt
                        // from an earlier empty load.
                        group_pet_add.setVisibility(View.GONE);
                        petRecycler.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.toastShort(baseResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both end paths dismiss the dialog that onEvent shows before a refresh.
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    //动态文字的样式
    private void setDateFontStyle(AppCompatTextView tvTemperature, AppCompatTextView tvDate, AppCompatTextView tvWeek, AppCompatTextView tvWeather, AppCompatTextView tvWeatherDescription) {
        // The typeface is loaded from assets again on each call.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "msyh_light.ttf");
        tvTemperature.setTypeface(typeFace);
        tvDate.setTypeface(typeFace);
        tvWeek.setTypeface(typeFace);
        tvWeather.setTypeface(typeFace);
        tvWeatherDescription.setTypeface(typeFace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor started in onClick acts here; a cancelled
        // editor leaves this screen open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Asks the main screen to switch to the note tab and its child page 2. It is posted
            // sticky, so a subscriber that registers later still receives it.
            MainChangeBean mainChangeBean = new MainChangeBean();
            mainChangeBean.setMainAndChild(true);
            mainChangeBean.setMainPos(MainActivity.TAB_NOTE);
            mainChangeBean.setChildPos(2);
            EventBus.getDefault().postSticky(mainChangeBean);
            //发送通知给笔记列表刷新
            EventBus.getDefault().postSticky("noteReleaseRefresh");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent from running against a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Because the subscription is sticky, the latest String posted sticky is also delivered on
     * register. So a "petRefresh" posted before this screen opened triggers a reload right after
     * the first one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {
        //刷新通知
        if (TextUtils.equals(event, "petRefresh")) {
            // Shown here and dismissed in getPetList's onError or onComplete.
            loadingDialog.show();
            getPetList();
        }

    }
}
