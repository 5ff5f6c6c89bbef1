/*
 * Shows a selectable list of subjects parsed from a bundled JSON asset and opens
 * SubSubjectsActivity for the one tapped. parseArgumentsFromIntent supplies subjectId and breedId,
 * and initData parses the asset into data before calling initAdapter, which needs data and its
 * subjects list to be non-null. The subject whose id matches subjectId starts with the select flag
 * set. A tap moves that flag to the tapped row and forwards the subject's breeds, name and id
 * along with the incoming breedId. While registered on EventBus, the activity finishes itself when
 * a RefSubjectEvent reports a selection.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.content.Intent
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belsafen.app.Entity.SubjectsBean
import com.belsafen.app.Entity.select
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Adapter.Pet.SubjectsAdapter
import com.belsafen.app.Mine.Event.RefSubjectEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.MyTextUtilsKT
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class SubjectsActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_subjects
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {
        breedId = argIntent.getStringExtra(MineIntentTag.BREED_ID)
        subjectId = argIntent.getStringExtra(MineIntentTag.SUBJECT_ID)
    }

    override fun setToolBar(): BaseTitleBean? {
        titleBean.title = "选择科目"
        return titleBean
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, and EventBus rejects a
        // second registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only in onDestroy keeps events arriving while another activity covers this
        // one.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun refSub(refSubjectEvent: RefSubjectEvent) {
        // Events with isSelect false are ignored and leave the screen open.
        if (refSubjectEvent.isSelect) {
            finish()
        }
    }

    var starAdapter: SubjectsAdapter? = null

    private var subjectId: String? = null
    private var breedId: String? = null

    @BindView(R.id.appCompatImageView)
    internal var appCompatImageView: AppCompatImageView? = null

    @BindView(R.id.tv_no_data_msg)
    internal var tvNoDataMsg: AppCompatTextView? = null

    @BindView(R.id.noDataLayout)
    internal var noDataLayout: RelativeLayout? = null

    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null

    @BindView(R.id.cf_footer)
    internal var cfFooter: ClassicsFooter? = null

    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null

    var data: SubjectsBean? = null
    override fun initData() {
        // Looks the list up directly instead of relying on the @BindView field having been filled.
        rvList = findViewById<RecyclerView>(R.id.rv_list)
        // subjects are read from a bundled asset file
        var jsonObject = JSONObject(MyTextUtilsKT.getJson("petAnimal.json", this))
        // The JSONObject is serialized back to text and handed to Gson with an anonymous TypeToken
        // to build the SubjectsBean.
        var type = object : TypeToken<SubjectsBean>() {}.type
        data = Gson().fromJson<SubjectsBean>(jsonObject.toString(), type)
        initAdapter()
    }

    private fun initAdapter() {
        rvList?.run {
            this.layoutManager = LinearLayoutManager(this@SubjectsActivity)
        }
        // mark the subject passed in as selected
        for (i in 0..(data?.subjects?.size!! - 1)) {
            if (subjectId == data?.subjects!![i].id) {
                data?.subjects!![i].select = 1
            } else {
                data?.subjects!![i].select = 0
            }
        }
        starAdapter = SubjectsAdapter(R.layout.layout_item_province, data?.subjects!!)
        starAdapter?.openLoadAnimation()
        starAdapter?.bindToRecyclerView(rvList)
        starAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                val subject = data?.subjects?.get(position)
                // Clearing every flag before setting the tapped one keeps at most one row marked.
                for (i in 0..(data?.subjects!!.size - 1)) {
                    data?.subjects!![i].select = 0
                }
                data?.subjects!![position].select = 1
                // Redraws all rows so the check marks follow the changed flags.
                starAdapter?.notifyDataSetChanged()
                // breeds is cast to Serializable? so putExtra accepts it, and breedId is passed on
                // unchanged.
                startActivity(Intent(this@SubjectsActivity, SubSubjectsActivity::class.java)
                        .putExtra(MineIntentTag.BREEDS, subject?.breeds as Serializable?)
                        .putExtra(MineIntentTag.NAME, subject?.name)
                        .putExtra(MineIntentTag.ID, subject?.id)
                        .putExtra(MineIntentTag.BREED_ID, breedId))
            }

        })
    }
}
