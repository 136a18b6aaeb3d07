/*
 * Provides a debounce extension for LiveData and a Koin module that registers the app's view
 * models. debounce wraps the source in a MediatorLiveData and restarts a main-thread coroutine
 * timer on each source emission, so only the value present when the timer ends is published. The
 * module declares one viewModel factory per class, each building its instance with no arguments.
 */
package vn.bridelor.truyencuoi.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import vn.bridelor.truyencuoi.ui.view_model.comment.GetCommentVM
import vn.bridelor.truyencuoi.ui.view_model.comment.PostAddCommentVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushFemaleVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushOtherVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetUserCrushMaleVM
import vn.bridelor.truyencuoi.ui.view_model.news.DeletePostsConfidedVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetMyPostsConfidedHotVM
import vn.bridelor.truyencuoi.ui.view_model.news.PostAddConfideVM
import vn.bridelor.truyencuoi.ui.view_model.news.PostUpdateConfideVM
import vn.bridelor.truyencuoi.ui.view_model.report.PostReportVM
import vn.bridelor.truyencuoi.ui.view_model.upload.PostAvatarFileVM
import vn.bridelor.truyencuoi.ui.view_model.upload.PostListPhotoFileVM
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserDetailMeVM
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserMeVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostUserUpdateVM

// Emits the source's latest value only after it has stayed unchanged for `duration` ms.
fun <T> LiveData<T>.debounce(duration: Long = 1000L) = MediatorLiveData<T>().also { mld ->
    val source = this
    // Captured by the observer lambda and shared across emissions, it holds the single pending
    // timer.
    var job: Job? = null
    mld.addSource(source) {
        // Cancelling the earlier timer keeps only the last emission in a burst; with duration
        // 1000, emissions at 0 ms and 400 ms yield one update at 1400 ms.
        job?.cancel()
        // The coroutine runs on the main dispatcher, so setting mld.value directly rather than
        // with postValue happens on the main thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            // Reads source.value at fire time rather than the lambda argument, so the newest value
            // is published.
            mld.value = source.value
        }
    }
}

/**
 * Koin resolves each viewModel block when a screen requests that view model type.
 */
val viewModelModule = module {
    viewModel {
        PostLoginVM()
    }
    viewModel {
        GetUserMeVM()
    }
    viewModel {
        GetFindCrushOtherVM()
    }
    viewModel {
        GetUserCrushMaleVM()
    }
    viewModel {
        GetFindCrushFemaleVM()
    }
    viewModel {
        GetCommentVM()
    }
    viewModel {
        PostAddCommentVM()
    }
    viewModel {
        PostAddConfideVM()
    }
    viewModel {
        PostUserUpdateVM()
    }
    viewModel {
        PostAvatarFileVM()
    }
    viewModel {
        PostListPhotoFileVM()
    }
    viewModel {
        GetUserDetailMeVM()
    }
    viewModel {
        GetMyPostsConfidedHotVM()
    }
    viewModel {
        DeletePostsConfidedVM()
    }
    viewModel {
        PostUpdateConfideVM()
    }
    viewModel {
        PostReportVM()
    }
}
