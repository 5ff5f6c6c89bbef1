/*
 * Shows a list of followed users so the caller can choose whom to remind, and returns the chosen
 * ones. parseArgumentsFromIntent reads the preselected user ids first. initData then binds the
 * views, builds the adapter and sends the follow-list request. The response marks users whose
 * userId is in those ids as selected before it fills the adapter. Tapping the right title gathers
 * every bean with isSelect true into users, returns them under USERS with RESULT_OK, and finishes.
 */
package com.belsafen.app.OtherActivitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.belsafen.app.Entity.FollowListBean
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.HttpResult
import com.belsafen.app.Http.HttpResultWithPage
import com.belsafen.app.OtherAdapters.FollowAdapter
import com.belsafen.app.R
import com.belsafen.app.Utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AtActivity: BaseActivity() {



    override fun parseArgumentsFromIntent(argIntent: Intent?) {
        // A missing intent or IDS extra throws, so callers must always pass the list; an empty
        // list just means nothing is preselected.
        ids= argIntent?.getStringArrayListExtra(IDS) ?:throw NullPointerException()
    }

    override fun setToolBar(): BaseTitleBean {
        titleBean.apply {
            title="提醒谁看"
            rightTitle="完成"
            leftTitle="取消"
            leftImg=null
        }
        return titleBean
    }

    override fun getLayoutResId(): Int {
    return R.layout.activity_location_layout
    }
    companion object{
        /**
         * IDS carries the incoming preselected userIds; USERS carries the outgoing selected beans
         * back in the result intent.
         */
        val  IDS = "IDS"
        val  USERS = "USERS"
    }
    var rightTitle: TextView?=null
    var recyclerView: RecyclerView?=null
    var smartRefreshLayout: SmartRefreshLayout?=null
    private var adapter: FollowAdapter?=null

    override fun initData() {

        rightTitle=findViewById(R.id.common_rightTitle_text) as TextView
        recyclerView=findViewById(R.id.rv_list_record_detail) as RecyclerView
        smartRefreshLayout=findViewById(R.id.sl_refresh) as SmartRefreshLayout
        recyclerView?.layoutManager=LinearLayoutManager(this)
        initAdapter()
        getRecommendFirendsRequest()
        rightTitle!!.setOnClickListener {
            // Each bean needs a non-null isSelect here, because the !! throws on null.
            for (bean: FollowListBean in friendBeanList) {
                if (bean.isSelect!!) {
                    users.add(bean)
                }
            }
            val intent = Intent()
            intent.putExtra(USERS, users)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    private var users = ArrayList<FollowListBean>()
    private var  friendBeanList=ArrayList<FollowListBean>()
    private var ids = ArrayList<String>()

    private fun initAdapter() {
        adapter = FollowAdapter( R.layout.layout_detail_show4friend  , friendBeanList)
        adapter?.setType(0)
        // Tapping anywhere on a row flips its tb_follow checkbox; both lookups return the same
        // view.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val cb = view.findViewById<CheckBox>(R.id.tb_follow)
            val checkBox = view.findViewById<CheckBox>(R.id.tb_follow)
            cb.isChecked = !checkBox.isChecked
        }

        adapter?.openLoadAnimation()
        adapter?.bindToRecyclerView(recyclerView)
    }

    @SuppressLint("CheckResult")
    private fun getRecommendFirendsRequest() {

        val jsonObject = JSONObject()
        jsonObject.apply {
            // The page number and page size come from pageNo and pageSize, and the other two
            // fields are fixed filter values.
            put("pageNo",pageNo)
            put("attentType", 1)
            put("status", 2)
            put("pageSize",pageSize)}
        val requestBody = jsonObject.toString()
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // views can be touched in the callback.
        RetrofitNetManager.getInstance().create(ApiService::class.java).getFollowList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listResult: HttpResult<HttpResultWithPage<FollowListBean>> ->
                    if (listResult.code == 0) {

                            // The list is replaced by this page's data alone, not appended to.
                            friendBeanList=listResult.data.data
                            if (friendBeanList.isEmpty()) {
                                recyclerView?.visibility=View.GONE
                            } else {
                                recyclerView?.visibility=View.VISIBLE
                                // For example, if ids is ["7"], only beans with userId "7" are set
                                // selected; other beans keep the isSelect value from the response.
                                if (ids.isNotEmpty()) {
                                    for (i in friendBeanList.indices) {
                                        for (j in ids.indices) {
                                            if (friendBeanList[i].userId== ids[j]) {
                                                friendBeanList[i].isSelect=true
                                            }
                                        }
                                    }
                                }
                            }
                            // This runs even for an empty list, so rows from before are cleared.
                            adapter?.replaceData(friendBeanList)
                    } else {
                        // A non-zero code hides the list and shows the server's message.
                        recyclerView?.visibility=View.GONE
                        ToastUtils.toastShort(listResult.message)
                    }

                }) { throwable: Throwable ->
                    // request errors are ignored
                }
    }


}
