/*
 * Lets the user choose one city from a list passed in through the intent, then posts the choice
 * over EventBus together with its parent province and closes. parseArgumentsFromIntent marks the
 * entry whose value matches the incoming city id and stores it in tempBean. The list's click
 * handler moves the check mark and tempBean to the tapped entry. The right title click reads
 * tempBean to post the result, or shows a toast when nothing is chosen.
 */
package com.belsafen.app.Mine.Activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.belsafen.app.Entity.District
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Adapter.CityAdapter
import com.belsafen.app.Mine.Event.RefCityData
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

/**
 * 城市选择
 */
class CityActivity : BaseActivity() {

    var cityId: String? = null
    var parentValue: String? = null
    var parentName: String? = null
    var data = ArrayList<District>()

    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null
    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null
    @BindView(R.id.view_no_data)
    internal var mNoData: View? = null
    internal var right: TextView? = null
    /**
     * Currently checked entry; it stays null until the incoming id matches or a row is tapped, and
     * while null, saving is refused.
     */
    var tempBean: District? = null


    override fun parseArgumentsFromIntent(argIntent: Intent) {
        cityId = argIntent.getStringExtra(MineIntentTag.CITYID)
        data = argIntent.getParcelableArrayListExtra(MineIntentTag.ARGS_LIST)
        // Every entry is reset here, so only entries whose value equals cityId end up checked;
        // with cityId "3" and values "1","3", only the second is. An empty cityId checks none.
        for (j in 0..data.size - 1) {
            if (!TextUtils.isEmpty(cityId) && TextUtils.equals(cityId, data[j].value)) {
                data[j].icChecked =1
                tempBean = data[j]
            } else {
                data[j].icChecked=0
            }

        }

        parentValue = argIntent.getStringExtra(MineIntentTag.ARGS_VALUE)
        parentName = argIntent.getStringExtra(MineIntentTag.PROVIDE_NAME)
    }

    override fun setToolBar(): BaseTitleBean? {
        return titleBean.apply {
            setTitle(getString(R.string.str_address_edit))
            setRightTitle("保存")

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_city
    }

    override fun initData() {
        rvList = findViewById(R.id.rv_list)
        slRefresh = findViewById(R.id.sl_refresh)
        mNoData = findViewById(R.id.view_no_data)
        right = findViewById(R.id.common_rightTitle_text)
        right?.run {
            setOnClickListener {
                tempBean?.run {
                    // Inside apply, the province fields are qualified with this@CityActivity so
                    // they read the activity's values.
                    EventBus.getDefault().post(RefCityData().apply {
                        select = true
                        cityId = tempBean?.value
                        cityName = tempBean?.name
                        provinceName = this@CityActivity.parentName
                        provinceCode = this@CityActivity.parentValue
                    })
                    finish()
                }
                ?:run{
                    ToastUtils.toastShort("请选择城市")
                }

            }
        }

        initAdapter()

    }


    private fun initAdapter() {

        rvList?.run {
            layoutManager = LinearLayoutManager(this@CityActivity)
        }
        // The adapter is given the same data list, so icChecked changes made in the click handler
        // show after notifyDataSetChanged.
        var adapter = CityAdapter(R.layout.layout_item_province, data)
        adapter.bindToRecyclerView(rvList)
        adapter.openLoadAnimation()
        adapter.setOnItemClickListener { _, _, position ->

            for (i in 0..data.size - 1) {
                data[i].icChecked=0

            }
            data[position].icChecked = 1
            tempBean = data[position]

            adapter.notifyDataSetChanged()
        }


    }


}
