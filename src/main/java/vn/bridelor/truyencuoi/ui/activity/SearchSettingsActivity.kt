/*
 * Shows and edits the user's crush-search settings: a distance seek bar, an age range bar and a
 * gender choice. On start it attaches observers to two view models, then requests the saved
 * settings with the session token; the get observer caches the result in SessionManager and fills
 * the views. Submit reads the bars and genderCurrent and posts them; on success the post observer
 * caches the returned settings, posts an EventBus event and, in required mode, closes the screen.
 * Required mode comes from the "keyIsRequire" extra; it hides the back icon and ignores back
 * presses, so the shown code only finishes it after a successful save.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_search_settings.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.ConfigModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.SettingsFindCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataSettingsFindCrushPostAPI
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.ChooseItemDialog
import vn.bridelor.truyencuoi.ui.view_model.crush.GetSettingsFindCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostSettingsFindCrushVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse
import java.util.Locale

class SearchSettingsActivity : BaseActivity() {

    /**
     * Set from the launch intent in init(); read by the post observer and onBackPressed to decide
     * whether the screen may close.
     */
    var isRequire = false
    private val getSettingsFindCrushVM: GetSettingsFindCrushVM by viewModel()
    private val postSettingsFindCrushVM: PostSettingsFindCrushVM by viewModel()
    private var dialogChooseItem: ChooseItemDialog? = null
    /**
     * The chosen gender, replaced by server data in initDataToViews or by a dialog pick; its key
     * is what btnSubmit sends.
     */
    private var genderCurrent: ConfigModel = ConfigModel()

    override fun getContentView(): Int {
        return R.layout.activity_search_settings
    }

    /**
     * init() must run before anything reads isRequire. The observers are attached before
     * callApiGetData starts the request whose states they render.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        initAPI()
        callApiGetData()
    }

    private fun init() {
        // Pushes the toolbar down by the status bar height, so it starts below the status bar
        // rather than under it.
        val toolBarLp: ViewGroup.MarginLayoutParams =
            toolbar.layoutParams as ViewGroup.MarginLayoutParams
        toolBarLp.setMargins(
            0,
           CommonUtils.getStatusBarHeight(baseContext),
            0,
            0
        )
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
        // Defaults to false when the extra is absent, so a plain start behaves as a normal,
        // closable screen.
        isRequire = intent.getBooleanExtra("keyIsRequire", false)
        if (isRequire)
            toolbar.setLeftIconVisible(View.INVISIBLE)
    }

    private fun initAPI() {
        // Loading state uses the inline pgbLoadingSend bar. On success, a null data payload is
        // skipped silently; the second getResponse callback shows the data_null message.
        getSettingsFindCrushVM.response.observe(this, Observer { response ->
            when (response.status) {
                Resource.LOADING -> {
                    pgbLoadingSend.visibility = View.VISIBLE
                }
                Resource.SUCCESS -> {
                    pgbLoadingSend.visibility = View.GONE
                    response.getResponse({
                        it.data?.let {
                            SessionManager.getInstance().setSessionSettingsFindCrush(it)
                            initDataToViews(it)
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.ERROR -> {
                    pgbLoadingSend.visibility = View.GONE
                    toast(checkNull(response.message))
                }
                else -> {
                }
            }
        })
        // Unlike the get flow, this uses the BaseActivity showLoading/hideLoading pair. It passes
        // it.data straight to the session without a null check.
        postSettingsFindCrushVM.response.observe(this, Observer { response ->
            when (response.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    response.getResponse({
                        toast(getString(R.string.thay_doi_cai_dat_thanh_cong))
                        SessionManager.getInstance().setSessionSettingsFindCrush(it.data)
                        // Other screens subscribed to EventBus can match on this string to refresh
                        // after the settings change.
                        EventBus.getDefault().post(EventBusModel("EventUpdateSettingsFindCrushSuccess"))
                        // Only required mode closes here; otherwise the user stays and may keep
                        // editing.
                        if (isRequire) {
                            finish()
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.ERROR -> {
                    hideLoading()
                    toast(checkNull(response.message))
                }
                else -> {
                }
            }
        })
    }

    /**
     * Maps server values onto the controls: distance becomes the seek pin, and ageP and ageL
     * become the left and right age pins. Any exception from setting pins or looking up the gender
     * is shown as a toast instead of propagating.
     */
    fun initDataToViews(data: SettingsFindCrushModel) {
        try {
            rangeBarDistance.setSeekPinByValue(data.distance.toFloat())
            rangeBarAge.setRangePinsByValue(data.ageP.toFloat(), data.ageL.toFloat())
            genderCurrent = DataConstantsManager.getGenderById(data.gender)

            // "vi" shows the server's own label. "ja" and "en" map keys 0, 1 and 2 to fixed
            // labels; for example, "en" with key 2 shows "Female". Any other key or language
            // leaves the text as it was.
            when (getCurrentLanguage()) {
                "vi" -> {
                    tvSearchObjectValue.text = genderCurrent.value
                }
                "ja" -> {
                    when (genderCurrent.key) {
                        0 -> {
                            tvSearchObjectValue.text = "他の"
                        }
                        1 -> {
                            tvSearchObjectValue.text = "男性"
                        }
                        2 -> {
                            tvSearchObjectValue.text = "女性"
                        }
                    }
                }
                "en" -> {
                    when (genderCurrent.key) {
                        0 -> {
                            tvSearchObjectValue.text = "Other"
                        }
                        1 -> {
                            tvSearchObjectValue.text = "Male"
                        }
                        2 -> {
                            tvSearchObjectValue.text = "Female"
                        }
                    }
                }
            }

        } catch (e: Exception) {
            toast(checkNull(e.message))
        }

    }

    /**
     * Returns the default locale's language code, such as "vi", which both label branches compare
     * against.
     */
    private fun getCurrentLanguage(): String {
        return Locale.getDefault().getLanguage()
    }

    private fun callApiGetData() {
        getSettingsFindCrushVM.callApi(SessionManager.getInstance().token)
    }

    @OnClick(R.id.layoutSearchObject, R.id.viewSearchSettingsExtra, R.id.btnSubmit)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.layoutSearchObject -> {

                // Rebuilt on each click. Keys 0 to 2 match the ones initDataToViews maps, so a
                // pick here round-trips to the same label after reload.
                val listEN = ArrayList<ConfigModel>()
                listEN.add(ConfigModel(0, "Other"))
                listEN.add(ConfigModel(1, "Male"))
                listEN.add(ConfigModel(2, "Female"))

                val listJP = ArrayList<ConfigModel>()
                listJP.add(ConfigModel(0, "他の"))
                listJP.add(ConfigModel(1, "男性"))
                listJP.add(ConfigModel(2, "女性"))

                val language = Locale.getDefault().getLanguage();
                // "vi" offers the server-provided genders list, "ja" offers listJP, and every
                // other language falls back to listEN.
                if (language.contentEquals("vi")) {
                    // Dismisses any dialog still open before replacing the reference, so two
                    // choosers are never stacked.
                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        DataConstantsManager.getDataConstants().genders,
                        getString(R.string.doi_tuong_tim_kiem),
                        genderCurrent,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tvSearchObjectValue.text = data.value
                                genderCurrent = data
                            }
                        })
                    // A pick updates both the label and genderCurrent, so the next submit sends
                    // the new key.
                    dialogChooseItem?.show(supportFragmentManager)
                } else if (language.contentEquals("ja")) {

                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listJP,
                        getString(R.string.doi_tuong_tim_kiem),
                        genderCurrent,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tvSearchObjectValue.text = data.value
                                genderCurrent = data
                            }
                        })
                    dialogChooseItem?.show(supportFragmentManager)
                } else {

                    dialogChooseItem?.dismiss()
                    dialogChooseItem = ChooseItemDialog.newInstance(
                        listEN,
                        getString(R.string.doi_tuong_tim_kiem),
                        genderCurrent,
                        object : ChooseItemDialog.EventChooseItem {
                            override fun onItemClick(data: ConfigModel) {
                                tvSearchObjectValue.text = data.value
                                genderCurrent = data
                            }
                        })
                    dialogChooseItem?.show(supportFragmentManager)
                }
            }
            R.id.btnSubmit -> {
                // Pin values are truncated to Int and sent as strings. For example, age pins 18.0
                // and 30.0 with distance 25.0 post "18", "30" and "25", plus genderCurrent.key and
                // the token.
                val leftAge = rangeBarAge.leftPinValue.toInt()
                val rightAge = rangeBarAge.rightPinValue.toInt()
                val rightDistance = rangeBarDistance.rightPinValue.toInt()
                postSettingsFindCrushVM.callApi(
                    DataSettingsFindCrushPostAPI(
                        genderCurrent.key.toString(),
                        leftAge.toString(),
                        rightAge.toString(),
                        rightDistance.toString(),
                        SessionManager.getInstance().token
                    )
                )
            }
        }
    }

    /**
     * In required mode the back press is swallowed, leaving a successful submit as the exit.
     */
    override fun onBackPressed() {
        if (isRequire)
            return
        super.onBackPressed()
    }

    companion object {
        /**
         * Launches the screen and carries isRequire under the same "keyIsRequire" key that init()
         * reads.
         */
        fun startSearchSettingsActivity(activity: Activity, isRequire: Boolean) {
            val intent = Intent(activity, SearchSettingsActivity::class.java)
            intent.putExtra("keyIsRequire", isRequire)
            activity.startActivity(intent)
        }
    }
}
