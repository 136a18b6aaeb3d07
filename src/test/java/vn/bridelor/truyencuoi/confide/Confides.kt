/*
 * Test helpers for the confide tests. Server creates accounts, posts and comments and reads lists
 * through the app's RepositoryManager, blocking on each call with runBlocking so that a test can
 * use the result at once. The view extensions stand in for user gestures: pull fires a
 * SwipeRefreshLayout's registered listener, and row forces a RecyclerView to lay out a position.
 * latestDialog reports the last dialog only while it is still shown. Both pull and row drain the
 * main looper, so work posted by the screen has run before the test asserts.
 */
package vn.bridelor.truyencuoi.confide

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.model.CommentModel
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataAddCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataAddConfidePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataMyPostsConfidedPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager

/** The API replacement's side of the confide jobs, read and written through the app's RepositoryManager. */
object Server {
    /** A fresh account's token; the app's session is left alone. */
    fun account(name: String = "Writer"): String = runBlocking {
        // The phone number is 08 followed by 10,000,000 plus a value below 89,999,999, which
        // always gives eight more digits; for example, nextInt returning 5 gives 0810000005.
        val login = DataLoginPostAPI(phone = "08" + (10_000_000 + Random.nextInt(89_999_999)), password = "secret1", full_name = name)
        // Registers, then logs in with the same data and returns the token from that login.
        RepositoryManager.User.postRegisterPhone(login)
        RepositoryManager.User.postLoginPhone(login).data.token
    }

    /** Adds a confide post as the owner of [token] and returns its id. */
    fun post(token: String, title: String, content: String = "Nội dung của $title", imageId: String = "1"): Int = runBlocking {
        // The reply's data is untyped, so it is read as a map and the id as a Number. That accepts
        // an integer or a floating value, and turns 12.0 into 12.
        val data = RepositoryManager.News.postAddConfide(
            DataAddConfidePostAPI(deviceCode = "test-device", aName = "Người viết", imageId = imageId, content = content, token = token, title = title)
        ).data as Map<*, *>
        (data["id"] as Number).toInt()
    }

    /**
     * Adds a comment to postId under the name aName; the id is sent as a string and the last field
     * is left empty.
     */
    fun comment(postId: Int, content: String, aName: String = "Khách") {
        runBlocking {
            RepositoryManager.Comment.postAddComment(DataAddCommentPostAPI("test-device", aName, postId.toString(), content, ""))
        }
    }

    /**
     * Page and limit go into the request as strings; the defaults ask for the first 30 posts, the
     * same page the lists show first.
     */
    fun posts(page: Int = 1, limit: Int = 30): List<PostsConfidedModel> = runBlocking {
        RepositoryManager.News.getPostsConfided(DataPostsConfidedPostAPI("$limit", "$page", "1")).data.items
    }

    fun hotPosts(): List<PostsConfidedModel> = runBlocking {
        // The hot list is read as the first page of 15.
        RepositoryManager.News.getPostsConfidedHot(DataPostsConfidedPostAPI("15", "1")).data.items
    }

    fun bannerCount(): Int = runBlocking { RepositoryManager.Banner.getBanner().data.items.size }

    /**
     * Reads the posts of the owner of token with one request; the tests compare this with what the
     * my-confides screen shows.
     */
    fun myPosts(token: String): List<PostsConfidedModel> = runBlocking {
        RepositoryManager.News.getMyPostsConfided(DataMyPostsConfidedPostAPI(token, "30", "1", "1")).data.items
    }

    /** All comments of a post, newest first. */
    fun comments(postId: Int): List<CommentModel> = runBlocking {
        RepositoryManager.Comment.getComment(DataCommentPostAPI("1000", "1", postId.toString())).data.items
    }
}

/** The user's pull on a SwipeRefreshLayout: the listener the screen registered on it runs. */
fun SwipeRefreshLayout.pull() {
    // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection reads
    // the field in order to call the listener as a real pull would.
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    field.isAccessible = true
    // Set before the listener runs, as during a real pull, so that a test can check that the
    // screen turns the spinner off again.
    isRefreshing = true
    (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    // Runs what the listener posted to the main thread before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

fun View.tap() = Host.tap(this)

/** The row view shown for [position], after the list is laid out. */
fun RecyclerView.row(position: Int): View {
    // Scrolling alone does not create the holder. The looper is drained and the list is measured
    // and laid out at its current size, so findViewHolderForAdapterPosition finds the row;
    // otherwise the !! throws.
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Returns null when no dialog was shown or when the last one is already dismissed.
 */
fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
