/*
 * Shows the signed-in user's profile, lets the user edit its fields, avatar and up to six featured
 * photos, and saves the changes. initDataToViews copies the session user into dataProfileUserModel
 * and the views. Pickers, dialogs and onActivityResult write the user's edits back into that same
 * model. handleUpdateProfile gathers the text fields, uploads any new avatar or local photos
 * through two upload view models, and sends the profile update straight away only when there is
 * nothing to upload. The fields isAvatar, fileIndexChecked, numberFile and fileViewCustomList
 * carry state between a picker being opened and its result arriving. A reload is triggered again
 * by an EventUpdateProfileSuccess event.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.app1h.huongphan.ui.activity.yen.EditImageActivity
import com.bumptech.glide.Glide
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_profile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.ConfigModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.model.data_api.DataUploadImagePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUserUpdatePostAPI
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.ChooseItemDialog
import vn.bridelor.truyencuoi.ui.view_model.upload.PostAvatarFileVM
import vn.bridelor.truyencuoi.ui.view_model.upload.PostListPhotoFileVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostUserUpdateVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.OptionImage
import vn.bridelor.truyencuoi.utils.OptionPhoto
import vn.bridelor.truyencuoi.utils.TimeUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.compressorPhoto
import vn.bridelor.truyencuoi.utils.getOptionPhoto
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.FileViewCustom
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

/**
 * Activity with a single profile form, registered on EventBus while alive, that owns three view
 * models and keeps all edited values in one mutable request object.
 */
class ProfileActivity : BaseActivity() {
    var ischeckopenEditImage = false
    private var dialogChooseItem: ChooseItemDialog? = null
    /**
     * Target of the next camera or gallery result: true when the flow was opened from imgEdit
     * (avatar), false when opened from imgCamera (featured photo). onActivityResult reads it only
     * after the picked image comes back.
     */
    private var isAvatar: Boolean = false

    override fun getContentView(): Int {
        return R.layout.activity_profile
    }

    /**
     * Both flags are recomputed in handleUpdateProfile and reset in clearDataUser;
     * callApiUpdateData refuses to send the update while either is true.
     */
    var isHandlePostAvatar: Boolean = false //Is Handle Post Avatar
    var isHandlePostListPhoto: Boolean = false //Is Handle Post List Photo

    private var optionImage: OptionImage? = null

    /**
     * Kept as a field because it is built in showOptionPhoto but must receive results later in
     * onActivityResult; it stays null until the first call.
     */
    private var optionPhoto: OptionPhoto? = null

    private val postUserUpdateVM: PostUserUpdateVM by viewModel()

    private val postAvatarFileVM: PostAvatarFileVM by viewModel()

    private val postListPhotoFileVM: PostListPhotoFileVM by viewModel()

    private val maxFiles = 6 // Max 6 Files

    /**
     * Remaining free photo slots, counting down from maxFiles as images load; 0 hides the add
     * button.
     */
    private var numberFile = maxFiles //Number 6 File

    /**
     * idView of the featured photo being replaced, or -1 when the next picked image should be
     * appended as a new slot. Each path that consumes it resets it to -1.
     */
    private var fileIndexChecked: Int = -1

    /**
     * Request body for the update call; it is replaced with a fresh object on every reload, so
     * hold no reference to an earlier instance.
     */
    var dataProfileUserModel: DataUserUpdatePostAPI =
        DataUserUpdatePostAPI() //Data Post API Update Profile User

    /**
     * Mirrors the children added to lnFilesViewExtra, in the order they were added; lookups go by
     * idView, not by position.
     */
    private val fileViewCustomList: MutableList<FileViewCustom> =
        mutableListOf() //List FileViewCustom

