/*
 * Lets the user pick one of three languages and saves the pick. On setup it reads the code stored
 * under "language1" in the "ChangeLanguage" preferences and shows the check image of the matching
 * row. Tapping a row moves that check, so the visible check image is the only record of the
 * current choice. The done button reads which check is visible and writes its code back to the
 * same preference. It then sends a "LANGUAGE_CHANGED" broadcast, records the language in the
 * session, and opens the home or login screen depending on login state.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.DataCustomModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class SettingLanguageActivity : BaseActivity() {
    /**
     * Model whose language field is set on a done tap and then handed to the session manager.
     */
    private var sessionDataCustomModel : DataCustomModel = DataCustomModel()
    /**
     * Code saved by the last done tap: "en", "vi" or "ja", and empty before any.
     */
    var id_language ="";
    /**
     * Adds nothing to the base class; the screen is set up in initValue.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    /**
     * Sent as an implicit broadcast carrying only an action string, so any receiver registered for
     * "LANGUAGE_CHANGED" gets it. No extras carry the new code; it exists only in the preference
     * and the session.
     */
    private fun sendLanguageChangeBroadcast() {
        val intent = Intent("LANGUAGE_CHANGED")
        sendBroadcast(intent)
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()


        // Styles the status bar and wires the toolbar before the check images are set.
        init()

        val prefsChangeLanguage = getSharedPreferences("ChangeLanguage", Context.MODE_PRIVATE)
        val language_new = ""
        // An unset preference yields the empty default, which matches neither "vi" nor "en". For
        // example, a first visit, or any unknown code, falls to the else branch and shows the
        // Japanese check.
        val savedLanguage = prefsChangeLanguage.getString("language1",language_new)
        when (savedLanguage) {
            "vi" -> {
                findViewById<ImageView>(R.id.vi).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.en).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ja).visibility = View.INVISIBLE
            }
            "en" -> {
                findViewById<ImageView>(R.id.en).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.vi).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ja).visibility = View.INVISIBLE

            } else -> {
            findViewById<ImageView>(R.id.ja).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.vi).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.en).visibility = View.INVISIBLE
            }
        }
    }

    override fun getContentView(): Int = R.layout.activity_setting_edit_language


    /**
     * ButterKnife routes clicks on the done button and the three language rows here. Row taps only
     * move the check; nothing is saved until done is tapped.
     */
    @OnClick(R.id.change_done, R.id.english, R.id.vietnam, R.id.japan)
    fun onClickView(view: View) {
        val prefsChangeLanguage = getSharedPreferences("ChangeLanguage", Context.MODE_PRIVATE)
        when (view.id) {
            R.id.english -> {
                findViewById<ImageView>(R.id.en).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.vi).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ja).visibility = View.INVISIBLE
            }
            R.id.vietnam -> {
                findViewById<ImageView>(R.id.vi).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.en).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ja).visibility = View.INVISIBLE
            }
            R.id.japan -> {
                findViewById<ImageView>(R.id.ja).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.vi).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.en).visibility = View.INVISIBLE
            }
            // The branches test the check images in the order en, vi, ja and act on the first
            // visible one. Setup and every row tap leave exactly one visible, so one branch runs;
            // if none were visible the tap would do nothing.
            R.id.change_done ->
                if(this.findViewById<ImageView>(R.id.en).visibility == View.VISIBLE){
                    val editor = prefsChangeLanguage.edit()
                    editor.putString("language1", "en")
                    // commit writes synchronously, so the new code is already in the preference
                    // when the broadcast below is sent.
                    editor.commit()
                    toast(getString(R.string.ngon_ngu_da_thay_doi))
                    sendLanguageChangeBroadcast()
                    id_language = "en"
                    sessionDataCustomModel.language = id_language
                    SessionManager.getInstance().setSessionDataCustomModel(sessionDataCustomModel)

                    // Replaces the model just stored with a new one built only from the language,
                    // with its other fields at their constructor defaults.
                    SessionManager.getInstance().setSessionDataCustomModel(
                        DataCustomModel(
                            language = sessionDataCustomModel.language

                        )
                    )

                    // A logged-in user goes to HomeActivity, anyone else to LoginActivity; this
                    // screen is not finished.
                    if (SessionManager.getInstance().isLogged()) {
                        startActivity(Intent(this, HomeActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }



                }else if(this.findViewById<ImageView>(R.id.vi).visibility == View.VISIBLE){
                    // Same steps as the English branch, storing "vi".
                    val editor = prefsChangeLanguage.edit()
                    editor.putString("language1", "vi")
                    editor.commit()
                    toast(getString(R.string.ngon_ngu_da_thay_doi))
                    sendLanguageChangeBroadcast()
                    id_language = "vi"
                    sessionDataCustomModel.language = id_language
                    SessionManager.getInstance().setSessionDataCustomModel(sessionDataCustomModel)

                    SessionManager.getInstance().setSessionDataCustomModel(
                        DataCustomModel(
                            language = sessionDataCustomModel.language

                        )
                    )

                    if (SessionManager.getInstance().isLogged()) {
                        startActivity(Intent(this, HomeActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }

                }else if(this.findViewById<ImageView>(R.id.ja).visibility == View.VISIBLE) {
                    // Same steps again, storing "ja".
                    val editor = prefsChangeLanguage.edit()
                    editor.putString("language1", "ja")
                    editor.commit()
                    toast(getString(R.string.ngon_ngu_da_thay_doi))
                    sendLanguageChangeBroadcast()
                    id_language = "ja"
                    sessionDataCustomModel.language = id_language
                    SessionManager.getInstance().setSessionDataCustomModel(sessionDataCustomModel)

                    SessionManager.getInstance().setSessionDataCustomModel(
                        DataCustomModel(
                            language = sessionDataCustomModel.language

                        )
                    )

                    if (SessionManager.getInstance().isLogged()) {
                        startActivity(Intent(this, HomeActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }

                }
        }
    }


    fun init() {
        // Makes the status bar icons dark so they stay visible on the white status bar colour set
        // next. Assigning the flag replaces any other system UI flags.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
        // The toolbar's left icon closes this screen without saving.
        findViewById<ToolbarCustomView>(R.id.toolbarr).setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
    }

}
