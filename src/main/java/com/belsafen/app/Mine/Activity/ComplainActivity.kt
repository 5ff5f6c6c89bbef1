/*
 * Collects a complaint text and up to three optional photos, then submits them to the server. The
 * flow runs like this: initData wires the photo grid and the save button; onaddMedia opens the
 * image picker; onActivityResult appends the chosen local paths to picUrls. On save, if there are
 * photos, buildUploadImagesPara uploads them as one multipart request. It then fills cloudPicUrls
 * from the response and chains into getSubmitRequest(buildSubmitPara()). Without photos, the JSON
 * submit runs directly. The loading dialog is shown before either chain starts and is dismissed in
 * each terminal callback.
 */
package com.belsafen.app.Mine.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.belsafen.app.Entity.UploadImageInfo
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.OtherActivitys.Feed.TestAdapter
import com.belsafen.app.OtherEvent.ComplainEvent
import com.belsafen.app.R
import com.belsafen.app.Utils.DensityUtils
import com.belsafen.app.Utils.Logutils
import com.belsafen.app.Utils.ToastUtils
import com.belsafen.app.View.RecyclerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.litepal.util.LogUtil

class ComplainActivity : BaseActivity() ,
    TestAdapter.OnAddMediaListener{
    /**
     * Intent extra keys read in parseArgumentsFromIntent; the launching code must put the report
     * and game ids under these exact strings.
     */
    private val REPORTID = "REPORTID"
    private val GAMEID = "GAMEID"
    private var recyclerView: RecyclerView? = null
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private val REQUEST_CODE_CHOOSE = 999
    private var mPhotoAdapter: TestAdapter? = null
    /**
     * Local file paths kept index-aligned with the adapter's items, so a delete at position i
     * removes the same photo from both.
     */
    private var picUrls: ArrayList<String>? = ArrayList()// 本地地址,用来刷新adapter

    var etAdvice: AppCompatEditText? = null

    var btnSave: AppCompatTextView? = null
    private var  id: String? = null
    private var  gameId: String? = null

    /**
     * Filled with fileId values from the upload response and sent as the attachments array; the
     * zoom list below is filled in the same loop from zoomId.
     */
    private var cloudPicUrls: ArrayList<String>? = ArrayList()// 上传到服务器后的地址
    private var cloudPicZoomUrls: ArrayList<String>? = ArrayList()// 上传到服务器后的缩率图地址

    override fun getLayoutResId(): Int {
        return R.layout.activity_sub_feed_back_submit
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {
        //传递进来的的数据
        gameId = argIntent.getStringExtra(GAMEID)
        id = argIntent.getStringExtra(REPORTID)
    }
    override fun setToolBar(): BaseTitleBean? {
        titleBean.title="申诉"
        return titleBean
    }

    override fun initData() {
        recyclerView = findViewById(R.id.rv_photo_selected)
        btnSave = findViewById(R.id.btn_pet_save)
        etAdvice = findViewById(R.id.et_advice)
        // Three columns, matching the picker's imageSpanCount and the span count given to the item
        // decoration.
        var layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)//纵向
        recyclerView?.layoutManager = layoutManager
        mPhotoAdapter = TestAdapter(R.layout.layout_item_rv_photo, this,layoutManager, this)
        mPhotoAdapter?.setMaxPhoto(3)
        mPhotoAdapter?.setMediaType(false)
        mPhotoAdapter?.bindToRecyclerView(recyclerView)
        mPhotoAdapter?.setOnItemChildClickListener (object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Removes index i from picUrls and from the adapter together; removing from only
                // one would make later deletes and uploads use the wrong paths.
                if (view.id ==R.id.iv_delete) {
                    picUrls?.removeAt(i)
                    mPhotoAdapter?.removeElement(i)
                }
            }
        })
        recyclerView?.addItemDecoration(
            RecyclerItemDecoration(
                DensityUtils.dip2px(this@ComplainActivity, 10f),
                3
            )
        )

        btnSave?.setOnClickListener {
            hintKbTwo(this)
            // Trimmed, so whitespace-only text counts as empty and shows the hint toast instead of
            // submitting.
            var mComplainStr = etAdvice?.text.toString().trim()
            if (mComplainStr.isEmpty()) {
                ToastUtils.toastShort(resources.getString(R.string.str_comment_complain_hint))
            } else {
                // With photos, the upload runs first and the submit is chained from its success
                // callback; otherwise the JSON is submitted at once with no attachments.
                if (picUrls!!.size > 0) {
                    loadingDialog?.show()
                    buildUploadImagesPara()
                } else {
                    loadingDialog?.show()
                    getSubmitRequest(buildSubmitPara())
                }
            }

        }
    }

    /**
     * Called back by the adapter with the number of photos still allowed, which becomes the
     * picker's maxSelectNum.
     */
    override fun onaddMedia(isAudio: Boolean, maxCount: Int) {
        PictureSelector.create(this@ComplainActivity)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_white_style)
            .maxSelectNum(maxCount)
            .imageSpanCount(3)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .isCamera(true)
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
            .compress(false)
            .hideBottomControls(false)
            .isGif(false)
            .previewEggs(true)
            .synOrAsy(true)
            .forResult(REQUEST_CODE_CHOOSE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            var list: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (mPhotoAdapter != null) {
                var pathList: java.util.ArrayList<String> = java.util.ArrayList()
                for (i in list.indices) {
                    val media = list[i]
                    pathList.add(media.path)
                }
                // Appends rather than replaces, so picks accumulate across picker sessions: with
                // one photo already present and two more chosen, picUrls holds three paths. The
                // whole list is then handed to setData.
                picUrls?.addAll(pathList)
                mPhotoAdapter?.setData(picUrls!!)
            }
        }
    }


    private fun buildSubmitPara(): JSONObject {
        val obj = JSONObject()
        obj.put("reportId", id)
        obj.put("gameId", gameId)
        // Sends the untrimmed text, while the emptiness check on save used the trimmed version.
        obj.put("complainNote", etAdvice?.text.toString())
        // With no uploaded ids, attachments is put as null, and org.json's put with a null value
        // removes the key, so the field is omitted from the body.
        if (cloudPicUrls != null && cloudPicUrls!!.size > 0) {
            var array: JSONArray = JSONArray(cloudPicUrls)
            obj.put("attachments", array)
        } else
            obj.put("attachments", null)
        return obj
    }

    /**
     * 提交申诉
     */
    @SuppressLint("CheckResult")
    private fun getSubmitRequest(jsonObject: JSONObject) {
        // The JSON object is serialised to a string and sent as an application/json body.
        val body =
            RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString())
        RetrofitNetManager.getInstance().create(ApiService::class.java).complain(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> }
            .subscribe({ result ->
                loadingDialog?.onDismiss()
                // Code 0 means success: ComplainEvent is posted with success set so subscribers
                // can react, then the screen closes. Any other code only shows the server message
                // and leaves the form for another try.
                if (result.code == 0) {
                    val event = ComplainEvent()
                    event.setSuc(true)
                    EventBus.getDefault().post(event)
                    finish()
                    ToastUtils.toastShort("申诉已提交")
                    Logutils.d("反馈成功 %s", result.toString())
                } else {
                    ToastUtils.toastShort(result.message)
                }

            }, { t ->
                loadingDialog?.onDismiss()
                //通信问题
                LogUtil.d("反馈失败 %s", t.message)
            })
    }


    /**
     * 多图上传
     */
    @SuppressLint("CheckResult")
    private fun buildUploadImagesPara() {
        // Every selected path becomes an "uploadFile" part, and all parts share that name, next to
        // a fixed waterMark field of "0".
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("waterMark", "0")
        if (picUrls != null && picUrls!!.isNotEmpty()) {
            for (i in picUrls!!.indices) {
                // The file is read from its local path when the request body is written, so the
                // picked image must still exist at upload time.
                val file = File(picUrls!![i])
                builder.addFormDataPart(
                    "uploadFile",
                    file.name,
                    RequestBody.create(MediaType.parse("image/*"), file)
                )
            }
        }
        var service: ApiService = RetrofitNetManager.getInstance().create(ApiService::class.java)
        // The full upload URL is the file server base plus the batch path; the device type and
        // Referer values are passed alongside.
        var observable = service.uploadMultiImages(
            RequestUrlMap.fileUploadUrl + "/api/dfs/batchUpload",
            RequestUrlMap.deviceType,
            RequestUrlMap.Referer,
            builder.build()
        )
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    // Cleared first so that a second save after a failed submit does not duplicate
                    // ids from an earlier upload.
                    cloudPicUrls?.clear()
                    cloudPicZoomUrls?.clear()
                    var resultlist: ArrayList<UploadImageInfo>? = result.data
                    for (info in resultlist!!) {
                        Logutils.d("上传照片并更新数据成功 + %s", info.toString())
                        // Null entries or entries with a blank fileId or zoomId are skipped. For
                        // example, three photos with one blank fileId in the response give two
                        // attachments.
                        if (info == null || info.fileId.isBlank() || info.zoomId.isBlank())
                            continue
                        cloudPicUrls?.add(info.fileId)
                        cloudPicZoomUrls?.add(info.zoomId)
                    }
                    // The loading dialog stays open here; getSubmitRequest dismisses it in its own
                    // callbacks.
                    getSubmitRequest(buildSubmitPara())
                } else {
                    // The submit is not reached on this path, so the dialog must be dismissed
                    // here.
                    loadingDialog?.onDismiss()
                    ToastUtils.toastShort(result.message)
                }

            }, { t ->
                loadingDialog?.onDismiss()
                //通信问题
                LogUtil.d("上传照片并失败 + %s", t.toString())
            })
    }
}
