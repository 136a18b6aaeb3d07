/*
 * Supplies the banner adapter's item-click callback, which receives the clicked BannerModel and
 * its position.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import vn.bridelor.truyencuoi.adapter.Adapter_RCV_BannerHome
import vn.bridelor.truyencuoi.model.BannerModel

class BannerItemClickListener internal constructor() : Adapter_RCV_BannerHome.EventRecyclerView {
    override fun onItemClicked(data: BannerModel, position: Int) {}
}
