/*
 * Shows the signed-in user's photo, nickname, gender, birthday, location and signature, and sends
 * every change to the server. initData copies the stored values from UserInfoUtils into private
 * fields and views. Each edit sets one field, either from a dialog or picker on this screen or
 * from an EventBus event sent by another screen. It then calls doRequest4UpdateUserInfo with the
 * full set from getHttpRequestParams, and a code 0 reply writes all fields into the first
 * UserInfoDB row. EventBus registration starts in onStart and ends in onDestroy, which also posts
 * a RefershMineEvent.
 */
package com.belsafen.app.Mine.Activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import butterknife.BindView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.permissions.RxPermissions
import com.belsafen.app.DB.UserInfoDB
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.Mine.Activity.Pet.SignatureActivity
import com.belsafen.app.Mine.Event.RefCityData
import com.belsafen.app.Mine.Event.RefershMineEvent
import com.belsafen.app.Mine.Event.RefershNameEvent
import com.belsafen.app.Mine.Event.SignatureEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.ImageUtils
import com.belsafen.app.Utils.Logutils
import com.belsafen.app.Utils.MyLocationUtils
import com.belsafen.app.Utils.MyTextUtils
import com.belsafen.app.Utils.MyTextUtilsKT
import com.belsafen.app.Utils.UserInfoUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.litepal.LitePal
import org.litepal.util.LogUtil

/**
 * Acts as the click listener for every editable row and for the back image, so all taps go through
 * the single onClick dispatch.
 */
class ProfileActivity : BaseActivity(), View.OnClickListener {
    /**
     * The BindView fields are assigned again with findViewById in initData, so they get their
     * values there no matter what the binding annotations do.
     */
    @BindView(R.id.iv_photo_profile)
    internal var mIvPhoto: AppCompatImageView? = null
    @BindView(R.id.cl_set_photo_profile)
    internal var mClSetPhoto: ConstraintLayout? = null
    @BindView(R.id.tv_name_profiel)
    internal var mTvName: AppCompatTextView? = null
    @BindView(R.id.ll_set_name_profile)
    internal var mLlSetName: LinearLayout? = null

    @BindView(R.id.tv_gender_profile)
    internal var mTvGender: AppCompatTextView? = null
    @BindView(R.id.ll_set_gender_profile)
    internal var mLlSetGender: LinearLayout? = null

    @BindView(R.id.tv_birthday_profie)
    internal var mTvBirthday: AppCompatTextView? = null
    @BindView(R.id.ll_set_birthday_profile)
    internal var mLlSetBirthday: LinearLayout? = null

    @BindView(R.id.tv_location_profile)
    internal var mTvLocation: AppCompatTextView? = null
    @BindView(R.id.set_location_profile)
    internal var mSetLocation: LinearLayout? = null

    @BindView(R.id.tv_signature_profile)
    internal var mTvSignature: AppCompatTextView? = null
    @BindView(R.id.ll_set_signature_proile)
    internal var mLlSetSignature: LinearLayout? = null

    /**
     * Found by the id common_back_Img; a tap on it finishes the screen.
     */
    internal var mLeft: ImageView? = null
    /**
     * These fields are the edit state. getHttpRequestParams sends all of them on every update, so
     * changing one field also re-sends the others with their last known values.
     */
    var nickName = ""
    private var birthday = ""
    /**
     * Holds the display text 男 or 女 once mapped in initData or picked in the dialog. Only those
     * two texts turn into M or F on send and save. Any other value is sent without a gender key
     * and leaves the stored gender unchanged.
     */
    private var gender = ""
    private var personalized = ""
    /**
     * provinceCode and cityCode are keys into regionDic.json and are empty when none are stored.
     * Names found by device location only fill mTvLocation and never set these codes.
     */
    private var provinceCode = ""
    private var cityCode = ""
    var photo = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_profile
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {

    }

    override fun setToolBar(): BaseTitleBean {
        titleBean.title = getString(R.string.str_profile)
        return titleBean
    }

