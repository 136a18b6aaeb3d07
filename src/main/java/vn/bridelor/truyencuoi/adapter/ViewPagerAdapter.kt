package vn.bridelor.truyencuoi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fa: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = fragments.size
    /**
     * Returns the stored instance. An out-of-range position throws.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
    /**
     * Same lookup as createFragment.
     */
    fun getFragmentPosition(position: Int): Fragment = fragments[position]
}
