package vn.bridelor.truyencuoi.ui.activity

import org.greenrobot.eventbus.EventBus

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.toast
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class UpdateProfileSuccessCallback(private val activity: ProfileActivity) :
    Function1<ServiceResponse<UserModel>, Unit> {
    override fun invoke(response: ServiceResponse<UserModel>) {
        // The session user is replaced before the event is posted, so subscribers reading the
        // session already get response.data.
        SessionManager.getInstance().sessionUser = response.data
        EventBus.getDefault()
            .post(EventBusModel("EventUpdateProfileSuccess"))
        activity.toast(activity.getString(R.string.thay_doi_thong_tin_thanh_cong))
        activity.initDataToViews()
    }
}