    private var genderCurrent: ConfigModel = ConfigModel()
    /**
     * initDataToViews writes into the synthetic views, so it runs after the layout and toolbar
     * setup; the observers are attached last, before any user action can start an upload.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        initDataToViews()
        initAPI()
    }

    /**
     * Delivered on the main thread because the handler rebuilds views; any other keyEvent is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListener(event: EventBusModel) {
        when (event.keyEvent) {
            "EventUpdateProfileSuccess" -> {
                initDataToViews()
            }
        }
    }

    var pathAva: String = ""
    /**
     * Rebuilds the whole form from SessionManager's user. Any exception along the way is caught
     * and shown as a toast, which leaves the views partly filled.
     */
    fun initDataToViews() {
        try {
            // Must run first: it resets the slot count and clears the old photo views, so the
            // featured images below start counting from 6 again instead of stacking on the
            // previous ones.
            clearDataUser()
            val currentUser = SessionManager.getInstance().sessionUser

            dataProfileUserModel.apply {
                token = currentUser.token
                phone = currentUser.phone
                gender = DataConstantsManager.getGenderById(currentUser.gender)
                level = DataConstantsManager.getLevelById(currentUser.level)
                job = DataConstantsManager.getJobById(currentUser.job)
                maritalStatus = DataConstantsManager.getRelationshipById(currentUser.relationship)
                birthDay = TimeUtils.formatDateTime2(currentUser.birthDay)
                fullName = currentUser.fullName
                about = currentUser.about
                address = currentUser.address
                // Stored as text because the request object holds every id as a string.
                avatarFileId = currentUser.avatarFileId.toString()
            }

            // Builds a comma-separated id list; for features with ids 12 and 15 the string grows
            // "" → "12" → "12,15", with the comma added only when the string is already non-empty.
            if (currentUser.featureImages.isNotEmpty()) {
                for (feature in currentUser.featureImages) {
                    if (dataProfileUserModel.featuredImageIds.isNotEmpty()) {
                        dataProfileUserModel.featuredImageIds += ","
                    }
                    dataProfileUserModel.featuredImageIds += feature.id
                }

                // Only the URL list is passed, so addFilesView takes its server-image branch and
                // each of these views is marked isUrlPhoto.
                addFilesView(urlFileList = currentUser.featureImages)
            }

            ImageLoader.load(
                currentUser.fullPath,
                imgAvaUser
            )

            edtDescription.setText(currentUser.about)
            tabName.nameValue = currentUser.fullName
            tabBirthDay.nameValue = TimeUtils.formatDateTime(currentUser.birthDay)
            tabAddress.nameValue = currentUser.address
            // Chooses labels by the first configured locale. For en and ja, keys missing from the
            // when keep whatever text the tab already had. For any other language, none of the
            // four tabs is set here.
            when (resources.configuration.locales.get(0).language) {
                "en" -> {
                    // Keys here follow the same numbering as the English and Japanese lists built
                    // in onClickView, so a key picked there displays the same label after a
                    // reload.
                    when (dataProfileUserModel.gender.key) {
                        0 -> tabGender.nameValue = "Other"
                        1 -> tabGender.nameValue = "Male"
                        2 -> tabGender.nameValue = "Female"
                    }
                    when (dataProfileUserModel.job.key) {
                        0 -> tabJob.nameValue = "Other"
                        1 -> tabJob.nameValue = "Student"
                        2 -> tabJob.nameValue = "College student"
                        3 -> tabJob.nameValue = "Engineer"
                        4 -> tabJob.nameValue = "Doctor"
                        5 -> tabJob.nameValue = "Pharmacist"
                        6 -> tabJob.nameValue = "Tour guide"
                        7 -> tabJob.nameValue = "Business"
                        8 -> tabJob.nameValue = "Office staff"
                        9 -> tabJob.nameValue = "Technical staff"
                        else -> {
                        }
                    }
                    when (dataProfileUserModel.level.key) {
                        0 -> tabLevel.nameValue = "Other"
                        1 -> tabLevel.nameValue = "High school"
                        2 -> tabLevel.nameValue = "Vocational"
                        3 -> tabLevel.nameValue = "College"
                        4 -> tabLevel.nameValue = "University"
                        5 -> tabLevel.nameValue = "Master"
                        6 -> tabLevel.nameValue = "PhD degree"
                        else -> {
                        }
                    }
                    when (dataProfileUserModel.maritalStatus.key) {
                        0 -> tabMaritalStatus.nameValue = "Other"
                        1 -> tabMaritalStatus.nameValue = "Single"
                        2 -> tabMaritalStatus.nameValue = "Married"
                        3 -> tabMaritalStatus.nameValue = "Being in a Complicated Relationship"
                        4 -> tabMaritalStatus.nameValue = "Dating"
                    }
                }
                "vi" -> {
                    tabGender.nameValue = dataProfileUserModel.gender.value
                    tabJob.nameValue = dataProfileUserModel.job.value
                    tabLevel.nameValue = dataProfileUserModel.level.value
                    tabMaritalStatus.nameValue = dataProfileUserModel.maritalStatus.value
                }
                "ja" ->{
                    when (dataProfileUserModel.gender.key) {
                        0 -> tabGender.nameValue = "他の"
                        1 -> tabGender.nameValue = "男性"
                        2 -> tabGender.nameValue = "女性"
                    }
                    when (dataProfileUserModel.job.key) {
                        0 -> tabJob.nameValue = "他の"
                        1 -> tabJob.nameValue = "生徒"
                        2 -> tabJob.nameValue = "大学生"
                        3 -> tabJob.nameValue = "エンジニア"
                        4 -> tabJob.nameValue = "医者"
                        5 -> tabJob.nameValue = "薬剤師"
                        6 -> tabJob.nameValue = "ガイド"
                        7 -> tabJob.nameValue = "事"
                        8 -> tabJob.nameValue = "事務スタッフ"
                        9 -> tabJob.nameValue = "技術スタッフ"
                        else -> {
                        }
                    }
                    when (dataProfileUserModel.level.key) {
                        0 -> tabLevel.nameValue = "他の"
                        1 -> tabLevel.nameValue = "高等学校"
                        2 -> tabLevel.nameValue = "職業"
                        3 -> tabLevel.nameValue = "カレッジ"
                        4 -> tabLevel.nameValue = "大学"
                        5 -> tabLevel.nameValue = "主人"
                        6 -> tabLevel.nameValue = "博士号"
                        else -> {
                        }
                    }
                    when (dataProfileUserModel.maritalStatus.key) {
                        0 -> tabMaritalStatus.nameValue = "他の"
                        1 -> tabMaritalStatus.nameValue = "単"
                        2 -> tabMaritalStatus.nameValue = "既婚"
                        3 -> tabMaritalStatus.nameValue = "複雑な人間関係にあること"
                        4 -> tabMaritalStatus.nameValue = "交際"
                    }
                }
            }
            tvInterests.nameValue = currentUser.interests
            // Label from resources followed by the balance, e.g. "<xu label>: 120".
            tv_xu24h.text = getString(R.string.xu) + ": " + currentUser.xu24h
        } catch (ex: Exception) {
            toast(ex.message.checkNull())
        }
    }

