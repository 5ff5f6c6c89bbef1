/*
 * Collects feedback text and photos picked from the gallery, then submits them under the category
 * codes passed in the launching Intent. The save button checks the text, then either sends the
 * JSON body at once or first uploads the chosen photo files as one multipart request and submits
 * once their file ids come back. picUrls is handed whole to the adapter on each pick and trimmed
 * at the same index on delete, while cloudPicUrls is refilled by each upload and read by
 * buildSubmitPara. The loading dialog is dismissed on every response or error, except a successful
 * upload, which leaves it to the follow-up submit.
 */
package com.belsafen.app.OtherActivitys.Feed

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
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.OtherEvent.FeedSubmitGoHomeEvent
import com.belsafen.app.R
import com.belsafen.app.Utils.DensityUtils
import com.belsafen.app.Utils.Logutils
import com.belsafen.app.Utils.ToastUtils
import com.belsafen.app.View.RecyclerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.litepal.util.LogUtil

class SubFeedBackSubmitActivity : BaseActivity(), TestAdapter.OnAddMediaListener {
    /**
     * Intent extra keys read by parseArgumentsFromIntent. The launching screen must put the
     * subcategory under SUBCODE and the category under CLASSIFICATION.
     */
    private val SUBCODE = "BEANS"
    private val CLASSIFICATION = "CLASSIFICATION"
    private var recyclerView: RecyclerView? = null
    private var mPhotoAdapter: TestAdapter? = null
    var btnSave: AppCompatTextView? = null
    var etAdvice: AppCompatEditText? = null
    private var subCode: String? = null
    private var code: String? = null

    /**
     * Ties onActivityResult to the gallery opened in onaddMedia.
     */
    private val REQUEST_CODE_CHOOSE = 999

    /**
     * Local paths of the picked photos, in grid order. A non-empty list switches the save flow to
     * upload-first.
     */
    private var picUrls: ArrayList<String>? = ArrayList<String>()
    /**
     * File ids from the last successful upload, cleared and refilled each time and sent as the
     * photos array.
     */
    private var cloudPicUrls: java.util.ArrayList<String>? = ArrayList<String>()
    /**
     * Zoom ids gathered alongside cloudPicUrls from the same upload entries.
     */
    private var cloudPicZoomUrls: java.util.ArrayList<String>? = ArrayList<String>()


    /**
     * A missing extra leaves its field null, and the later org.json put with a null value drops
     * that key from the body.
     */
    override fun parseArgumentsFromIntent(argIntent: Intent) {
        subCode = argIntent.getStringExtra(SUBCODE)
        code = argIntent.getStringExtra(CLASSIFICATION)
    }

    override fun setToolBar() = titleBean.apply {
        setTitle(getString(R.string.str_feedback))
    }

    override fun getLayoutResId() = R.layout.activity_sub_feed_back_submit

