package vn.bridelor.truyencuoi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(private val fa: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = fragments.size
    /**
     * Returns the stored instance. An out-of-range position throws.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
    /**
     * The fragment the pager shows at [position]. After the activity is recreated the pager shows
     * the fragments restored from its saved state, which it keeps under the tag "f" + item id, not
     * the stored instances.
     */
    fun getFragmentPosition(position: Int): Fragment =
        fa.supportFragmentManager.findFragmentByTag("f" + getItemId(position)) ?: fragments[position]
}
