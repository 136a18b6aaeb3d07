/*
 * Checks how the app's Resource results reach an observing screen. A real phone login through
 * PostLoginPhoneVM must succeed with the signed-in user. A wrong password must come back as an
 * error carrying the server's 401 code and message. Two failures are built by hand through
 * userMeAt, which points Retrofit at a closed port or at a local HttpServer with a malformed body,
 * and each must give its error type. Every case reads its result through outcome, which records
 * each emitted Resource against a resumed owner.
 */
package vn.bridelor.truyencuoi.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginPhoneVM
import vn.pelnovia.simple1.network.utils_network.BaseApiResponse
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

/**
 * A view model's response as a screen observes it (LoginActivity's phone login), and the error
 * Resources that BaseService's safeResponse and getError give a screen.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelResponseTest : AppTest() {
    /** A resumed screen's lifecycle. */
    private val screen = object : LifecycleOwner {
        // LiveData only delivers to owners that are at least started, so the state is set to
        // RESUMED at creation; otherwise observe would receive nothing.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    /** Observes like a screen: loading first, then the one outcome. */
    private fun <T : BaseApiResponse> LiveData<Resource<T>>.outcome(): Resource<T> {
        // Every emission is kept in order, so the check below can see that LOADING came first.
        val seen = mutableListOf<Resource<T>>()
        observe(screen) { seen.add(it) }
        // The wait ends once any non-loading Resource has arrived, and the last one seen is
        // returned as the outcome.
        Host.waitFor { seen.any { it.status != Resource.LOADING } }
        assertEquals(Resource.LOADING, seen.first().status)
        return seen.last()
    }

    /** The app's own callAPIService/BaseService over ApiService, with Retrofit pointed at [url]. */
    private fun userMeAt(url: String): LiveData<Resource<ServiceResponse<UserModel>>> {
        val api = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        // The token value is never checked here, because neither target server reads the request.
        return callAPIService<ServiceResponse<UserModel>> { setRequestFunc { api.getUserMeAsync("any") } }
    }

    @Test
    fun loginThroughTheViewModelComesBackAsSuccessWithTheUser() {
        val user = Host.signIn("Lan")

        val result = PostLoginPhoneVM().callApi(DataLoginPostAPI(phone = user.phone, password = "secret1"))
            .response.outcome()

        assertEquals(Resource.SUCCESS, result.status)
        assertEquals(200, result.code)
        assertEquals(user.id, result.data!!.data.id)
        assertEquals("Lan", result.data!!.data.fullName)
    }

    @Test
    fun refusedRequestIsAnErrorWithTheServersCodeAndMessage() {
        val user = Host.signIn()

        val result = PostLoginPhoneVM().callApi(DataLoginPostAPI(phone = user.phone, password = "wrong-one"))
            .response.outcome()

        assertEquals(Resource.ERROR, result.status)
        assertEquals(401, result.code)
        assertEquals("The phone number or password is incorrect.", result.message)
        assertNull(result.data)
    }

    @Test
    fun noServerIsNetworkErrorType2() {
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the call fails to connect and should give error type 2.
        val closedPort = ServerSocket(0).use { it.localPort }

        val result = userMeAt("http://127.0.0.1:$closedPort/").outcome()

        assertEquals(Resource.ERROR, result.status)
        assertEquals(2, result.errorType)
    }

    @Test
    fun bodyThatDoesNotFitTheModelIsParseErrorType3() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets code 200 with "data" as a plain string, which cannot map to UserModel,
        // so the expected result is parse error type 3.
        server.createContext("/") { exchange ->
            val bytes = "{\"code\":200,\"data\":\"not a user\"}".toByteArray()
            // The length passed here is the body's byte count, so the client reads exactly that
            // many bytes.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val result = userMeAt("http://127.0.0.1:${server.address.port}/").outcome()

            assertEquals(Resource.ERROR, result.status)
            assertEquals(3, result.errorType)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
