/*
 * Shows the signed-in user's pets as a paged list, loading pages from the server through a refresh
 * layout that supports pull-to-refresh and load-more. Each request is built from the inherited
 * pageNo and pageSize counters, and its result is merged into the shared data list, which the
 * PetAdapter displays. The callbacks then toggle the empty-state view and stop the refresh
 * layout's indicators. Tapping a row or its buttons opens other pet screens. An UpdatePetEvent
 * posted on EventBus triggers a refresh that reloads the list from page 1.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.PetBean
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.HttpResult
import com.belsafen.app.Http.HttpResultWithPage
import com.belsafen.app.Mine.Adapter.Pet.PetAdapter
import com.belsafen.app.Mine.Event.UpdatePetEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.Logutils
import com.belsafen.app.Utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class PetActivity : BaseActivity() {


    private var secTime: Long = 0
    private var thirdTime: Long = 0
    private var firstTime: Long = 0

    @BindView(R.id.cf_footer)
    internal var cfFooter: ClassicsFooter? = null
    @BindView(R.id.common_rightTitle_text)
    internal var right: AppCompatTextView? = null

    @BindView(R.id.sl_refresh)
    internal var slRefresh: SmartRefreshLayout? = null
    private lateinit var petAdater: PetAdapter


    @BindView(R.id.tv_no_data_msg)
    internal var tvNoDataMsg: AppCompatTextView? = null

    @BindView(R.id.noDataLayout)
    internal var noDataLayout: View? = null

    @BindView(R.id.rv_list)
    internal var rvList: RecyclerView? = null
    @BindView(R.id.appCompatImageView)
    internal var appCompatImageView: AppCompatImageView? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_pet
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {

    }

    override fun setToolBar(): BaseTitleBean? {

        titleBean.title = getString(R.string.str_mine_mypet)
        titleBean.rightTitle = getString(R.string.str_add)
        return titleBean
    }

    @SuppressLint("WrongViewCast")
    override fun initData() {

        // These lookups overwrite the @BindView fields, so every later use reads these views; note
        // that noDataLayout ends up being R.id.view_no_data, not R.id.noDataLayout.
        tvNoDataMsg = findViewById(R.id.tv_no_data_msg)
        rvList = findViewById(R.id.rv_list)
        slRefresh = findViewById(R.id.sl_refresh)
        noDataLayout = findViewById(R.id.view_no_data)

        right = findViewById(R.id.common_rightTitle_text)



        // The first request starts before initAdapter runs, but its result is delivered through
        // the main thread after initData returns, so petAdater already exists when the callback
        // uses it.
        doReuest4GetPetInfo(getRequestParams())
        tvNoDataMsg?.text = "暂无我的爱宠~"

        rvList?.layoutManager = LinearLayoutManager(this)
        // A drag of 0.4 of the header height is enough to trigger a refresh, and the content
        // follows the finger one-to-one.
        slRefresh?.setHeaderTriggerRate(0.4f)
                ?.setDragRate(1f)
                ?.setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        // Reset the page before building the params, so the request asks for page 1,
                        // whose result replaces the list.
                        pageNo = 1
                        // show() and the request share one try block, so if show() throws, that
                        // request is skipped and only the error is logged.
                        try {
                            loadingDialog?.show()
                            doReuest4GetPetInfo(getRequestParams())
                        } catch (e: Exception) {
                            Logutils.e("eee", e.toString())
                        }


                        Logutils.d("onRefresh.......", "")
                    }
                })
                ?.setOnLoadMoreListener(object : OnLoadMoreListener {
                    // pageNo is raised before the params are built, so the request asks for the
                    // next page; both failure paths below roll it back.
                    override fun onLoadMore(it: RefreshLayout) {

                        slRefresh?.setEnableLoadMore(true)
                        pageNo++
                        try {
                            loadingDialog?.show()
                            doReuest4GetPetInfo(getRequestParams())
                        } catch (e: Exception) {
                            Logutils.e("eee", e.toString())
                        }

                        Logutils.d("", "load more.......")
                    }
                })
        initAdapter()

        right?.setOnClickListener {
            startActivity(Intent(this@PetActivity, PetAddActivity::class.java))
        }

    }

    @SuppressLint("CheckResult")
    private fun doReuest4GetPetInfo(jsonObject: JSONObject) {


        secTime = System.currentTimeMillis() - firstTime
        Logutils.d("doReuest4GetPetInfo time=  %s", secTime.toString())
        // The service is created for each call and queried on the io scheduler, with results
        // handled on the main thread. Both the success and error consumers dismiss the dialog and
        // finish the refresh and load-more, so the indicators stop whatever the outcome.
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .getPetList(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { Logutils.d("calling..........", "") }
                .subscribe(object :
                        Consumer<HttpResult<HttpResultWithPage<PetBean>>> {
                    override fun accept(result: HttpResult<HttpResultWithPage<PetBean>>) {
                        loadingDialog?.onDismiss()
                        // A code of 0 marks success; any other code shows the server's message as
                        // a toast.
                        if (result.code == 0) {
                            // Page 1 replaces the old rows, kept until it arrives; later pages
                            // are appended.
                            if (pageNo == 1) data.clear()
                            data.addAll(result.data.data)
                            if (petAdater != null)
                                petAdater.replaceData(data)

                            Logutils.d("获取成功 %s", result.toString())
                            if (data.isNotEmpty()) {
                                noDataLayout?.visibility = View.GONE
                                rvList?.visibility = View.VISIBLE
                            } else {
                                noDataLayout?.visibility = View.VISIBLE
                                rvList?.visibility = View.GONE
                            }

                            // For example, with totalPage 3, loading page 3 switches the footer to
                            // its no-more-data state. If totalPage is 0 (nothing found), pageNo 1
                            // never equals it, so the footer is not marked.
                            if (pageNo == result.data.totalPage) {
                                slRefresh?.finishLoadMoreWithNoMoreData()
                            }

                        } else {
                            ToastUtils.toastShort(result.message)
                            // For example, a load-more that moved pageNo from 2 to 3 and then
                            // failed puts it back to 2, so the next pull asks for page 3 again;
                            // page 1 is never decremented.
                            if (pageNo > 1) pageNo--
                        }
                        slRefresh?.finishLoadMore()
                        slRefresh?.finishRefresh()


                    }


                }
                        , object : Consumer<Throwable> {
                    // On a network or parsing error, the same rollback is applied as on a server
                    // error, but no toast is shown; the error is only logged.
                    override fun accept(e: Throwable) {
                        loadingDialog?.onDismiss()
                        slRefresh?.finishLoadMore()
                        slRefresh?.finishRefresh()
                        if (pageNo > 1) pageNo--

                        Logutils.d("设置失败 %s", e.message)
                    }

                })


        thirdTime = System.currentTimeMillis() - secTime
    }

    /**
     * Registration happens in onStart but is undone only in onDestroy, so the activity keeps
     * receiving events while stopped. The isRegistered check stops a second register call on each
     * restart, which EventBus would reject.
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
     * This same list object is passed to the adapter and to replaceData, so positions in click
     * callbacks index straight into it.
     */
    private var data: ArrayList<PetBean> = ArrayList<PetBean>()


    private var recycler: RecyclerView? = null


    /**
     * Both values are sent as strings, as in the sample above, and read pageNo at call time, so
     * callers must adjust pageNo first.
     */
    private fun getRequestParams(): JSONObject {
        //  {"pageNo":"2","pageSize":"10"}
        val obj = JSONObject()
        obj.put("pageNo", pageNo.toString())
        obj.put("pageSize", pageSize.toString())
        return obj
    }


    /**
     * Set by the gallery and growth-record buttons only; the growth-record intent carries no
     * extras, so the value is just kept in this field.
     */
    private var currentPetBean: PetBean? = null


    private fun initAdapter() {
        petAdater = PetAdapter(R.layout.layout_item_mypet, data)
        // Child clicks are told apart by view id; ids not listed here do nothing.
        petAdater.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {

                when (view.id) {
                    R.id.tv_gallery -> {
                        // The gallery screen receives the pet's id and nickname as extras.
                        currentPetBean = data.get(position)
                        startActivity(
                            Intent(this@PetActivity, GalleryDetailActivity::class.java)
                                .putExtra(MineIntentTag.PET_ID, currentPetBean?.petId)
                                .putExtra(MineIntentTag.PET_NAME, currentPetBean?.nickName)
                        )
                    }
                    R.id.tv_health_reminder -> {
                        // The health-reminder screen is opened without any pet extras and does not
                        // update currentPetBean.
                        startActivity(Intent().setClass(this@PetActivity, PetHealthActivity::class.java))
                    }
                    R.id.tv_growth_record -> {
                        currentPetBean = data.get(position)
                        startActivity(Intent().setClass(this@PetActivity, GrowthRecordActivity::class.java))
                    }
                }
            }

        })

        // A row tap opens the same PetAddActivity as the title's add button, but passes the pet's
        // id so that screen can tell which pet was chosen.
        petAdater.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                startActivity(
                    Intent(this@PetActivity, PetAddActivity::class.java)
                        .putExtra(MineIntentTag.PET_ID, data[position].petId)
                )
            }
        })


        // The adapter is attached to rvList, whose LinearLayoutManager was already set in
        // initData.
        petAdater.bindToRecyclerView(rvList)

    }


    @Subscribe
    fun updateList(event: UpdatePetEvent) {
        // pageNo is reset, and autoRefresh then runs onRefresh, which sets pageNo to 1 again and
        // reloads the list; events with isUpdate false are ignored.
        if (event.isUpdate) {
            pageNo = 1
            slRefresh?.autoRefresh()
        }
    }

}
