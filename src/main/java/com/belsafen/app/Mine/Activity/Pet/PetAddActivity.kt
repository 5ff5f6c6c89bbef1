/*
 * Lets the user create a new pet profile or edit an existing one, then sends it as JSON to the pet
 * API. The intent extra decides the mode. With a pet id, the screen fetches the record and fills
 * its views through updateInfo; without one, the form starts empty. Dates and fixed choices are
 * picked in place with picker dialogs, while nickname, allergen, food and category are edited on
 * other screens and come back as EventBus events, which is why the activity stays registered from
 * onStart until onDestroy. On save, the three required fields are checked, the request is built
 * from the views and fields, and on success an UpdatePetEvent is posted and the screen closes.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.belsafen.app.Entity.FoodsBean
import com.belsafen.app.Entity.PetInfoBean
import com.belsafen.app.Entity.SubjectsBean
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.Mine.Activity.ChangeTextActivity
import com.belsafen.app.Mine.Event.RefFoodEvent
import com.belsafen.app.Mine.Event.RefSubjectEvent
import com.belsafen.app.Mine.Event.RefershNameEvent
import com.belsafen.app.Mine.Event.SignatureEvent
import com.belsafen.app.Mine.Event.UpdatePetEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.EntityUtils
import com.belsafen.app.Utils.ImageUtils
import com.belsafen.app.Utils.Logutils
import com.belsafen.app.Utils.MyJavaTextUtils
import com.belsafen.app.Utils.MyTextUtilsKT
import com.belsafen.app.Utils.ToastUtils
import com.belsafen.app.Utils.WeightParseUtils
import com.belsafen.app.View.DecimalEditText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Serves as the click listener for the rows registered in initData; onClick dispatches on the
 * clicked view's id, and the save button has its own lambda instead.
 */
class PetAddActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every view field is nullable and read with safe calls; initData assigns the ones this screen
     * uses again through findViewById, so those references are set by the time any listener fires.
     */
    @BindView(R.id.content_view)
    internal var contentView: ConstraintLayout? = null
    @BindView(R.id.view_top)
    internal var viewTop: View? = null
    @BindView(R.id.line_pet)
    internal var linePet: View? = null
    @BindView(R.id.icon_pet)
    internal var iconPet: AppCompatImageView? = null
    @BindView(R.id.tv_pet_nickname)
    internal var tvPetNickname: AppCompatTextView? = null
    @BindView(R.id.tv_pet_nickname_text)
    internal var tvPetNicknameText: AppCompatTextView? = null
    @BindView(R.id.tv_pet_birthday)
    internal var tvPetBirthday: AppCompatTextView? = null
    @BindView(R.id.tv_pet_birthday_text)
    internal var tvPetBirthdayText: AppCompatTextView? = null
    @BindView(R.id.tv_pet_category)
    internal var tvPetCategory: AppCompatTextView? = null
    @BindView(R.id.tv_pet_category_text)
    internal var tvPetCategoryText: AppCompatTextView? = null
    @BindView(R.id.tv_pet_stature)
    internal var tvPetStature: AppCompatTextView? = null
    /**
     * Despite its id, this view holds the pet's gender: the gender picker writes into it,
     * updateInfo fills it from bean.gender, and getRequestParams reads its text back for the
     * gender key.
     */
    @BindView(R.id.et_pet_stature_text)
    internal var etPetStatureText: AppCompatTextView? = null
    @BindView(R.id.tv_pet_weight)
    internal var tvPetWeight: AppCompatTextView? = null
    @BindView(R.id.tv_pet_weight_unit)
    internal var tvPetWeightUnit: AppCompatTextView? = null
    /**
     * Weight entry, limited to one decimal place by setDecimalFilter(1) in initData; its text goes
     * through WeightParseUtils.kgTog before sending and is filled from gTokg of the stored weight.
     */
    @BindView(R.id.et_pet_weight_text)
    internal var etPetWeightText: DecimalEditText? = null
    @BindView(R.id.tv_pet_stature_unit)
    internal var tvPetStatureUnit: AppCompatTextView? = null
    @BindView(R.id.view_pet_rest_bolock)
    internal var viewPetRestBolock: View? = null
    @BindView(R.id.line_pet_first)
    internal var linePetFirst: View? = null
    @BindView(R.id.tv_time_immune)
    internal var tvTimeImmune: AppCompatTextView? = null
    @BindView(R.id.tv_pet_immune_text)
    internal var tvPetImmuneText: AppCompatTextView? = null
    @BindView(R.id.line_pet_sec)
    internal var linePetSec: View? = null
    @BindView(R.id.tv_time_deworming)
    internal var tvTimeDeworming: AppCompatTextView? = null
    @BindView(R.id.tv_pet_deworming_text)
    internal var tvPetDewormingText: AppCompatTextView? = null
    @BindView(R.id.line_pet_forth)
    internal var linePetForth: View? = null
    @BindView(R.id.tv_time_allergies)
    internal var tvTimeAllergies: AppCompatTextView? = null
    @BindView(R.id.tv_pet_allergies_text)
    internal var tvPetAllergiesText: AppCompatTextView? = null
    @BindView(R.id.line_pet_bottom_1)
    internal var linePetBottom1: View? = null
    /**
     * Holds the allergen row; it is shown or hidden by the allergy choice in initAndSetPickview
     * and by bean.allergyHistory in updateInfo.
     */
    @BindView(R.id.group_allergien)
    internal var groupAllergien: Group? = null
    @BindView(R.id.tv_time_allergien)
    internal var tvTimeAllergien: AppCompatTextView? = null
    @BindView(R.id.tv_pet_allergen_text)
    internal var tvPetAllergenText: AppCompatTextView? = null
    @BindView(R.id.line_pet_bottom_2)
    internal var linePetBottom2: View? = null
    @BindView(R.id.tv_time_sterilize)
    internal var tvTimeSterilize: AppCompatTextView? = null
    @BindView(R.id.tv_pet_sterilize_text)
    internal var tvPetSterilizeText: AppCompatTextView? = null
    @BindView(R.id.line_pet_bottom_3)
    internal var linePetBottom3: View? = null
    @BindView(R.id.line_pet_bottom_4)
    internal var linePetBottom4: View? = null
    @BindView(R.id.line_pet_bottom_5)
    internal var linePetBottom5: View? = null
    @BindView(R.id.line_pet_bottom_6)
    internal var linePetBottom6: View? = null
    @BindView(R.id.view_mid)
    internal var viewMid: View? = null
    @BindView(R.id.view_mid_new)
    internal var viewMidNew: View? = null
    @BindView(R.id.iv_nickname)
    internal var ivNickname: AppCompatImageView? = null
    @BindView(R.id.iv_birthday)
    internal var ivBirthday: AppCompatImageView? = null
    @BindView(R.id.iv_category)
    internal var ivCategory: AppCompatImageView? = null
    @BindView(R.id.iv_stature)
    internal var ivStature: AppCompatImageView? = null
    @BindView(R.id.iv_immune)
    internal var ivImmune: AppCompatImageView? = null
    @BindView(R.id.iv_deworming)
    internal var ivDeworming: AppCompatImageView? = null
    @BindView(R.id.iv_allergies)
    internal var ivAllergies: AppCompatImageView? = null
    @BindView(R.id.iv_sterilize)
    internal var ivSterilize: AppCompatImageView? = null
    @BindView(R.id.tv_foods)
    internal var tvFoods: AppCompatTextView? = null
    @BindView(R.id.tv_pet_foods_text)
    internal var tvPetFoodsText: AppCompatTextView? = null
    @BindView(R.id.iv_foods)
    internal var ivFoods: AppCompatImageView? = null
    @BindView(R.id.view_gendar)
    internal var viewGendar: View? = null
    @BindView(R.id.view_deworming)
    internal var viewDeworming: View? = null
    @BindView(R.id.view_immune)
    internal var viewImmune: View? = null
    @BindView(R.id.view_sterilize)
    internal var viewSterilize: View? = null
    @BindView(R.id.view_allergies)
    internal var viewAllergies: View? = null
    @BindView(R.id.view_allergien)
    internal var viewAllergien: View? = null
    @BindView(R.id.view_subjects)
    internal var viewSubjects: View? = null
    @BindView(R.id.view_foods)
    internal var viewFoods: View? = null
    @BindView(R.id.view_set_icon)
    internal var viewSetIcon: View? = null
    @BindView(R.id.btn_pet_save)
    internal var btnPetSave: AppCompatButton? = null
    /**
     * Pet record loaded by getPetInfo; in update mode its petId, not the intent's petId, is what
     * doRequest4UpdatePetInfo sends.
     */
    private var bean: PetInfoBean? = null
    /**
     * Date without separators, as produced by dateToYMDWithoutSymbol or taken from the server
     * record; this is what gets sent, not the formatted text in tvPetBirthdayText.
     */
    private var birthday: String = ""
    /**
     * File id returned by uploadFile, or the stored photo value in edit mode; an empty string
     * until one of those sets it.
     */
    private var photo: String = ""
    /**
     * Subject and breed ids are kept apart from the category label, because the label is only for
     * display and the request needs the ids; both come from RefSubjectEvent or the loaded bean.
     */
    private var subjectId: String = ""
    private var breedId: String = ""
    /**
     * Null when the intent has no PET_ID extra; an empty or null value selects add mode.
     */
    private var petId: String? = ""
    private var isUpdate: Boolean = false
    private var gender: String? = null
    /**
     * Immune and deworming stamps are set only when the user picks a date in this session; while
     * null, getRequestParams puts null and the key is left out of the JSON.
     */
    private var immune: String? = null
    private var deworming: String? = null
    private var allergen: String? = null
    /**
     * Food id from RefFoodEvent or the loaded bean; sent as is, and left out of the JSON while
     * null.
     */
    private var foodId: String? = null


    /**
     * Allergen text returned from SignatureActivity; where == 1 matches the SIGNATURE_ALLERGEN
     * flag this screen passes, so events meant for other screens are ignored.
     */
    @Subscribe
    fun updatePetAllien(event: SignatureEvent) {
        if (event.where == 1) {
            tvPetAllergenText?.text = event.desc
        }
    }

    /**
     * Category choice from SubjectsActivity; ids and label are updated together, and only when
     * isSelect is true, so a cancelled choice leaves the previous values.
     */
    @Subscribe
    fun updateSubj(event: RefSubjectEvent) {
        if (event.isSelect) {
            tvPetCategoryText?.text = event.desc
            this.subjectId = event.subjectId
            this.breedId = event.breedId
        }
    }

    /**
     * Food choice from FoodActivity; only a confirmed selection replaces the label and foodId.
     */
    @Subscribe
    fun updateFood(event: RefFoodEvent) {
        if (event.isSelect) {
            tvPetFoodsText?.text = event.desc
            this.foodId = event.foodId
        }
    }

    /**
     * Nickname edited in ChangeTextActivity; from == 1 matches the NAME_WHERE value passed in
     * onClick.
     */
    @Subscribe
    fun getNickName(event: RefershNameEvent) {
        if (event.from == 1) {
            this.tvPetNicknameText!!.text = event.name
        }

    }

    /**
     * Sets the mode and starts loading the record. isEmpty treats both a missing and an empty
     * extra as add mode, but the fetch runs whenever the extra is present at all.
     */
    override fun parseArgumentsFromIntent(argIntent: Intent) {
        petId = argIntent.getStringExtra(MineIntentTag.PET_ID)
        if (TextUtils.isEmpty(petId)) {
            isUpdate = false
        } else {
            isUpdate = true
        }
        if (petId != null) {
            loadingDialog?.show()
            getPetInfo()
        }

    }

    /**
     * Layout that holds every view id bound below.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_pet_add
    }

    /**
     * Registration happens here and removal only in onDestroy, so events posted while a child
     * screen is in front still reach this activity. The isRegistered check matters because onStart
     * runs again each time the user returns, and EventBus throws when the same subscriber is
     * registered twice.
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
     * Reads isUpdate, so it gives the edit title only if parseArgumentsFromIntent has already run.
     */
    override fun setToolBar(): BaseTitleBean {
        when {
            !isUpdate -> {
                titleBean.setTitle(getString(R.string.str_pet_add_title))
            }
            else -> titleBean.setTitle(getString(R.string.str_pet_edit_title))
        }
        return titleBean
    }

    /**
     * Binds the views this screen uses, wires the clickable rows to onClick, and attaches the save
     * handler. Save shows the loading dialog only after verify passes, so a failed check leaves no
     * dialog open.
     */
    override fun initData() {
        iconPet = findViewById(R.id.icon_pet)
        tvPetNicknameText = findViewById(R.id.tv_pet_nickname_text)
        tvPetBirthdayText = findViewById(R.id.tv_pet_birthday_text)
        tvPetCategoryText = findViewById(R.id.tv_pet_category_text)
        etPetStatureText = findViewById(R.id.et_pet_stature_text)
        etPetWeightText = findViewById(R.id.et_pet_weight_text)
        tvPetImmuneText = findViewById(R.id.tv_pet_immune_text)
        tvPetDewormingText = findViewById(R.id.tv_pet_deworming_text)
        tvPetAllergiesText = findViewById(R.id.tv_pet_allergies_text)
        tvPetAllergenText = findViewById(R.id.tv_pet_allergen_text)
        tvPetSterilizeText = findViewById(R.id.tv_pet_sterilize_text)
        tvPetFoodsText = findViewById(R.id.tv_pet_foods_text)
        viewFoods = findViewById(R.id.view_foods)
        viewSetIcon = findViewById(R.id.view_set_icon)
        viewGendar = findViewById(R.id.view_gendar)
        viewAllergies = findViewById(R.id.view_allergies)
        viewSterilize = findViewById(R.id.view_sterilize)
        viewSubjects = findViewById(R.id.view_subjects)
        btnPetSave = findViewById(R.id.btn_pet_save)
        groupAllergien = findViewById(R.id.group_allergien)
        viewSetIcon?.setOnClickListener(this)
        tvPetNicknameText?.setOnClickListener(this)
        tvPetBirthdayText?.setOnClickListener(this)
        viewGendar?.setOnClickListener(this)
        viewAllergies?.setOnClickListener(this)
        viewSterilize?.setOnClickListener(this)
        tvPetImmuneText?.setOnClickListener(this)
        tvPetDewormingText?.setOnClickListener(this)
        tvPetAllergenText?.setOnClickListener(this)
        viewFoods?.setOnClickListener(this)
        viewSubjects?.setOnClickListener(this)
        btnPetSave?.setOnClickListener {
            if (verify()) {
                loadingDialog?.show()
                doRequest4UpdatePetInfo(getRequestParams())
            }
        }
        etPetWeightText?.setDecimalFilter(1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_set_icon -> {//获取头像
                getPermission()
            }
            R.id.tv_pet_nickname_text -> {//昵称
                startActivity(Intent(this@PetAddActivity, ChangeTextActivity::class.java).putExtra(MineIntentTag.NAME_WHERE, 1).putExtra(MineIntentTag.NAME_DESC, tvPetNicknameText?.text.toString()))
            }
            R.id.tv_pet_allergen_text -> {//过敏原
                startActivity(Intent(this@PetAddActivity, SignatureActivity::class.java).putExtra(MineIntentTag.SIGNATURE_DESC, tvPetAllergenText?.text.toString()).putExtra(MineIntentTag.SIGNATURE_ALLERGEN, 1))
            }
            // The birthday picker opens on the date currently shown, or today if the text cannot
            // be parsed, and only allows dates from 1900-01-01 up to today.
            R.id.tv_pet_birthday_text -> {//生日
                var selDate: Calendar = Calendar.getInstance()
                if (tvPetBirthdayText?.text != null) {
                    var selectText = tvPetBirthdayText?.text.toString()
                    // getYMD returns year, month and day as parsed from the displayed text; when
                    // it yields nothing, selDate stays at the current time.
                    var selectTime = MyTextUtilsKT.getYMD(selectText)// yyyy mm   dd
                    if (selectTime != null) {
                        // Calendar months are zero-based, so if getYMD gives 2019, 5 and 3, this
                        // sets (2019, 4, 3), which is 3 May 2019.
                        selDate?.set(selectTime[0]!!, selectTime[1]!! - 1, selectTime[2]!!)
                    }
                }
                var startDate = Calendar.getInstance()
                startDate?.set(1900, 0, 1)
                var endDate = Calendar.getInstance()
                // The end bound is today's date, which keeps future birthdays out of the picker.
                endDate?.set(Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                // The picker writes two forms: a formatted string for display and a compact one
                // kept in birthday for the request.
                val pvTime = TimePickerBuilder(this@PetAddActivity, OnTimeSelectListener { date, v ->
                    tvPetBirthdayText?.text = MyTextUtilsKT.dateToYMD(date)
                    birthday = MyTextUtilsKT.dateToYMDWithoutSymbol(date)
                }).setRangDate(startDate, endDate).build()
                pvTime?.setDate(selDate)
                pvTime?.show()
            }
            // Unlike the birthday picker, the immune and deworming pickers set no date range; they
            // keep a full date-time stamp, which getRequestParams later cuts down.
            R.id.tv_pet_immune_text -> {//免疫
                var selDate: Calendar = Calendar.getInstance()
                if (tvPetImmuneText?.text != null) {
                    Logutils.d("PetAddFragment  text= %s", tvPetImmuneText?.text.toString())
                    var selectText = tvPetImmuneText?.text.toString()
                    var selectTime = MyTextUtilsKT.getYMD(selectText)// yyyy mm   dd
                    if (selectTime != null) {
                        selDate?.set(selectTime[0]!!, selectTime[1]!! - 1, selectTime[2]!!)
                    }
                }
                val pvTime = TimePickerBuilder(this@PetAddActivity, OnTimeSelectListener { date, view ->
                    tvPetImmuneText?.text = MyTextUtilsKT.dateToYMD(date)
                    immune = MyTextUtilsKT.dateToYMDHMS(date)

                })
                        .build()
                pvTime?.setDate(selDate)
                pvTime?.show()
            }
            R.id.tv_pet_deworming_text -> {//驱虫
                var selDate: Calendar = Calendar.getInstance()
                if (tvPetDewormingText?.text != null) {
                    Logutils.d("PetAddFragment  text= %s", tvPetDewormingText?.text.toString())
                    var selectText = tvPetDewormingText?.text.toString()
                    var selectTime = MyTextUtilsKT.getYMD(selectText)// yyyy mm   dd
                    if (selectTime != null) {
                        selDate?.set(selectTime[0]!!, selectTime[1]!! - 1, selectTime[2]!!)
                    }
                }
                val pvTime = TimePickerBuilder(this@PetAddActivity, OnTimeSelectListener { date, view ->
                    tvPetDewormingText?.text = MyTextUtilsKT.dateToYMD(date)
                    deworming = MyTextUtilsKT.dateToYMDHMS(date)
                })
                        .build()
                pvTime?.setDate(selDate)
                pvTime?.show()
            }
            // Gender, allergy and sterilization share one option-picker helper; only the allergy
            // picker passes isVis = true, because only that choice controls the allergen row.
            R.id.view_gendar -> {//性别
                val genderArr = EntityUtils.getGenderArr(this)
                initAndSetPickview(genderArr, tv = etPetStatureText as TextView, isVis = false)
            }
            R.id.view_allergies -> {//是否过敏
                val allergiesArr = EntityUtils.getAllergiesArr(this)
                initAndSetPickview(allergiesArr, tv = tvPetAllergiesText as TextView, isVis = true)
            }
            R.id.view_sterilize -> {//绝育手术
                val sterilizeArr = EntityUtils.getSterilizeArr(this)
                initAndSetPickview(sterilizeArr, tv = tvPetSterilizeText as TextView, isVis = false)
            }
            R.id.view_foods -> {//知名食事
                startActivity(Intent(this@PetAddActivity, FoodActivity::class.java))
            }
            R.id.view_subjects -> {//分类
                // Passes the current ids to SubjectsActivity; the result returns through
                // updateSubj.
                startActivity(Intent(this@PetAddActivity, SubjectsActivity::class.java).putExtra(MineIntentTag.SUBJECT_ID, this.subjectId).putExtra(MineIntentTag.BREED_ID, this.breedId))
            }
        }
    }

    /**
     * Sends the form to updatePetInfo in edit mode or addPetInfo in add mode. On code 0, both post
     * UpdatePetEvent and close the screen. On any other code, the server message is shown and the
     * form stays open. A network error dismisses the dialog and only logs.
     */
    @SuppressLint("CheckResult")
    private fun doRequest4UpdatePetInfo(jsonObject: JSONObject) {
        var body: RequestBody
        when {
            isUpdate -> {
                // The server identifies the record by the loaded bean's petId; the request params
                // themselves carry no id.
                jsonObject.put("petId", bean?.petId)
                body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
                RetrofitNetManager.getInstance().create(ApiService::class.java)
                        ?.updatePetInfo(body)?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            Logutils.d("calling..........", "")
                        }
                        ?.subscribe({ it ->
                            loadingDialog?.onDismiss()
                            if (it.code == 0) {
                                Logutils.d("更新成功 %s", it.toString())
                                val updatePetEvent = UpdatePetEvent()
                                updatePetEvent.isUpdate = true
                                EventBus.getDefault().post(updatePetEvent)
                                finish()
                            } else {
                                ToastUtils.toastShort(it.message)
                            }
                        }, { t ->
                            loadingDialog?.onDismiss()
                            Logutils.d("设置失败 %s", t.message)
                        })
            }
            else -> {
                body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
                RetrofitNetManager.getInstance().create(ApiService::class.java)
                        ?.addPetInfo(body)?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            Logutils.d("calling..........", "")
                        }
                        ?.subscribe({
                            loadingDialog?.onDismiss()
                            if (it.code == 0) {
                                Logutils.d("设置成功 %s", it.toString())
                                val updatePetEvent = UpdatePetEvent()
                                updatePetEvent.isUpdate = true
                                EventBus.getDefault().post(updatePetEvent)
                                // Only add mode also posts the plain string "petRefresh", for
                                // subscribers that take String events.
                                EventBus.getDefault().post("petRefresh")
                                finish()
                            } else {
                                ToastUtils.toastShort(it.message)
                            }
                        }, { t ->
                            loadingDialog?.onDismiss()
                            Logutils.d("设置失败 %s", t.message)
                        })
            }
        }

    }

    /**
     * Builds the request from the current state of the form. Gender, allergy and sterilization are
     * turned back from their displayed text into request values, so the text views are the only
     * place those choices are kept.
     */
    private fun getRequestParams(): JSONObject {
        var params = JSONObject()
        params.put("nickName", tvPetNicknameText?.text.toString())//昵称
        params.put("birthday", birthday)//生日
        params.put("gender", MyTextUtilsKT.parseGender2Req(etPetStatureText?.text.toString()))
        params.put("photo", photo)// 头像ID
        params.put("subjectId", subjectId)
        params.put("breedId", breedId)
        // org.json drops a key whose value is null, so height is never sent.
        params.put("height", null)
        var weight = WeightParseUtils.kgTog(etPetWeightText?.text.toString())
        // If kgTog returns null, for example on an empty weight field, 0 is sent instead.
        params.put("weight", weight ?: 0f)
        // Keeps the first eight characters of the dateToYMDHMS string. The null-safe call means
        // that when no date was picked, null is put and the key is left out.
        params.put("latelyExpelTime", deworming?.substring(0, 8))
        params.put("latelyImmuneTime", immune?.substring(0, 8))
        params.put("foodId", foodId)//食物
        // Allergy and sterilization use the same mapping from displayed text to request value.
        params.put("allergyHistory", MyTextUtilsKT.parserAllergiesOrSterilize2Req(tvPetAllergiesText?.text.toString()))
        params.put("allergen", tvPetAllergenText?.text.toString())
        params.put("sterilization", MyTextUtilsKT.parserAllergiesOrSterilize2Req(tvPetSterilizeText?.text.toString()))
        return params
    }

    /**
     * Uploads the chosen avatar in the background; photo changes only on code 0, and errors are
     * ignored. A save made before the upload finishes sends whatever photo held at that moment.
     */
    private fun uploadFile(requestBody: RequestBody) {
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .uploadImage(RequestUrlMap.fileUploadUrl + "/api/dfs/upload", RequestUrlMap.deviceType, RequestUrlMap.Referer, requestBody)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    if (it.code == 0) {
                        photo = it.data.fileId ?: ""
                    }
                }, {})
    }

    /**
     * Fills the form from a fetched record and copies its ids into the fields that
     * getRequestParams sends. bean.birthday must be non-null, because the !! throws otherwise, and
     * from that point on bean is treated as non-null.
     */
    private fun updateInfo(bean: PetInfoBean?) {
        ImageUtils.loadImgCircle(this, bean?.photo, iconPet, R.mipmap.icon_pet_default)
        etPetStatureText?.text = MyTextUtilsKT.parseGender(bean?.gender)// 公还是母
        tvPetImmuneText?.text = MyJavaTextUtils.getYMDStr(bean?.latelyImmuneTime)
        tvPetDewormingText?.text = MyJavaTextUtils.getYMDStr(bean?.latelyExpelTime)
        tvPetAllergiesText?.text = MyTextUtilsKT.parseAllergies(bean?.allergyHistory)
        // An allergyHistory of "0" hides the allergen row; any other value, including null, shows
        // it.
        if (bean?.allergyHistory=="0"){
            groupAllergien?.visibility = View.GONE
        }else{
            groupAllergien?.visibility = View.VISIBLE
        }
        tvPetSterilizeText?.text = MyTextUtilsKT.parseSterilize(bean?.sterilization)
        tvPetNicknameText?.text = bean?.nickName
        // bean?.weight.toString() yields the string "null" when there is no weight, and that
        // string is what gTokg receives.
        etPetWeightText?.setText(WeightParseUtils.gTokg(bean?.weight.toString()))
        tvPetBirthdayText?.text = MyJavaTextUtils.getYMDStr(bean?.birthday)
        birthday = bean?.birthday!!

        this.photo = bean.photo
        this.subjectId = bean.subjectId
        this.breedId = bean.breedId
        foodId = bean.foodId
        // 获取知名食事
        val foodJsonObj = JSONObject(MyTextUtilsKT.getJson("foods.json", this))
        val foodType: Type = object : TypeToken<FoodsBean?>() {}.type
        val foodBean: FoodsBean = Gson().fromJson<FoodsBean>(foodJsonObj.toString(), foodType)
        for (food in foodBean.foods) {
            if (food.value == bean.foodId) {
                tvPetFoodsText?.text = food.name
            }
        }
        // 获取科目
        val subjectJsonObj = JSONObject(MyTextUtilsKT.getJson("petAnimal.json", this))
        val subjectType: Type = object : TypeToken<SubjectsBean?>() {}.type
        val subjectsBean: SubjectsBean = Gson().fromJson<SubjectsBean>(subjectJsonObj.toString(), subjectType)
        for (subject in subjectsBean.subjects) {
            if (subject.id == bean.subjectId) {
                for (breed in subject.breeds) {
                    if (breed.id == bean.breedId) {
                        tvPetCategoryText?.text = subject.name + " " + breed.name
                    }
                }
            }
        }
        etPetStatureText?.text = MyTextUtilsKT.parseGender(bean?.gender)
        tvPetAllergenText?.text = bean.allergen

    }

    /**
     * Fetches one pet by id; on success it stores the record in bean and fills the form, otherwise
     * it shows the server message. The loading dialog shown in parseArgumentsFromIntent is
     * dismissed on every outcome.
     */
    private fun getPetInfo() {
        var requestParams = JSONObject()
        requestParams.put("petId", petId)
        var body = requestParams.toString()
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .getPetInfo(body)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { Logutils.d("calling..........", ""); }
                ?.subscribe({
                    loadingDialog?.onDismiss()
                    if (it.code == 0) {
                        Logutils.d("", "请求数据成功 " + it.data)
                        bean = it.data
                        updateInfo(bean)
                    } else {
                        ToastUtils.toastShort(it.message)
                    }
                }, { t ->
                    loadingDialog?.onDismiss()
                    Logutils.d("设置失败 %s", t.message)
                })
    }

    /**
     * Request code that links the forResult call in selectGallery to the check in
     * onActivityResult.
     */
    private val REQUEST_CODE_CHOOSE = 999
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Only the first selected item is used, which matches the single-selection mode in
            // selectGallery; the list must not be empty.
            var selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            var file: File
            // When cropping was applied, the cropped file is uploaded instead of the original.
            if (selectList[0].isCut) {
                file = File(selectList[0].cutPath)
            } else {
                file = File(selectList[0].path)
            }
            // Multipart form with a waterMark flag of "0" and the image file under the uploadFile
            // part name.
            val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("waterMark", "0")
                    .addFormDataPart("uploadFile", file.name, RequestBody.create(MediaType.parse("image/*"), file))
                    .build()
            uploadFile(requestBody)
            // The preview is loaded from the local file right away, whether or not the upload
            // later succeeds.
            Glide.with(this).load(file).apply(RequestOptions.bitmapTransform(CircleCrop())).into(iconPet!!)
        }
    }

    /**
     * 验证数据
     */
    private fun verify(): Boolean {
        // Fields are checked in this order: nickname, birthday, category. The first empty one
        // shows a toast and returns false, so only one message appears per tap.
        var name = tvPetNicknameText?.text.toString()
        var birth = tvPetBirthdayText?.text.toString()
        var category = tvPetCategoryText?.text.toString()
        when {
            TextUtils.isEmpty(name) -> {
                ToastUtils.toastShort("请输入爱宠昵称")
                return false
            }
            TextUtils.isEmpty(birth) -> {
                ToastUtils.toastShort("请输入爱宠生日")
                return false
            }
            TextUtils.isEmpty(category) -> {
                ToastUtils.toastShort("请输入爱宠科目")
                return false
            }
        }
        return true
    }

    /**
     * Opens the image picker for one image at a time, with the camera available and cropping fixed
     * at a 1:1 ratio. The result arrives in onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun selectGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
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
     * Opens the gallery directly when storage and camera permissions are all held already.
     * Otherwise it requests them, and RxPermissions emits a single true only when every one was
     * granted.
     */
    @SuppressLint("CheckResult")
    private fun getPermission() {
        val permissions = RxPermissions(this)
        var disposable = CompositeDisposable()
        when {
            permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && permissions.isGranted(Manifest.permission.CAMERA) -> selectGallery()
            else ->
                disposable.add(permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe({ granted ->
                            when {
                                // A refusal shows a toast and logs, and the gallery is not opened.
                                granted -> selectGallery() // 用户已经同意该权限
                                else -> {
                                    ToastUtils.toastShort("您已拒绝授权，无法使用该功能")
                                    Logutils.d("权限获取失败", "权限获取失败")
                                }
                            }
                        }, { tr ->
                            tr.printStackTrace()
                        }))
        }
    }

    // 初始化弹出框
    private fun <T : IPickerViewData> initAndSetPickview(beans: ArrayList<T>, tv: TextView, isVis: Boolean) {
        val pvOptions = OptionsPickerBuilder(this@PetAddActivity, OnOptionsSelectListener { options1, option2, options3, v ->
            val pickedText = beans[options1].getPickerViewText()
            tv.text = pickedText
            if (isVis) {
                // Compares against the literal option text, so the allergen row becomes visible
                // only when that exact item is picked; every other choice hides it.
                if (pickedText == "有") {
                    groupAllergien?.visibility = View.VISIBLE
                } else {
                    groupAllergien?.visibility = View.GONE
                }
            }
        })
                .setOutSideCancelable(true)
                .build<T>()
        pvOptions?.setPicker(beans)
        pvOptions?.show()
    }
}
