/*
 * Factory that asks Koin, through the given lifecycle owner, for a GetUserDetailMeVM and returns
 * it typed as a plain ViewModel whenever it is invoked.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserDetailMeVM

class UserDetailMeViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // The qualifier and the parameter supplier may both be null and are passed on to Koin
        // unchanged.
        return owner.getViewModel(GetUserDetailMeVM::class,
            qualifier,
            parameters)
    }
}
