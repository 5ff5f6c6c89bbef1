/*
 * Shows a list of food entries read from the bundled "foods.json" file and lets the user pick one.
 * initData loads the text through MyTextUtilsKT.getJson, parses it with Gson into the shared data
 * field, and only then calls initAdapter, which reads that field. Tapping a row marks that entry
 * with 1 and every other entry with 0. It then posts a RefFoodEvent carrying the entry's name and
 * value on the default EventBus and closes the screen.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.content.Intent
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout

import butterknife.BindView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belsafen.app.Entity.FoodsBean
import com.belsafen.app.Entity.setSelect
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Adapter.Pet.FoodsAdapter
import com.belsafen.app.Mine.Event.RefFoodEvent
import com.belsafen.app.R
import com.belsafen.app.Utils.MyTextUtilsKT
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 食物页面
 */
class FoodActivity : BaseActivity() {
    @BindView(R.id.appCompatImageView)
    internal var appCompatImageView: AppCompatImageView? = null
    @BindView(R.id.noDataLayout)
    internal var noDataLayout: RelativeLayout? = null
    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null
    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null
    @BindView(R.id.cf_footer)
    internal var cfFooter: ClassicsFooter? = null
    @BindView(R.id.tv_no_data_msg)
    internal var tvNoDataMsg: AppCompatTextView? = null
    /**
     * Stays null until initData parses the file; initAdapter and the click handler use `!!` on its
     * foods list, so a file without that list throws.
     */
    var data: FoodsBean?=null
    override fun getLayoutResId(): Int {
        return R.layout.activity_food
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {

    }

    override fun setToolBar(): BaseTitleBean {
        titleBean.setTitle(getString(R.string.str_foods_brand))
        return titleBean
    }

    override fun initData() {
        rvList = findViewById(R.id.rv_list)
        // The text goes through JSONObject before Gson, so malformed JSON fails here with a
        // JSONException.
        val jsonObj = JSONObject(MyTextUtilsKT.getJson("foods.json", this))
        val gson = Gson()
        // The anonymous TypeToken subclass carries the FoodsBean type to Gson.
        val listType = object : TypeToken<FoodsBean>() {

        }.type
        data = gson.fromJson<FoodsBean>(jsonObj.toString(), listType)

        // Must follow the parse above, because the adapter is built from data.foods.
        initAdapter()

    }

    private fun initAdapter() {
        if (rvList != null) {
            rvList!!.layoutManager = LinearLayoutManager(this)
        }
        var starAdapter = FoodsAdapter(R.layout.layout_item_province, data?.foods!!)
        starAdapter!!.openLoadAnimation()
        starAdapter!!.setOnItemClickListener { adapter, view, position ->

           data?.foods?.get(position)?.let {

           }

            // Resetting all flags first leaves at most one entry marked: tapping position 2 of
            // five entries gives flags 0,0,1,0,0.
            for (i in 0..data?.foods!!.size - 1) {
                data?.foods!![i].setSelect(0)
            }
            data?.foods!![position].setSelect(1)
            // The event is marked as selected and carries the tapped entry's name as the
            // description and its value as the food id; finish runs right after posting.
            val event=RefFoodEvent()
            event.setSelect(true)
            event.setDesc(data?.foods!![position].name)
            event.setFoodId(data?.foods!![position].value)
            EventBus.getDefault().post(event)
            finish()
        }
        if (rvList != null) {
            rvList!!.adapter = starAdapter
        }
    }
}
