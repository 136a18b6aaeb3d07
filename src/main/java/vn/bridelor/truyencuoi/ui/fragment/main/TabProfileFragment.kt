/*
 * Shows the profile tab. When a session user is logged in, it fills the avatar, name and formatted
 * birthday from SessionManager and shows the content layout; otherwise it shows the login prompt.
 * initValue runs this visibility check once when the view is set up. handleEventListener re-runs
 * it, or refreshes just the user fields, when the profile, login or logout event keys arrive.
 * Click handlers open the related activities, and logout clears the session after the user
 * confirms, then posts an event whose key this class maps back to a visibility refresh.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.OnClick

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ListCrushMeLikeActivity
import vn.bridelor.truyencuoi.ui.activity.ListMyConfideActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileActivity
import vn.bridelor.truyencuoi.ui.activity.SearchSettingsActivity
import vn.bridelor.truyencuoi.ui.activity.SettingLanguageActivity
import vn.bridelor.truyencuoi.utils.AppMessage
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.TimeUtils
import vn.bridelor.truyencuoi.utils.showMessageConfirm

class TabProfileFragment : BaseFragment() {

    companion object {
        /**
         * The arguments are set to an empty Bundle, so the fragment carries no parameters.
         */
        fun newInstance(): TabProfileFragment {
            val bundle = Bundle()
            val fragment = TabProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getContentView() = R.layout.fragment_tab_profile

    /**
     * Only these three keys are acted on, and any other key is ignored. A profile update needs
     * only the user fields refreshed, while login and logout change which layout is visible, so
     * those go through handleGetData.
     */
    fun handleEventListener(event: EventBusModel) {
        when (event.keyEvent) {
            "EventUpdateProfileSuccess" -> {
                initDataUser()
            }
            "EventLoginSuccess" -> {
                handleGetData()
            }
            "EventLogoutSuccess" -> {
                handleGetData()
            }
        }
    }

    override fun initValue(view: View, bundle: Bundle?) {
        init()
        initAPI()
        callApiGetData()

        // Decides the initial layout from the current session when the view is first set up.
        handleGetData()
    }

    private fun handleGetData() {
        // The two layouts are always set opposite to each other, so exactly one of the login
        // prompt and the content is visible.
        if (SessionManager.getInstance().isLogged()) {
            //Get data user
            initDataUser()

            requireView().findViewById<ConstraintLayout>(R.id.layoutRequestLogin).visibility = View.GONE
            requireView().findViewById<MotionLayout>(R.id.layoutContent).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutRequestLogin).visibility = View.VISIBLE
            requireView().findViewById<MotionLayout>(R.id.layoutContent).visibility = View.GONE
        }
    }

    private fun initDataUser() {
        // Any exception while reading the session user or binding the views is caught and ignored,
        // which leaves the views showing whatever they showed before.
        try {
            val sessionUser = SessionManager.getInstance().getSessionUser()
            //Avatar
            val url = sessionUser.fullPath
            ImageLoader.load(url, requireView().findViewById<CircleImageView>(R.id.imgAvaUser))
            //Content user
            requireView().findViewById<TextView>(R.id.tvName).text = sessionUser.fullName
            // The view with id tvPhone receives the birthday, formatted by
            // TimeUtils.formatDateTime.
            requireView().findViewById<TextView>(R.id.tvPhone).text = TimeUtils.formatDateTime(sessionUser.birthDay)
        } catch (e: java.lang.Exception) {
        }
    }

    private fun callApiGetData() {
    }

    private fun init() {
    }

    private fun initAPI() {
    }

    @OnClick(
        R.id.layoutRequestLogin,
        R.id.layoutProfile,
        R.id.layoutMyConfide,
        R.id.layoutSearchSettings,
        R.id.lyLanguage,
        R.id.layoutLogout,
        R.id.layoutCrushMeLike,
        R.id.btnRequestLogin,
        R.id.imgSettingProfile
    )
    /**
     * Each id in the annotation has its own branch except layoutRequestLogin, which matches
     * nothing in the when and so does nothing. layoutProfile and imgSettingProfile both open
     * ProfileActivity.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.layoutSearchSettings -> {
                getBaseActivity()?.let {
                    startActivity(Intent(it, SearchSettingsActivity::class.java))
                }
            }
            R.id.lyLanguage -> {
                getBaseActivity()?.let {
                    startActivity(Intent(it, SettingLanguageActivity::class.java))
                }
            }
            R.id.layoutCrushMeLike -> {
                //CrushMe & Like
                startActivity(Intent(getBaseActivity(), ListCrushMeLikeActivity::class.java))
            }
            R.id.layoutLogout -> {
                //Logout
                getBaseActivity()?.showMessageConfirm {
                    setMessage(getString(R.string.ban_chac_chan_muon_dang_xuat))
                    setListener(object : AppMessage.EventMessage {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            SessionManager.getInstance().clearSessionUser()
                            EventBus.getDefault().post(EventBusModel("EventLogoutSuccess"))
                        }
                    })
                }
            }
            R.id.layoutMyConfide -> {
                //My Confide
                startActivity(Intent(getBaseActivity(), ListMyConfideActivity::class.java))
            }
            R.id.layoutProfile -> {
                getBaseActivity()?.let {
                    startActivity(Intent(it, ProfileActivity::class.java))
                }

            }
            R.id.imgSettingProfile -> {
                getBaseActivity()?.let {
                    startActivity(Intent(it, ProfileActivity::class.java))
                }

            }
            R.id.btnRequestLogin -> {
                startActivity(Intent(getBaseActivity(), LoginActivity::class.java))
            }
        }
    }
}
