/*
 * Lets the user pick a place to attach, or choose to show no place, and returns the choice to the
 * caller as an activity result. initData builds the list with a single default entry, then checks
 * location permission, reads the device location and sends its coordinates to the locate service.
 * The reply replaces the list with the default entry, an optional address entry and the returned
 * points of interest. The list is shared by the adapter, the item click handler and the done
 * handler, and at most one entry is checked at a time. Pressing the view bound to onClick returns
 * the checked entry's coordinates, name and uid.
 */
package com.belsafen.app.OtherActivitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.Entity.LocationBean;
import com.belsafen.app.Entity.Poi;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.OtherAdapters.LocationAdapter;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.MyLocationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity {
    /**
     * Extra keys used both to read the previous selection from the incoming intent and to return
     * the new one in the result intent.
     */
    public static final String LNG = "LNG";
    public static final String LAT = "LAT";
    public static final String ADDRESS = "ADDRESS";
    public static final String CHECKEDUID = "CHECKEDUID";
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_list_record_detail)
    RecyclerView recyclerView;

    private LocationAdapter adapter = null;
    /**
     * Backing list handed to the adapter. Index 0 is always the default no-location entry, both
     * after initAdapter and after each reply, and onClick relies on this to return empty
     * coordinates.
     */
    private ArrayList<Poi> mLBeans = new ArrayList<>();

    /**
     * Uid of the entry chosen last time, or null when the caller passed none. It is matched
     * against each loaded entry to restore that entry's check mark.
     */
    private String checkedUid;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        checkedUid = intent.getStringExtra(CHECKEDUID);
    }


    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("所在位置");
        titleBean.setLeftTitle("取消");
        titleBean.setRightTitle("完成");
        titleBean.setLeftImg(null);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location_layout;
    }

    @Override
    protected void initData() {
        initAdapter();
        getLocation();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Seeds the default entry so the list is not empty while the location request is pending.
        mLBeans.add(new Poi("", "", "", "", "", getResources().getString(R.string.str_location_default), "", "", "AAA", false));
        adapter = new LocationAdapter(R.layout.layout_item_location, mLBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every entry before checking the tapped one, which keeps the selection
                // to a single entry. Tapping the already checked entry leaves it checked.
                for (Poi poi : mLBeans) {
                    poi.setChecked(false);
                }
                mLBeans.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.openLoadAnimation();
        adapter.bindToRecyclerView(recyclerView);
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Both fine and coarse permissions must already be granted to skip the request. If either
        // is missing, both are requested, and the location is read only when the user grants them.
        boolean locationPermission = rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!locationPermission) {
            Disposable subscribe = rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocationRequest(MyLocationUtils.getLocation(LocationActivity.this));
                        } else {
                            // On refusal the list keeps just the default entry, and a one-button
                            // dialog explains the refusal.
                            DialogUtils.showDialogOneBtn(LocationActivity.this, getResources().getString(R.string.locationRefused), "确定", false, null);
                        }
                    });
            new CompositeDisposable().add(subscribe);
        } else {
            getLocationRequest(MyLocationUtils.getLocation(LocationActivity.this));
        }
    }

    private void getLocationRequest(Location location) {
        // Longitude and latitude are sent as a JSON string, for example {"lng":116.4,"lat":39.9}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lng", location.getLongitude());
            jsonObject.put("lat", location.getLatitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getLocate(jsonObject.toString()), new Observer<HttpResult<LocationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<LocationBean> res) {
                // Rebuilds the list from scratch. Any check the user set before the reply arrived
                // is dropped, and only entries whose uid equals checkedUid are re-checked.
                mLBeans.clear();
                mLBeans.add(new Poi("", "", "", "", "", getResources().getString(R.string.str_location_default), "", "", "AAA", false));
                // The address entry is added only when the reply's address is non-empty, so the
                // points of interest start at index 1 or at index 2.
                if (!TextUtils.isEmpty(res.getData().getAddress())) {
                    mLBeans.add(new Poi("", "", "", "", "", res.getData().getAddress(), "", "", "BBB", false));
                }
                mLBeans.addAll(res.getData().getPois());
                for (Poi poi : mLBeans) {
                    // TextUtils.equals treats two nulls as equal, so a null checkedUid matches
                    // only entries whose uid is also null.
                    if (TextUtils.equals(checkedUid, poi.getUid())) {
                        poi.setChecked(true);
                    }

                }
                adapter.replaceData(mLBeans);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @OnClick(R.id.common_rightTitle_text)
    public void onClick() {
        // Returns the first checked entry. If none is checked, the loop ends without setting a
        // result and the screen stays open.
        for (int i = 0; i < mLBeans.size(); i++) {
            if (mLBeans.get(i).isChecked()) {
                // Index 0 is the default entry, so its result carries empty coordinates while
                // still passing back its name and uid.
                if (i == 0) {//不显示位置
                    Intent intent = new Intent();
                    intent.putExtra(LNG, "");
                    intent.putExtra(LAT, "");
                    intent.putExtra(ADDRESS, mLBeans.get(i).getName());
                    intent.putExtra(CHECKEDUID, mLBeans.get(i).getUid());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(LNG, mLBeans.get(i).getLng());
                    intent.putExtra(LAT, mLBeans.get(i).getLat());
                    intent.putExtra(ADDRESS, mLBeans.get(i).getName());
                    intent.putExtra(CHECKEDUID, mLBeans.get(i).getUid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Stops the scan once a result has been set and finish has been requested.
                break;
            }
        }

    }


}
