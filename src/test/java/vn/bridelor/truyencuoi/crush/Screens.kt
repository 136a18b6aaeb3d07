package vn.bridelor.truyencuoi.crush

import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.ui.activity.HomeVNActivity

/** HomeVNActivity as the user opens it, switched to the menu tab [tabButton]. */
fun openHome(tabButton: Int): HomeVNActivity {
    Host.prepare()
    val home = Robolectric.buildActivity(HomeVNActivity::class.java).setup().get()
    Host.tap(home.findViewById(tabButton))
    return home
}

/** The view of the home tab of type [T]. */
inline fun <reified T : Fragment> HomeVNActivity.tab(): View =
    supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