    /**
     * Views are looked up first, so listeners and texts set below land on the found views.
     */
    override fun initData() {
        mIvPhoto = findViewById(R.id.iv_photo_profile)
        mTvName = findViewById(R.id.tv_name_profiel)
        mTvGender = findViewById(R.id.tv_gender_profile)
        mTvBirthday = findViewById(R.id.tv_birthday_profie)
        mTvLocation = findViewById(R.id.tv_location_profile)
        mTvSignature = findViewById(R.id.tv_signature_profile)

        mClSetPhoto = findViewById(R.id.cl_set_photo_profile)
        mLlSetBirthday = findViewById(R.id.ll_set_birthday_profile)
        mLlSetGender = findViewById(R.id.ll_set_gender_profile)
        mLlSetSignature = findViewById(R.id.ll_set_signature_proile)
        mLlSetName = findViewById(R.id.ll_set_name_profile)
        mSetLocation = findViewById(R.id.set_location_profile)
        mLeft = findViewById(R.id.common_back_Img)

        mClSetPhoto?.setOnClickListener(this)
        mLlSetBirthday?.setOnClickListener(this)
        mLlSetGender?.setOnClickListener(this)
        mLlSetSignature?.setOnClickListener(this)
        mLlSetName?.setOnClickListener(this)
        mSetLocation?.setOnClickListener(this)
        mLeft?.setOnClickListener(this)

        //初始化赋值
        birthday = UserInfoUtils.getBirthday()
        nickName = UserInfoUtils.getNickName()
        gender = UserInfoUtils.getGendar()
        personalized = UserInfoUtils.getPersonalized()
        photo = UserInfoUtils.getPhoto()
        // A null stored code becomes an empty string, so the isEmpty checks below work without
        // null checks.
        cityCode = UserInfoUtils.getCityCode()?:""
        provinceCode = UserInfoUtils.getProvinceCode()?:""
        //本地没有省市编码时使用自动定位
        if (provinceCode.isEmpty() && cityCode.isEmpty()){
            // Automatic location runs only when both codes are empty. If even one code is stored,
            // the region file lookup runs instead.
            var lm = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            getLocationPermission(lm)
        }else {
            try {
                // JSONObject.get throws when a key is missing. For example, with only cityCode
                // stored, looking up an empty provinceCode throws, the catch below swallows it,
                // and the location text stays blank.
                val data = MyTextUtilsKT.getJson("regionDic.json", this)
                var json = JSONObject(data)
                mTvLocation?.setText(json.get(provinceCode).toString() + " " + json.get(cityCode).toString())
            }catch (e: Exception){
                print(e)
            }
        }

        mTvName?.setText(UserInfoUtils.getNickName())
        // Turns the stored code into display text: M shows 男 and F shows 女. Any other stored value
        // is shown and kept as it is.
        if (UserInfoUtils.getGendar() == "M") {
            gender = "男"
        } else if (UserInfoUtils.getGendar() == "F") {
            gender = "女"
        }
        mTvGender?.setText(gender)

        mTvSignature?.setText(UserInfoUtils.getPersonalized())

        // Shows the stored birthday through formatDateToYMD. The birthday picker below reads the
        // same stored string as yyyyMMdd digits.
        mTvBirthday?.setText(MyTextUtils.formatDateToYMD(UserInfoUtils.getBirthday()))
        // Loads the stored photo cropped to a circle, with icon_profile_default as the fallback
        // image.
        ImageUtils.loadImgCircle(this, UserInfoUtils.getPhoto(), mIvPhoto, R.mipmap.icon_profile_default)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_back_Img -> finish()
            R.id.cl_set_photo_profile -> getPermission()
            // NAME_WHERE 0 goes with the check in getNickName, which acts only on RefershNameEvent
            // with from == 0.
            R.id.ll_set_name_profile -> startActivity(Intent(this, ChangeTextActivity::class.java).putExtra(MineIntentTag.NAME_WHERE, 0)
                    .putExtra(MineIntentTag.NAME_DESC, mTvName?.text.toString()))
            R.id.ll_set_gender_profile -> {
                // Reuses the photo-choice layout and relabels its first two buttons as male and
                // female.
                var dialog = BottomSheetDialog(this, R.style.ActionSheetDialogStyle)
                var inflate = LayoutInflater.from(this).inflate(R.layout.layout_select_sex, null)
                var boy = inflate.findViewById<Button>(R.id.btn_take_photo)
                var girl = inflate.findViewById<Button>(R.id.btn_pick_photo)
                var cancel = inflate.findViewById<Button>(R.id.btn_cancel)
                boy.text = "男"
                girl.text = "女"
                // Each choice updates the view and gender first, so the update request built next
                // already carries the new value. The dialog is then closed.
                boy.setOnClickListener {
                    mTvGender!!.setText("男")
                    gender = "男"
                    doRequest4UpdateUserInfo(getHttpRequestParams())
                    dialog.dismiss()
                }

                girl.setOnClickListener {
                    mTvGender!!.setText("女")
                    gender = "女"
                    doRequest4UpdateUserInfo(getHttpRequestParams())
                    dialog.dismiss()
                }
                cancel.setOnClickListener { dialog.dismiss() }
                dialog.setContentView(inflate)
                val dialogWindow: Window?
                dialogWindow = dialog.window
                // Anchors the sheet to the bottom of the screen. With bottom gravity, lp.y = 20
                // lifts it 20 pixels up from that edge.
                dialogWindow!!.setGravity(Gravity.BOTTOM)
                val lp = dialogWindow.attributes
                lp.y = 20

                dialogWindow.attributes = lp
                dialog.show()
            }
            // SIGNATURE_ALLERGEN 0 marks the edit as coming from this screen; updateSignature only
            // acts on events with where == 0.
            R.id.ll_set_signature_proile -> startActivity(Intent().putExtra(MineIntentTag.SIGNATURE_ALLERGEN, 0)
                    .putExtra(MineIntentTag.SIGNATURE_DESC, UserInfoUtils.getPersonalized()).setClass(this, SignatureActivity::class.java))
            R.id.ll_set_birthday_profile -> {
                // The chosen date is shown through dataToYMD but stored through
                // dateToYMDWithoutSymbol, so the birthday field keeps the compact form that the
                // substring parsing below expects.
                val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                    mTvBirthday!!.setText(MyTextUtils.dataToYMD(date))
                    mTvBirthday!!.setTextColor(resources.getColor(R.color.font_black))
                    birthday = MyTextUtils.dateToYMDWithoutSymbol(date)
                    doRequest4UpdateUserInfo(getHttpRequestParams())
                }).build()
                if (!TextUtils.isEmpty(UserInfoUtils.getBirthday())) {
                    try {

                        // Parses the stored birthday as yyyyMMdd. For example, "19950812" gives
                        // year 1995, month 8 (set as 7, since Calendar months start at 0) and day
                        // 12. A shorter string or a non-digit part throws, is logged, and the
                        // picker keeps its own default date.
                        val year = UserInfoUtils.getBirthday().substring(0, 4)
                        val month = UserInfoUtils.getBirthday().substring(4, 6)
                        val day = UserInfoUtils.getBirthday().substring(6, 8)
                        val calendar = Calendar.getInstance()
                        calendar.set(year.toInt(), month.toInt() - 1, day.toInt())
                        pvTime.setDate(calendar)
                    } catch (e: Exception) {
                        Logutils.e("个人信息", e.toString())
                    }

                } else {
                    // With no stored birthday, the picker opens on the date twenty years before
                    // today.
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.YEAR,-20)
                    pvTime.setDate(calendar)
                }
                pvTime.show()
            }
            // Passes the current codes to ProvinceActivity. The selection comes back as a
            // RefCityData event handled by getCityName.
            R.id.set_location_profile -> startActivity(Intent().putExtra(MineIntentTag.PROVINCEID, provinceCode)
                    .putExtra(MineIntentTag.CITYID, cityCode).setClass(this, ProvinceActivity::class.java))
        }
    }

    /**
     * Reads the location at once if both location permissions are already granted. Otherwise it
     * asks for them, and on denial it only logs, so the location text stays empty.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationPermission(lm: LocationManager) {
        val rxPermissions = RxPermissions(this)

        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            var location = MyLocationUtils.getLocation(this)
            getLocationRequest(location)
        } else {
            val compositeDisposable = CompositeDisposable()
            compositeDisposable.add(
                    rxPermissions
                            .request(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe({ aBoolean ->
                                if (aBoolean!!) {
                                    LogUtil.d("", "权限获取成功")
                                    var location = MyLocationUtils.getLocation(this)
                                    getLocationRequest(location)
                                } else {
                                    LogUtil.d("", "权限获取失败")
                                }
                            }) { throwable -> throwable.printStackTrace() })
        }
    }

    /**
     * Sends the coordinates as strings inside a JSON text. If location is null, both lng and lat
     * become the text "null". Errors and non-zero codes change no view.
     */
    @SuppressLint("CheckResult")
    private fun getLocationRequest(location: Location?) {
        //需要设置位置信息
        var lon = JSONObject()
        lon.put("lng", location?.longitude.toString())
        lon.put("lat", location?.latitude.toString())
        RetrofitNetManager.getInstance()
                .create<ApiService>(ApiService::class.java)
                .getLocate(lon.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ locateHttpResult ->
                    if (locateHttpResult.getCode() == 0) {
                        if (locateHttpResult.getData() != null) {
                            // When the province and city names are equal, the district is shown as
                            // the second part, so the text does not repeat one name twice.
                            if (locateHttpResult.getData().getProvince() == locateHttpResult.getData().getCity()) {
                                mTvLocation?.setText(locateHttpResult.getData().getProvince() + " "
                                        + locateHttpResult.getData().getDistrict())
                            } else {
                                mTvLocation?.setText(locateHttpResult.getData().getProvince() + " "
                                        + locateHttpResult.getData().getCity())
                            }
                        }
                    } else {
                        LogUtil.d("获取数据失败 + %s", "")
                    }
                }) { throwable -> }
    }

    /**
     * Links the forResult call in selectGallery to the check in onActivityResult.
     */
    private val REQUEST_CODE_CHOOSE = 999

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of the picker started by selectGallery is handled here.
        // maxSelectNum(1) means the first entry is the only one.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)

            // Uses the cropped file when the picker cropped the image, otherwise the original
            // path. Cropping is turned on in selectGallery, with a 1:1 ratio.
            val file = if (selectList[0].isCut) File(selectList[0].cutPath) else File(selectList[0].path)

            var requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("waterMark", "0")
                    .addFormDataPart("uploadFile", file.name, RequestBody.create(MediaType.parse("image/*"), file))
                    .build()
            // The preview is shown at once, while the upload runs. photo changes only after the
            // upload returns code 0; a failed upload puts the saved photo back.
            uploadFile(requestBody)
            mIvPhoto?.let {
                Glide.with(this).load(file)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(it)
            }
        }
    }

    /**
     * Uploads to fileUploadUrl plus /api/dfs/upload. On code 0, photo is set to the returned
     * fileId, or an empty string if none came back, and the full profile update is sent with it.
     */
    @SuppressLint("CheckResult")
    private fun uploadFile(requestBody: RequestBody) {
        RetrofitNetManager.getInstance().create<ApiService>(ApiService::class.java)
                .uploadImage(RequestUrlMap.fileUploadUrl + "/api/dfs/upload", RequestUrlMap.deviceType, RequestUrlMap.Referer, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == 0) {
                        photo = result.getData().getFileId() ?: ""
                        doRequest4UpdateUserInfo(getHttpRequestParams())
                    } else {
                        ImageUtils.loadImgCircle(this, photo, mIvPhoto, R.mipmap.icon_profile_default)
                    }
                }) { throwable -> ImageUtils.loadImgCircle(this, photo, mIvPhoto, R.mipmap.icon_profile_default) }
    }

    /**
     * Camera permission is asked for along with the storage permissions because the gallery shows
     * a camera button (isCamera(true)). The gallery opens only when all three are granted;
     * otherwise it just logs.
     */
    private fun getPermission() {
        RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe({ granted ->
                    if (granted) {
                        selectGallery()
                        Logutils.d(TAG, "permissions are granted.")
                    } else {
                        Logutils.d(TAG, "permissions are denied.")
                    }
                })
    }

    /**
     * Opens a single-image gallery with camera and 1:1 cropping and no compression. The result
     * returns to onActivityResult with REQUEST_CODE_CHOOSE.
     */
    private fun selectGallery() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(R.style.picture_white_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 裁剪框是否可拖拽
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(false)
                .hideBottomControls(false)
                .isGif(false)
                .previewEggs(true)
                .synOrAsy(true)
                .forResult(REQUEST_CODE_CHOOSE)//结果回调 onActivityResult code
    }



    /**
     * Posts the JSON as an application/json body. Only a code 0 reply writes to local storage.
     * Other codes do nothing, and errors are only logged.
     */
    @SuppressLint("CheckResult")
    private fun doRequest4UpdateUserInfo(jsonObject: JSONObject) {
        val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        RetrofitNetManager.getInstance()
                .create<ApiService>(ApiService::class.java)
                .updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> }
                .subscribe({ result ->
                    if (result.code == 0) {
                        LogUtil.d("", "设置成功 %s" + result.toString())
                        //将所有数据保存到本地
                        var userInfoDb = LitePal.findFirst(UserInfoDB::class.java)
                        userInfoDb.nickName = nickName
                        userInfoDb.birthday = birthday
                        if (gender == "男") {
                            userInfoDb.gender = "M"
                        } else if (gender == "女") {
                            userInfoDb.gender = "F"
                        }
                        userInfoDb.personalized = personalized
                        userInfoDb.provinceCode = provinceCode
                        userInfoDb.cityCode = cityCode
                        userInfoDb.photo = photo
                        userInfoDb.save()

                    }
                }) { e -> LogUtil.d("设置失败 %s", e.message) }
    }

    /**
     * Builds the full update body from the fields. For example, gender 男 becomes "gender":"M". A
     * gender that is neither 男 nor 女 leaves the key out, while the other six keys are always
     * present, even when empty.
     */
    private fun getHttpRequestParams(): JSONObject {
        var jsonObject = JSONObject()
        jsonObject.put("nickName", nickName)
        jsonObject.put("birthday", birthday)
        if (gender == "男") {
            jsonObject.put("gender", "M")
        } else if (gender == "女") {
            jsonObject.put("gender", "F")
        }
        jsonObject.put("personalized", personalized)
        jsonObject.put("provinceCode", provinceCode)
        jsonObject.put("cityCode", cityCode)
        jsonObject.put("photo", photo)
        return jsonObject
    }

    /**
     * Handles the nickname sent back from ChangeTextActivity. Events with from other than 0 belong
     * to other screens and are ignored.
     */
    @Subscribe
    fun getNickName(event: RefershNameEvent) {
        if (event.from == 0) {
            mTvName!!.text = event.name
            nickName = event.name
            doRequest4UpdateUserInfo(getHttpRequestParams())
        }
    }

    /**
     * Applies a city choice only when isSelect is true. The shown names and both codes change
     * together before the update is sent, so the request carries the new codes.
     */
    @Subscribe
    fun getCityName(event: RefCityData) {
        if (event.isSelect) {
            mTvLocation?.setText(event.provinceName + " " + event.cityName)
            cityCode = event.cityId
            provinceCode = event.provinceCode
            doRequest4UpdateUserInfo(getHttpRequestParams())
        }
    }

    @Subscribe
    fun updateSignature(event: SignatureEvent) {
        if (event.where == 0) {
            mTvSignature?.setText(event.desc)
            personalized = event.desc
            doRequest4UpdateUserInfo(getHttpRequestParams())
        }
    }

    /**
     * The registered check is needed because onStart runs each time the screen comes back to the
     * front. Registration lasts until onDestroy, so events posted by the edit screens opened from
     * here still arrive while this screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Posts a RefershMineEvent with isRefesh set, then unregisters, so this screen gets no more
     * events after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val event = RefershMineEvent()
        event.isRefesh = true
        EventBus.getDefault().post(event)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
