/*
 * Shows a second-level list of breeds under one parent subject and lets the user pick exactly one.
 * parseArgumentsFromIntent receives the list and marks the preselected breed by id. It also keeps
 * that breed in tempBean. initAdapter shows the same list; each tap clears every checked flag,
 * checks the tapped row and redraws. Saving posts a RefSubjectEvent with the parent id, the chosen
 * breed id and a combined label, then closes. With nothing chosen, saving does nothing.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.content.Intent
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.belsafen.app.Entity.Breed
import com.belsafen.app.Entity.checked
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Adapter.Pet.SubSubjectsAdapter
import com.belsafen.app.Mine.Event.RefSubjectEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import org.greenrobot.eventbus.EventBus

/**
 *  选择科目二级列表页
 */
class SubSubjectsActivity : BaseActivity() {

    @BindView(R.id.noDataLayout)
    internal var noDataLayout: RelativeLayout? = null
    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null
    @BindView(R.id.tv_no_data_msg)
    internal var tvNoDataMsg: AppCompatTextView? = null
    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null
    @BindView(R.id.cf_footer)
    internal var cfFooter: ClassicsFooter? = null
    @BindView(R.id.appCompatImageView)
    internal var appCompatImageView: AppCompatImageView? = null

    internal var mRight : TextView?= null
    /**
     * The adapter holds this same list, so checked flags changed here appear on the next redraw.
     */
    var data: ArrayList<Breed> = arrayListOf()
    var selectedId: String? = null
    /**
     * The breed that Save will report. It stays null until an id matches during parsing or a row
     * is tapped.
     */
    var tempBean: Breed? = null
    var selPosition: Int? = 0
    var parentName: String? = null
    var parentId: String? = null
    var breedAdapter: SubSubjectsAdapter? = null

    override fun parseArgumentsFromIntent(argIntent: Intent) {
        selectedId = argIntent.getStringExtra(MineIntentTag.BREED_ID)/*选中*/
        // The non-null assertion throws if the list extra is missing.
        data = argIntent.getParcelableArrayListExtra(MineIntentTag.BREEDS)!!
        // For an empty list this is -1, which skips the loop.
        val last = data.size - 1
        if (last>=0){
            for (index in 0..last) {
                // An empty selectedId leaves every item unchecked. If several items share the id,
                // all of them are checked and tempBean keeps the last one.
                if (!TextUtils.isEmpty(selectedId) && TextUtils.equals(selectedId, data[index].id)){
                    data[index].checked = 1
                    tempBean = data[index]
                }else
                    data[index].checked = 0
            }
        }
        parentName = argIntent.getStringExtra(MineIntentTag.NAME)
        parentId = argIntent.getStringExtra(MineIntentTag.ID)
    }

    override fun setToolBar(): BaseTitleBean? {
        return titleBean.apply {
            setTitle("选择科目")
            setRightTitle("保存")
        }
    }

    override fun initData() {
        rvList = findViewById(R.id.rv_list)
        mRight = findViewById(R.id.common_rightTitle_text)
        rvList?.layoutManager = LinearLayoutManager(this)
        // initAdapter binds to rvList, so it must run after rvList has been looked up.
        initAdapter()
        mRight?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With no selection the tap is ignored and the screen stays open.
                tempBean?.let {tempBean ->
                    EventBus.getDefault().post(RefSubjectEvent().also {
                        it.isSelect = true
                        // The label joins parent and breed with a space, so "Dog" and "Husky" give
                        // "Dog Husky".
                        it.desc = parentName + " "+tempBean.name
                        it.subjectId = parentId
                        it.breedId  = tempBean.id
                    })
                    finish()
                }

            }
        })
    }

    private fun initAdapter(){
        breedAdapter = SubSubjectsAdapter(R.layout.layout_item_province, data)
        breedAdapter?.run {
            openLoadAnimation()
            bindToRecyclerView(rvList)
            setOnItemClickListener { _, _, position ->
                val items = this@SubSubjectsActivity.data
                val lastIndex = items.size - 1
                if (lastIndex >= 0) {
                    // Clearing every flag before setting one keeps at most one item checked.
                    for (index in 0..lastIndex) {
                        items[index].checked = 0
                    }
                }
                items[position].checked = 1
                tempBean = items[position]
                // Redraws all rows so both the old and the new check marks update.
                breedAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sub_subjects
    }
}