    /**
     * Puts all per-load state back to its starting values. The add-photo button is shown again
     * because numberFile returns to maxFiles.
     */
    private fun clearDataUser() {
        fileViewCustomList.clear()
        numberFile = maxFiles
        fileIndexChecked = -1

        isHandlePostListPhoto = false
        isHandlePostAvatar = false

        // A new object rather than field resets, so values from the previous load (pathPhotoAva,
        // listPathFeaturedImages) cannot leak into the next update.
        dataProfileUserModel = DataUserUpdatePostAPI()

        // Removes the views from the layout; the list was cleared above, so the two stay in step.
        lnFilesViewExtra.removeAllViews()
        lnAddPhoto.visibility = View.VISIBLE
    }

    /**
     * Pushes the toolbar down by the status bar height, then makes its left icon close the screen.
     */
    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0, CommonUtils.getStatusBarHeight(baseContext), 0, 0
        )

        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
    }

    /***
     * INIT DATA API
     */
    private fun initAPI() {
        // Update result: success stores the user, posts EventUpdateProfileSuccess and closes the
        // screen. A response without data shows data_null, an error status the server message.
        postUserUpdateVM.apply {
            // The callbacks get the activity, and finish() runs after the success callback so the
            // screen closes once that callback has handled the response.
            response.observe(this@ProfileActivity) { resource ->
                when (resource.status) {
                    Resource.SUCCESS -> {
                        hideLoading()
                        resource.getResponse(
                            { UpdateProfileSuccessCallback(this@ProfileActivity)(it); finish() },
                            UpdateProfileFailureCallback(this@ProfileActivity)
                        )
                    }
                    Resource.ERROR -> {
                        toast(resource.message.checkNull())
                        hideLoading()
                    }
                    Resource.LOADING -> {
                        // Avatar upload, photo upload and update all share one loading indicator,
                        // so it is shown only when not already visible.
                        if (!isShowLoading()) showLoading()
                    }
                }
            }
        }

        // On success the response is passed to the upload callbacks with no hideLoading here,
        // unlike the update observer.
        postAvatarFileVM.response.observe(this@ProfileActivity) { resource ->
            when (resource.status) {
                Resource.SUCCESS -> resource.getResponse(
                    UploadAvatarSuccessCallback(this@ProfileActivity),
                    UploadAvatarFailureCallback(this@ProfileActivity)
                )
                Resource.ERROR -> {
                    toast(resource.message.checkNull())
                    hideLoading()
                }
                Resource.LOADING -> {
                    if (!isShowLoading()) showLoading()
                }
            }
        }

        // Same handling as the avatar observer but for the featured photo batch.
        postListPhotoFileVM.response.observe(this@ProfileActivity) { resource ->
            when (resource.status) {
                Resource.SUCCESS -> resource.getResponse(
                    UploadPhotosSuccessCallback(this@ProfileActivity),
                    UploadPhotosFailureCallback(this@ProfileActivity)
                )
                Resource.ERROR -> {
                    toast(resource.message.checkNull())
                    hideLoading()
                }
                Resource.LOADING -> {
                    if (!isShowLoading()) showLoading()
                }
            }
        }
    }

    /**
     * Update Count Of Feature Images
     */
    private fun updateNumberOfImages(isPlus: Boolean) {
        // Moves the free-slot counter one step and refreshes the title and add button. Callers
        // pass true when a slot is freed and false when an image has been placed.
        if (isPlus) {
            numberFile++
        } else {
            numberFile--
        }

        // Shows used/total slots: with numberFile 4 the title reads "(2/6)".
        tvTitleFeatureImages.text =
            getString(R.string.hinh_anh_noi_bat) + " (" + (maxFiles - numberFile) + "/$maxFiles)"

        // The add button disappears exactly when all six slots are used and returns after any
        // removal.
        lnAddPhoto.visibility =
            if (numberFile == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }



    /**
     * Get Id File Photo Old
     */
    fun getIdFilePhotoOld() {
        // Rebuilds the id list from the current views instead of the loaded one, so server photos
        // removed by the user drop out; only views marked isUrlPhoto contribute their path value,
        // joined with commas.
        dataProfileUserModel.featuredImageIds = ""
        for (fileView in fileViewCustomList) {
            if (fileView.isUrlPhoto) {
                if (dataProfileUserModel.featuredImageIds.isNotEmpty()) {
                    dataProfileUserModel.featuredImageIds += ","
                }
                dataProfileUserModel.featuredImageIds += fileView.path
            }
        }
    }

    /**
     * Handle Call Api Update Data
     */
    fun callApiUpdateData() {
        // Sends the update only when neither flag is set. handleUpdateProfile calls it directly in
        // the no-upload case, and the flags are public vars.
        if (!isHandlePostAvatar && !isHandlePostListPhoto) { //Nếu không Upload Avatar và List Photo
            // Gọi lên call api update profile
            postUserUpdateVM.callApi(dataProfileUserModel)
        }
    }

    /**
     * Show Option Get Photo
     */
    private fun showOptionPhoto(avatar: Boolean = false) {
        // Replacing one slot or picking an avatar allows one image; otherwise the picker allows
        // every free slot, e.g. 4 when two photos are shown.
        val size = if (avatar || fileIndexChecked != -1) {
            1
        } else {
            numberFile
        }

        optionPhoto = getOptionPhoto(this)
            .setNumberOfPhoto(size)
            .setListener(object : OptionPhoto.EventHandleResult {
                // A null path from the camera is ignored without any message.
                override fun onHandleDoneCamera(path: String?) {
                    path?.let {
                        if (avatar) {
                            // Avatar images go through compression before being shown and stored.
                            setPhotoAva(it)
                        } else {
                            // Consumes the pending slot id and resets it so the next pick appends
                            // again.
                            if (fileIndexChecked != -1) {
                                setFileView(it, fileIndexChecked)
                                fileIndexChecked = -1
                            } else {
                                addFilesView(listOf(it))
                            }
                        }

                    }
                }

                // This branch has no avatar case and always targets the featured photos.
                override fun onHandleDonePickSingleImage(path: String) {
                    path.let {

                        Log.e("url_img", it)
                        if (fileIndexChecked != -1) {
                            setFileView(it, fileIndexChecked)
                            fileIndexChecked = -1
                        } else {
                            addFilesView(listOf(it))
                        }
                    }
                }

                // A multi-pick always appends; it is never used to replace a slot.
                override fun onHandleDonePickMultiImage(pathList: List<String>) {
                    pathList.let {
                        addFilesView(it)
                        Log.e("url_img", it.toString())
                    }
                }

                override fun onHandleFailed() {
                    toast(getString(R.string.da_co_loi_xay_ra))
                }
            })
            .build()
    }



    /**
     * Remove File Photo
     */
    @Synchronized
    private fun removePhoto(idView: Int) {
        // Looks up the view by idView, detaches it from the layout and the list, and gives the
        // slot back. An unknown id changes nothing.
        for (i in 0 until fileViewCustomList.size) {
            if (fileViewCustomList[i].idView == idView) {
                lnFilesViewExtra.removeView(fileViewCustomList[i])
                fileViewCustomList.removeAt(i)
                updateNumberOfImages(true)
                // The loop bound was taken from the size before removeAt, so going on would index
                // past the shortened list.
                break
            }
        }
    }

    /**
     * Set FileCustom
     */
    @Synchronized
    private fun setFileView(path: String, idView: Int) {
        // Reloads an existing slot in place, so the slot count stays the same; an unknown idView
        // does nothing.
        for (i in 0 until fileViewCustomList.size) {
            if (fileViewCustomList[i].idView == idView) {
                fileViewCustomList[i].setPhoto(
                    path,
                    object : FileViewCustom.EventSetFile {
                        override fun onSuccess() {}
                        override fun onError() {
                            toast(getString(R.string.khong_tim_thay_du_lieu))
                        }

                    }
                )
                break
            }
        }
    }

    /**
     * Add List Image FileView
     */
    @Synchronized
    private fun addFilesView(
        pathList: List<String> = listOf(),
        urlFileList: List<FeatureImagesModel> = listOf()
    ) {
        // A non-empty URL list takes priority and pathList is then ignored. Each call handles only
        // one kind of source.
        val isUrlFile = urlFileList.isNotEmpty()

        val lists = if (isUrlFile) urlFileList else pathList

        for (i in lists.indices) {
            //Get Id View
            var idView = 0
            // Next id is one more than the largest in use: with ids 0, 1 and 3 the new view gets
            // 4, and with none it gets 0. Ids are not reused unless the highest one was removed.
            for (fileView in fileViewCustomList) {
                if (fileView.idView >= idView) idView = fileView.idView + 1
            }

            //Create FileView
            val fileViewCustom = FileViewCustom(baseContext)
            // The view is added to the layout and the list before its photo loads, so a replace or
            // remove click can already find it by id.
            lnFilesViewExtra.addView(fileViewCustom)
            fileViewCustomList.add(fileViewCustom)

            fileViewCustom.idView = idView

            // Local files count against the slots only when loading succeeds; a failed load
            // removes the view from the layout and shows a toast instead.
            if (!isUrlFile) {
                fileViewCustom.isUrlPhoto = false
                fileViewCustom.setPhoto(
                    pathList[i],
                    object : FileViewCustom.EventSetFile {
                        override fun onSuccess() {
                            updateNumberOfImages(false)
                        }

                        override fun onError() {
                            try {
                                lnFilesViewExtra.removeView(fileViewCustom)
                            } catch (ex: Exception) {
                            }
                            toast(getString(R.string.khong_tim_thay_du_lieu))
                        }
                    }
                )
            } else {
                // Server images count immediately, because there is no load callback in this form
                // of setPhoto.
                fileViewCustom.isUrlPhoto = true
                fileViewCustom.setPhoto(urlFileList[i].fullPath, urlFileList[i].id)
                updateNumberOfImages(false)
            }

            // Server-backed photos ignore taps and can only be removed; local photos open the
            // picker in single-image mode to replace that slot.
            fileViewCustom.eventClickView = object : FileViewCustom.EventOnClickView {
                override fun onClickView(idView: Int) {
                    if (!isUrlFile) {
                        fileIndexChecked = idView
                        showOptionPhoto()
                    }
                }

                override fun onClickRemove(idView: Int) {
                    removePhoto(idView)
                }

            }
        }
    }

    /**
     * Set Photo Ava
     */
    private fun setPhotoAva(path: String) {
        // Compresses the image and, only when a file comes back, stores its absolute path as the
        // avatar to upload and previews it from that file.
        compressorPhoto(
            this,
            path.checkNull()
        ) {
            it?.let {
                dataProfileUserModel.pathPhotoAva = it.absolutePath.checkNull()
                imgAvaUser.setImageURI(Uri.fromFile(it))
            }
        }
    }

    @OnClick(
        R.id.btnUpdate, R.id.btn_napxu, R.id.tabBirthDay, R.id.tabGender,
        R.id.tabJob, R.id.tabLevel, R.id.tabMaritalStatus, R.id.imgCamera, R.id.imgEdit
    )
    fun onClickView(view: View) {
        // Single click handler bound through the OnClick annotation; each case changes only the
        // model and views and saves nothing until btnUpdate.
        when (view.id) {
            R.id.btnUpdate -> {
                handleUpdateProfile()
            }
            R.id.btn_napxu -> {
                // Opens the top-up screen; this screen stays underneath.
                startActivity(Intent(this, NapTienActivity::class.java))
            }

            R.id.tabBirthDay -> {
                try {
                    // Opens the picker on the stored birthday, falling back to today's year, month
                    // or day for any part that is empty. Parse errors fall to the catch below.
                    val calendar = Calendar.getInstance()

                    val year = TimeUtils.getYearFromBirthDay(dataProfileUserModel.birthDay)
                    val month = TimeUtils.getMonthFromBirthDay(dataProfileUserModel.birthDay)
                    val day = TimeUtils.getDayFromBirthDay(dataProfileUserModel.birthDay)

                    val calendarOfParam = Calendar.getInstance(Locale.getDefault())
                    calendarOfParam.set(
                        Calendar.YEAR,
                        if (year.isNotEmpty()) year.toInt() else calendar.get(Calendar.YEAR)
                    )
                    // Calendar months start at 0, so a stored "03" sets MONTH to 2.
                    calendarOfParam.set(
                        Calendar.MONTH,
                        if (month.isNotEmpty()) (month.toInt() - 1) else calendar.get(Calendar.MONTH)
                    )
                    calendarOfParam.set(
                        Calendar.DAY_OF_MONTH,
                        if (day.isNotEmpty()) day.toInt() else calendar.get(Calendar.DAY_OF_MONTH)
                    )

                    // The picker gives a zero-based month. Picking 5 March 2001 stores
                    // "05-03-2001" in the model and shows "05 / 03 / 2001".
                    val datePickerDialog = DatePickerDialog.newInstance(
                        OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            val yearString = year.toString()
                            val day = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
                            val month =
                                if (monthOfYear + 1 < 10) "0${(monthOfYear + 1)}" else "${(monthOfYear + 1)}"
                            dataProfileUserModel.birthDay = "$day-$month-$yearString"
                            tabBirthDay.nameValue = "$day / $month / $year"
                        },
                        calendarOfParam
                    )
                    datePickerDialog.apply {
                        setOkColor(ContextCompat.getColor(baseContext, R.color.colorWhite))
                        setCancelColor(ContextCompat.getColor(baseContext, R.color.colorWhite))
                        setAccentColor(ContextCompat.getColor(baseContext, R.color.colorMain))
                        // Today is the upper bound, so a future birthday cannot be picked.
                        maxDate = calendar
                        version = DatePickerDialog.Version.VERSION_1
                        show(supportFragmentManager, "DatePickerDialog")
                    }
                } catch (ex: Exception) {
                    toast(ex.message.checkNull())
                }
            }
            R.id.tabGender -> {
                // Labels for English and Japanese are fixed here, while Vietnamese uses the server
                // constants. Keys 0 to 2 must match those constants for a choice to display the
                // same after a reload.
                val list = mutableListOf<ConfigModel>()
                list.add(ConfigModel(0, "Other"))
                list.add(ConfigModel(1, "Male"))
                list.add(ConfigModel(2, "Female"))



                val listJa = mutableListOf<ConfigModel>()
                listJa.add(ConfigModel(0, "他の"))
                listJa.add(ConfigModel(1, "男性"))
                listJa.add(ConfigModel(2, "女性"))
                // Uses the default Locale, while initDataToViews reads the resource configuration.
                // Any language other than vi or ja gets the English list.
                if (Locale.getDefault().language.contentEquals("vi")) {
                    // Dismisses any chooser still open, so only one chooser is live and
                    // dialogChooseItem always points at the one shown.
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        DataConstantsManager.getDataConstants().genders,
                        getString(R.string.chon_gioi_tinh),
                        dataProfileUserModel.gender,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabGender.nameValue = data.value
                                dataProfileUserModel.gender = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                } else if (Locale.getDefault().language.contentEquals("ja")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listJa,
                        getString(R.string.chon_gioi_tinh),
                        dataProfileUserModel.gender,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabGender.nameValue = data.value
                                dataProfileUserModel.gender = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                } else {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        list,
                        getString(R.string.chon_gioi_tinh),
                        dataProfileUserModel.gender,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabGender.nameValue = data.value
                                dataProfileUserModel.gender = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }
            }

            // Same three-way locale choice as gender, with keys 0 to 9; the chosen ConfigModel
            // replaces the model's job as a whole.
            R.id.tabJob -> {
                val list = mutableListOf<ConfigModel>()
                list.add(ConfigModel(0, "Other"))
                list.add(ConfigModel(1, "Student"))
                list.add(ConfigModel(2, "College student"))
                list.add(ConfigModel(3, "Engineer"))
                list.add(ConfigModel(4, "Doctor"))
                list.add(ConfigModel(5, "Pharmacist"))
                list.add(ConfigModel(6, "Tour guide"))
                list.add(ConfigModel(7, "Business"))
                list.add(ConfigModel(8, "Office staff"))
                list.add(ConfigModel(9, "Technical staff"))




                val listJa = mutableListOf<ConfigModel>()
                listJa.add(ConfigModel(0, "他の"))
                listJa.add(ConfigModel(1, "生徒"))
                listJa.add(ConfigModel(2, "大学生"))
                listJa.add(ConfigModel(3, "エンジニア"))
                listJa.add(ConfigModel(4, "医者"))
                listJa.add(ConfigModel(5, "薬剤師"))
                listJa.add(ConfigModel(6, "ガイド"))
                listJa.add(ConfigModel(7, "事"))
                listJa.add(ConfigModel(8, "事務スタッフ"))
                listJa.add(ConfigModel(9, "技術スタッフ"))
                if (Locale.getDefault().language.contentEquals("vi")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        DataConstantsManager.getDataConstants().job,
                        getString(R.string.cong_viec),
                        dataProfileUserModel.job,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabJob.nameValue = data.value
                                dataProfileUserModel.job = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }else if (Locale.getDefault().language.contentEquals("ja")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listJa,
                        getString(R.string.cong_viec),
                        dataProfileUserModel.job,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabJob.nameValue = data.value
                                dataProfileUserModel.job = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                } else {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        list,
                        getString(R.string.cong_viec),
                        dataProfileUserModel.job,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabJob.nameValue = data.value
                                dataProfileUserModel.job = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)

                }
            }
            // Keys 0 to 6, in the same order as the labels used in initDataToViews.
            R.id.tabLevel -> {
                val listJa = mutableListOf<ConfigModel>()
                listJa.add(ConfigModel(0, "他の"))
                listJa.add(ConfigModel(1, "高等学校"))
                listJa.add(ConfigModel(2, "職業"))
                listJa.add(ConfigModel(3, "カレッジ"))
                listJa.add(ConfigModel(4, "大学"))
                listJa.add(ConfigModel(5, "主人"))
                listJa.add(ConfigModel(6, "博士号"))

                val list = mutableListOf<ConfigModel>()
                list.add(ConfigModel(0, "Other"))
                list.add(ConfigModel(1, "High school"))
                list.add(ConfigModel(2, "Vocational"))
                list.add(ConfigModel(3, "College"))
                list.add(ConfigModel(4, "University"))
                list.add(ConfigModel(5, "Master"))
                list.add(ConfigModel(6, "PhD degree"))

                if (Locale.getDefault().language.contentEquals("vi")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        DataConstantsManager.getDataConstants().level,
                        getString(R.string.trinh_do),
                        dataProfileUserModel.level,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabLevel.nameValue = data.value
                                dataProfileUserModel.level = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                } else if (Locale.getDefault().language.contentEquals("ja")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listJa,
                        getString(R.string.trinh_do),
                        dataProfileUserModel.level,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabLevel.nameValue = data.value
                                dataProfileUserModel.level = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }else {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        list,
                        getString(R.string.trinh_do),
                        dataProfileUserModel.level,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabLevel.nameValue = data.value
                                dataProfileUserModel.level = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }
            }
            // Keys 0 to 4; as in the other choosers, the current value is passed so the dialog can
            // show the selection in place.
            R.id.tabMaritalStatus -> {
                val list = mutableListOf<ConfigModel>()
                list.add(ConfigModel(0, "Other"))
                list.add(ConfigModel(1, "Single"))
                list.add(ConfigModel(2, "Married"))
                list.add(ConfigModel(3, "Being in a Complicated Relationship"))
                list.add(ConfigModel(4, "Dating"))


                val listJa = mutableListOf<ConfigModel>()
                listJa.add(ConfigModel(0, "他の"))
                listJa.add(ConfigModel(1, "単"))
                listJa.add(ConfigModel(2, "既婚"))
                listJa.add(ConfigModel(3, "複雑な人間関係にあること"))
                listJa.add(ConfigModel(4, "交際"))

                if (Locale.getDefault().language.contentEquals("vi")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        DataConstantsManager.getDataConstants().relationship,
                        getString(R.string.tinh_trang_moi_quan_he),
                        dataProfileUserModel.maritalStatus,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabMaritalStatus.nameValue = data.value
                                dataProfileUserModel.maritalStatus = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }else if (Locale.getDefault().language.contentEquals("ja")) {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listJa,
                        getString(R.string.tinh_trang_moi_quan_he),
                        dataProfileUserModel.maritalStatus,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabMaritalStatus.nameValue = data.value
                                dataProfileUserModel.maritalStatus = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                } else {
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        list,
                        getString(R.string.tinh_trang_moi_quan_he),
                        dataProfileUserModel.maritalStatus,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tabMaritalStatus.nameValue = data.value
                                dataProfileUserModel.maritalStatus = data
                            }

                        }
                    )
                    dialogChooseItem?.show(supportFragmentManager)
                }
            }
            R.id.imgCamera -> {
                // Marks the coming result as a featured photo before either option is chosen,
                // because the result arrives later in onActivityResult.
                isAvatar = false
                val dialogBuilder = AlertDialog.Builder(this)
                val inflater = LayoutInflater.from(this)
                val dialogView: View = inflater.inflate(R.layout.dialog_option_image, null)
                dialogBuilder.setView(dialogView)

                val takePhotoView = dialogView.findViewById<View>(R.id.cvTakePhoto)

                val filePhotoView = dialogView.findViewById<View>(R.id.cvFilePhoto)

                // Options dialog built from dialog_option_image: one card for the camera, one for
                // the gallery.
                val alertDialog = dialogBuilder.create()

                // Show the dialog at the bottom of the screen
                alertDialog.window?.attributes?.gravity = Gravity.BOTTOM

                //For Cklick Photo Camera
                takePhotoView.setOnClickListener {

                    // Launches the camera only when permission is already granted and some app can
                    // handle the capture intent. Otherwise it asks for CAMERA, using
                    // CAMERA_REQUEST as the request code.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Gọi Intent để mở ứng dụng camera
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivityForResult(intent, CAMERA_REQUEST)
                        } else {
                            Toast.makeText(this, "Không tìm thấy ứng dụng máy ảnh.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Quyền chưa được cấp, yêu cầu cấp quyền
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST )
                    }
                    // The dialog closes whatever path was taken above.
                    alertDialog.dismiss()
                }

                //For Click GET Photo in PHOTO
                filePhotoView.setOnClickListener {

                    // The gallery path goes through EditImageActivity before the image reaches the
                    // form.
                    openEditImage()
                    alertDialog.dismiss()
                }

                alertDialog.show()
            }
            R.id.imgEdit -> {
                // Same dialog as imgCamera, but results are routed to the avatar.
                isAvatar = true
                val dialogBuilder = AlertDialog.Builder(this)
                val inflater = LayoutInflater.from(this)
                val dialogView: View = inflater.inflate(R.layout.dialog_option_image, null)
                dialogBuilder.setView(dialogView)

                val takePhotoView = dialogView.findViewById<View>(R.id.cvTakePhoto)

                val filePhotoView = dialogView.findViewById<View>(R.id.cvFilePhoto)

                val alertDialog = dialogBuilder.create()

                // Show the dialog at the bottom of the screen
                alertDialog.window?.attributes?.gravity = Gravity.BOTTOM

                //For Cklick Photo Camera
                takePhotoView.setOnClickListener {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Gọi Intent để mở ứng dụng camera
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivityForResult(intent, CAMERA_REQUEST)
                        } else {
                            Toast.makeText(this, "Không tìm thấy ứng dụng máy ảnh.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Quyền chưa được cấp, yêu cầu cấp quyền
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST )
                    }
                    alertDialog.dismiss()
                }

                //For Click GET Photo in PHOTO
                filePhotoView.setOnClickListener {

                    openEditImage()
                    alertDialog.dismiss()
                }

                alertDialog.show()
            }

        }
    }

    /**
     * Copies the edited text into the model, collects new local photos, rebuilds the kept server
     * ids, then either starts the uploads or sends the update at once.
     */
    private fun handleUpdateProfile() {

        Log.e("yyy", dataProfileUserModel.pathPhotoAva)
        // Trimmed, so surrounding spaces are never sent.
        dataProfileUserModel.fullName = tabName.nameValue.trim()
        dataProfileUserModel.address = tabAddress.nameValue.trim()
        dataProfileUserModel.about = edtDescription.text.toString().trim()
        dataProfileUserModel.interests = tvInterests.nameValue.trim()

        // Cleared first, so pressing update twice does not send the same files twice; views
        // without a path are skipped.
        dataProfileUserModel.listPathFeaturedImages.clear()
        for (fileView in fileViewCustomList) {
            if (!fileView.isUrlPhoto && !fileView.path.isNullOrEmpty()) {
                dataProfileUserModel.listPathFeaturedImages.add(fileView.path.checkNull())
            }
        }

        // Must run before the update is sent so featuredImageIds reflects removals made on this
        // screen.
        getIdFilePhotoOld()

        // A non-empty avatar path means a new avatar is waiting to be uploaded; server avatars are
        // never stored in this field.
        isHandlePostAvatar = dataProfileUserModel.pathPhotoAva.isNotEmpty()
        isHandlePostListPhoto = dataProfileUserModel.listPathFeaturedImages.isNotEmpty()

        // NẾU Không có Upload Ảnh thì Gọi lên API Update chưa thì
        if (isHandlePostListPhoto || isHandlePostAvatar) {
            // The avatar and photo uploads are started back to back, so both requests can be in
            // flight together; each carries the session token.
            if (isHandlePostAvatar) {
                //Gọi Api Upload Avatar
                postAvatarFileVM.callApi(
                    DataUploadImagePostAPI(
                        listOf(dataProfileUserModel.pathPhotoAva),
                        SessionManager.getInstance().token
                    )
                )
            }

            // All new local photos are sent in one request.
            if (isHandlePostListPhoto) {
                //Gọi Api Upload List Photo
                postListPhotoFileVM.callApi(
                    DataUploadImagePostAPI(
                        dataProfileUserModel.listPathFeaturedImages,
                        SessionManager.getInstance().token
                    )
                )
            }
        } else {
            //Gọi lên call api update profile
            callApiUpdateData()
        }

    }
    /**
     * Request code for the system chooser; its result is sent on to EditImageActivity.
     */
    private val PICK_IMAGE_REQUEST = 1

    /**
     * Opens a chooser for any image type and returns the result under PICK_IMAGE_REQUEST.
     */
    private fun openEditImage() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST)
        ischeckopenEditImage = true
    }

    /**
     * Registers each time the screen starts, guarded so repeated starts do not register twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Unregisters only on destroy, so events still arrive while the screen is stopped in the
     * background.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    companion object {
        /**
         * Used both as the camera intent request code and as the permission request code.
         */
        const val CAMERA_REQUEST = 52
        private const val MY_PERMISSIONS_REQUEST_CODE = 111
        private const val REQUEST_VIDEO_PICKER = 123

    }
    /**
     * The three if blocks below are independent checks on requestCode, each needing RESULT_OK and
     * non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery picks started from showOptionPhoto come back through optionPhoto.
        optionPhoto?.handleResultOptionPhoto(requestCode, resultCode, data)
        // The chosen image's URI goes to EditImageActivity as a string extra; 53 marks the edited
        // result.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                val intent = Intent(this, EditImageActivity::class.java)
                intent.putExtra("imageUri", uri.toString())

                startActivityForResult(intent, 53)
            }
        }
        // The edited image comes back as the "url_ava" string extra for both targets; isAvatar
        // decides whether it becomes the avatar or a featured photo.
        if (requestCode == 53 && resultCode == Activity.RESULT_OK && data != null) {
            // Xử lý ảnh đã chỉnh sửa ở đây
            if (isAvatar){

                // Previews the returned value and stores it as the avatar path, so
                // handleUpdateProfile will upload it.
                val imageUri = data.getStringExtra("url_ava")
                ImageLoader.load(
                    imageUri,
                   imgAvaUser
                )
                dataProfileUserModel.pathPhotoAva = imageUri.toString()

                Log.e("url_img", imageUri.toString())



            }else{
                // Replaces the pending slot when one is set, otherwise appends a new photo.
                if (!isAvatar) {

                    val imageUri = data.getStringExtra("url_ava")
                    if (fileIndexChecked != -1) {
                        setFileView(imageUri.toString(), fileIndexChecked)
                        fileIndexChecked = -1

                    } else {
                        if (!isAvatar) {
                            addFilesView(listOf(imageUri.toString()))
                        }
                    }
                    Log.e("url_img", imageUri.toString())
                }
            }


        }

        // Without an output URI the capture intent returns only a small bitmap in the "data"
        // extra, which is saved to a file here.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            if (isAvatar){
                // Previews the bitmap, then stores the saved file's path as the avatar to upload.
                val imageBitmap = data.extras?.get("data") as Bitmap
                Glide.with(this)
                    .load(imageBitmap)
                    .into(imgAvaUser)
                val absolutePath = bitmapToFile(imageBitmap).absolutePath
                dataProfileUserModel.pathPhotoAva = absolutePath
                Log.e("url_img", absolutePath)
            }else{
                val imageBitmap = data.extras?.get("data") as Bitmap
                val imagePath = bitmapToFile(imageBitmap).absolutePath

                // Same replace-or-append rule as the gallery path, using the saved cache file.
                if (fileIndexChecked != -1) {
                    setFileView(imagePath, fileIndexChecked)
                    fileIndexChecked = -1
                } else {
                    if (!isAvatar) {
                        addFilesView(listOf(imagePath))
                    }
                }

            }
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG in the app cache, named by the current time in
     * milliseconds; use closes the stream even if compress throws.
     */
    private fun bitmapToFile(bitmap: Bitmap): File {
        // Đổi ảnh sang đối tượng File
        val file = File(cacheDir, "${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        return file
    }
}