    override fun initData() {

        recyclerView = findViewById(R.id.rv_photo_selected) as RecyclerView
        btnSave = findViewById(R.id.btn_pet_save) as AppCompatTextView
        etAdvice = findViewById(R.id.et_advice) as AppCompatEditText

        // Three columns, matching the span count of 3 given to RecyclerItemDecoration below.
        val manager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager
        mPhotoAdapter = TestAdapter(R.layout.layout_item_rv_photo, this, manager, this)
        mPhotoAdapter?.setMaxPhoto(3)
        mPhotoAdapter?.setMediaType(false)
        mPhotoAdapter?.bindToRecyclerView(recyclerView)
        // Only the delete icon is handled. The path at position i leaves picUrls and the same
        // position leaves the adapter, so deleting position 1 of [a, b, c] leaves [a, c] in both,
        // keeping uploads in step with the grid.
        mPhotoAdapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View, i: Int) {
                if (view.id == R.id.iv_delete) {
                    if (picUrls != null) {
                        picUrls?.removeAt(i)
                    }
                    mPhotoAdapter?.removeElement(i)
                }
            }
        }
        // 10 dp converted to pixels for the gap between grid cells.
        recyclerView?.addItemDecoration(RecyclerItemDecoration(DensityUtils.dip2px(this, 10f), 3))

        btnSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hintKbTwo(this@SubFeedBackSubmitActivity)
                // Whitespace-only text counts as empty and stops the submit with a hint toast.
                // buildSubmitPara later reads the text again without trimming.
                var content = etAdvice?.text.toString().trim()
                if (content.length == 0) {
                    ToastUtils.toastShort(resources.getString(R.string.str_feedback_submit_hint))
                    return
                }
                // With photos, the submit waits for the upload callback so the file ids exist
                // before the JSON is built. Without photos, it goes out at once with no photos
                // field.
                if (picUrls!!.size > 0) {
                    loadingDialog?.show()
                    buildUploadImagesPara()
                } else {
                    loadingDialog?.show();
                    getSubmitRequest(buildSubmitPara())
                }
            }

        })

    }

    /**
     * Listener callback registered on TestAdapter in initData. It opens an image-only gallery with
     * a camera entry and multiple selection capped at maxCount, without compression, and the
     * result returns under REQUEST_CODE_CHOOSE.
     */
    override fun onaddMedia(isAudio: Boolean, maxCount: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxCount)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .compress(false)
                .hideBottomControls(false)
                .isGif(false)
                .previewEggs(true)
                .synOrAsy(true)
                .forResult(REQUEST_CODE_CHOOSE)

    }

    /**
     * Cancelled or unrelated results are ignored. New paths are appended, not replaced, so picking
     * 2 images with 1 already chosen gives 3 entries, and the whole list is given to the adapter
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (mPhotoAdapter != null) {
                val urlList = ArrayList<String>()
                for (i in 0 until selectList.size) {
                    val url = selectList.get(i).path
                    urlList.add(url)
                }
                picUrls?.addAll(urlList)
                if (mPhotoAdapter != null) {
                    mPhotoAdapter?.setData(picUrls!!)
                }
            }
        }
    }

    private fun buildSubmitPara(): JSONObject {
        /**
         * 投诉意见反馈请求参数
         */
        var submitPara: JSONObject = JSONObject()
        submitPara.put("classification", code)
        submitPara.put("subClassification", subCode)
        submitPara.put("content", etAdvice?.text.toString())
        // With no uploaded ids, putting null removes the key, so the body has no photos field at
        // all rather than a JSON null.
        if (cloudPicUrls != null && cloudPicUrls!!.size > 0) {
            submitPara.put("photos", JSONArray(cloudPicUrls))
        } else {
            submitPara.put("photos", null)
        }

        return submitPara
    }

    @SuppressLint("CheckResult")
    private fun getSubmitRequest(jsonObject: JSONObject) {
        /**
         * 提交投诉意见反馈
         */
        var body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        val apiService = RetrofitNetManager.getInstance().create(ApiService::class.java)
        // The request runs on an IO thread and its result is handled on the main thread.
        apiService.feedBack(body)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doOnSubscribe {
                }
                .subscribe(Consumer { result ->
                    loadingDialog?.onDismiss()
                    // Code 0 is success. A FeedSubmitGoHomeEvent marked successful is posted on
                    // the default EventBus and the screen closes. Any other code shows the server
                    // message and leaves the screen open so the user can press save again.
                    if (result.code == 0) {
                        var feedSubmitGoHomeEvent=FeedSubmitGoHomeEvent()
                        feedSubmitGoHomeEvent.setSuc(true)
                        EventBus.getDefault().post(feedSubmitGoHomeEvent)
                        finish()
                        ToastUtils.toastShort("意见反馈成功")

                        Logutils.d("反馈成功 %s", result.toString())
                    } else {
                        ToastUtils.toastShort(result.message)
                    }


                }, Consumer { e ->

                    loadingDialog?.onDismiss();
                    // Network or parsing errors only dismiss the dialog and log. The user gets no
                    // toast.
                    LogUtil.d("反馈失败 %s", e.message)

                })

    }

    @SuppressLint("CheckResult")
    private fun buildUploadImagesPara() {
        // One "waterMark" part with value "0" is followed by one "uploadFile" part per local path,
        // named after the file. Two photos, for example, give three parts.
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("waterMark","0")

        if (picUrls != null && !picUrls!!.isEmpty()) {
            for (i in 0 until picUrls!!.size) {
                var file = File(picUrls!![i])
                builder.addFormDataPart("uploadFile", file.name, RequestBody.create(MediaType.parse("image/*"), file))

            }
        }
        var apiService = RetrofitNetManager.getInstance().create(ApiService::class.java)
        // The batch upload URL is RequestUrlMap.fileUploadUrl plus a fixed path, with device type
        // and Referer passed as separate arguments.
        apiService.uploadMultiImages(RequestUrlMap.fileUploadUrl + "/api/dfs/batchUpload", RequestUrlMap.deviceType, RequestUrlMap.Referer, builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->

                    if (result.code == 0) {
                        // Earlier ids are cleared so that pressing save again after a failed
                        // submit does not send duplicates.
                        cloudPicUrls?.clear()
                        cloudPicZoomUrls?.clear()
                        for (uploadImageResult in result.data) {
                            Logutils.d("上传照片并更新数据成功 + %s", uploadImageResult.toString())
                            // Entries with a blank fileId or zoomId are skipped. Two results where
                            // one has an empty zoomId give a one-element photos array.
                            if (uploadImageResult != null && !uploadImageResult.fileId.isBlank() && !uploadImageResult.zoomId.isBlank()) {
                                cloudPicUrls?.add(uploadImageResult.fileId)
                                cloudPicZoomUrls?.add(uploadImageResult.zoomId)
                            }
                        }

                        // The dialog is still showing here, and getSubmitRequest dismisses it when
                        // the submit finishes.
                        getSubmitRequest(buildSubmitPara())

                    } else {
                        // A non-zero code stops the flow before any submit.
                        loadingDialog?.onDismiss()
                        ToastUtils.toastShort(result.message)
                    }


                }, Consumer { e ->
                    loadingDialog?.onDismiss()
                    // Upload errors dismiss the dialog and log only, so the user sees no message.
                    LogUtil.d("上传照片并失败 + %s", e.toString())

                })

    }


}
