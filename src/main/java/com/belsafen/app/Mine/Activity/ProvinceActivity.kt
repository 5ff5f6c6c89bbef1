/*
 * Lets the user choose a province from the bundled "pbAddress.json" file, then hands off to
 * CityActivity for the city. The intent supplies cityId and provinceId. initData parses the file
 * into the data field, and initAdapter pre-marks the region whose value equals provinceId. A tap
 * marks that region and starts CityActivity with its name, districts and value, plus the incoming
 * cityId. The screen stays subscribed to EventBus from onStart until onDestroy, and getCityName
 * closes it when a selecting RefCityData arrives.
 */
package com.belsafen.app.Mine.Activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belsafen.app.Entity.ProveinceBean
import com.belsafen.app.Entity.getDistricts
import com.belsafen.app.Entity.setSelelct
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Adapter.ProvinceAdapter
import com.belsafen.app.Mine.Event.RefCityData
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.MyTextUtilsKT
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 省和城市选择页面
 */
class ProvinceActivity : BaseActivity() {
    var starAdapter: ProvinceAdapter? = null
    /**
     * Passed unchanged to CityActivity; provinceId is only compared against region values.
     */
    var cityId =""
    var provinceId=""
    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null
    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null

    @BindView(R.id.view_no_data)
    internal var mNoData: View? = null
    var data: ProveinceBean?=null
    /**
     * Unregistering only in onDestroy keeps this screen subscribed while CityActivity covers it.
     * The isRegistered check is needed because EventBus rejects registering the same subscriber
     * twice on a repeated onStart.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    /**
     * Both extras must be present, because a missing extra returns null and these properties are
     * non-null Strings.
     */
    override fun parseArgumentsFromIntent(argIntent: Intent) {
        cityId=argIntent.getStringExtra(MineIntentTag.CITYID)
        provinceId=argIntent.getStringExtra(MineIntentTag.PROVINCEID)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_province
    }

    override fun setToolBar(): BaseTitleBean? {
        titleBean.setTitle(getString(R.string.str_address_edit))
        return titleBean
    }

    override fun initData() {
        rvList = findViewById(R.id.rv_list)
        slRefresh = findViewById(R.id.sl_refresh)
        mNoData = findViewById(R.id.view_no_data)
        val jsonObj = JSONObject(MyTextUtilsKT.getJson("pbAddress.json", this))
        val gson = Gson()
        val listType = object : TypeToken<ProveinceBean>() {

        }.type
        data = gson.fromJson<ProveinceBean>(jsonObj.toString(), listType)
        initAdapter()
    }

    private fun initAdapter() {
        if (rvList != null) {
            rvList!!.layoutManager = LinearLayoutManager(this)
        }

        // mark the region matching the current province as selected
        for (i in 0..data!!.regions.size-1) {
            // With regions valued A, B and C and provinceId B, the flags become false, true,
            // false.
            data!!.regions[i].setSelelct(provinceId==data!!.regions[i].value)
        }

        starAdapter = ProvinceAdapter(R.layout.layout_item_province, data?.regions!!)
        starAdapter!!.openLoadAnimation()
        starAdapter!!.setOnItemClickListener { adapter, view, position ->

          for (i in 0..data?.regions!!.size - 1) {
                // Clearing every flag before setting the tapped one keeps exactly one region
                // marked.
                data?.regions!![i].setSelelct(false)
            }
            data?.regions!![position].setSelelct(true)
            // This screen is not finished here; it stays until getCityName sees a selecting event.
            // The `as Serializable` cast and the `!!` on value throw if the districts list is not
            // serializable or the value is null.
            startActivity(Intent(this,CityActivity::class.java).putExtra(MineIntentTag.CITYID,cityId)
                .putExtra(MineIntentTag.PROVIDE_NAME,data?.regions?.get(position)?.name)
                .putExtra(MineIntentTag.ARGS_LIST,data?.regions?.get(position)?.getDistricts()!! as Serializable)
                .putExtra(MineIntentTag.ARGS_VALUE,data?.regions?.get(position)?.value!!))
        }
        if (starAdapter != null) {
            // bindToRecyclerView both attaches the adapter to rvList and links the two.
            starAdapter!!.bindToRecyclerView(rvList)
        }
    }


    /**
     * It has no threadMode, so it runs on the posting thread; events whose isSelect is false leave
     * this screen open.
     */
    @Subscribe
    fun getCityName(event: RefCityData){
       if (event.isSelect){
           finish()
       }
   }
}
