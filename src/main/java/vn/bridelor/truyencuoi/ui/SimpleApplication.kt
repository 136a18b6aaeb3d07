/*
 * Sets up app-wide services when the process starts and offers the running application through a
 * static getter. onCreate stores itself in photoApp first, then starts Koin, installs a default
 * Coil image loader, initializes SessionManager and only then reads its dark-theme flag, and
 * finally starts ads. getInstance unwraps photoApp with !!, so calling it before onCreate throws
 * NullPointerException.
 */
package vn.bridelor.truyencuoi.ui

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderBuilder
import coil.util.CoilUtils
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.ThemeHelper
import vn.bridelor.truyencuoi.utils.ViewModelModuleBuilder
import org.koin.dsl.module

class SimpleApplication: Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can load
        // once onCreate starts.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so getInstance works for code called later in onCreate.
        photoApp = this

        // Start Firebase
        FirebaseApp.initializeApp(this)

        startKoin {
            androidLogger()
            androidContext(this@SimpleApplication)
            // All view models, registered by ViewModelModuleBuilder.
            modules(listOf(module(moduleDeclaration = ViewModelModuleBuilder)))
        }
        Coil.setDefaultImageLoader {
            ImageLoader(this@SimpleApplication) {
                crossfade(true)
                placeholder(R.drawable.ic_default_315x192)
                okHttpClient {
                    // Image responses are kept in the disk cache that Coil provides, shared by all
                    // loads.
                    OkHttpClient.Builder()
                        .cache(CoilUtils.createDefaultCache(this@SimpleApplication))
                        .build()
                }
            }
        }
        // Init Prefrence
        SessionManager.getInstance().init(this)

        // Set theme
        ThemeHelper.applyTheme(SessionManager.getInstance().sessionThemDark)

        // Init ads
        MobileAds.initialize(this)
    }
    companion object {
        private val TAG = "PhotoApp"

        // The running application, which onCreate keeps in photoApp.
        private object Holder {
            val INSTANCE get() = photoApp!!
        }
        @JvmStatic
        fun getInstance(): SimpleApplication {
            return Holder.INSTANCE
        }
        /**
         * Only this class can assign it, and it stays null until onCreate runs.
         */
        var photoApp: SimpleApplication? = null
            private set
    }
}
