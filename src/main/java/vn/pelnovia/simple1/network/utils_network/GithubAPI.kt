/*
 * Singleton that builds one Retrofit client for the configured base URL and exposes the ApiService
 * created from it. Setup runs once, on first access to the object. The OkHttp client uses the same
 * 15-second read, write and connect timeouts, retries failed connections and logs nothing.
 * Responses are parsed with Gson, and calls are adapted for coroutines.
 */
package vn.pelnovia.simple1.network.utils_network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import vn.bridelor.truyencuoi.network.ApiService

object GithubAPI {
    private const val TIMEOUT_CONNECTION: Long = 15000 //in milliseconds
    /**
     * Read from the system property "truyencuoi.api.url"; "https://api.example/" when unset.
     */
    val apiBaseUrl: String = System.getProperty("truyencuoi.api.url", "https://api.example/")
    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.NONE }
    private val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .retryOnConnectionFailure(true)
        .readTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
    private val retrofit: Retrofit = builder.client(httpClient.build()).build()
    val githubService: ApiService = retrofit.create(ApiService::class.java)
}
