/*
 * Wraps a Koin view-model lookup as a no-argument function, so a PostUserUpdateVM can be obtained
 * on demand for the given lifecycle owner.
 */
package vn.bridelor.truyencuoi.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import vn.bridelor.truyencuoi.ui.view_model.user.PostUserUpdateVM

class PostUserUpdateVmProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The result is typed as the ViewModel base class; qualifier and parameters, null by
        // default, go to Koin unchanged.
        return owner.getViewModel<PostUserUpdateVM>(qualifier, parameters)
    }
}
