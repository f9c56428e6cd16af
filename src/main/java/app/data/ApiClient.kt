/*
 * Builds the Retrofit ContentApi against the ad manager's base URL, using Gson conversion and a
 * custom OkHttp client. Every createContentApi call creates a new Retrofit instance and a new
 * OkHttpClient. Repeated calls therefore do not share connection pools, so callers keep the
 * returned API instead of rebuilding it per request.
 */
package app.data

import ads.AdManager

import io.sentry.HttpStatusCodeRange
import io.sentry.android.okhttp.SentryOkHttpInterceptor

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * Read once when the object is first initialised, so later changes to AdManager.baseUrl are
     * not picked up.
     */
    val baseUrl = AdManager.baseUrl

    fun createContentApi(): ContentApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        return retrofit.create(ContentApi::class.java)
    }

    // Body logging outside the live environment, Sentry capture of 400 responses
    private fun buildHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        if (AdManager.environment != "live") {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        clientBuilder.addInterceptor(logging)
        // A single-argument HttpStatusCodeRange covers status 400 only, not the whole 4xx range.
        clientBuilder.addInterceptor(
            SentryOkHttpInterceptor(
                captureFailedRequests = true,
                failedRequestStatusCodes = listOf(HttpStatusCodeRange(400))
            )
        )
        val unit = TimeUnit.SECONDS
        // Both the connect and read timeouts are 30 seconds. The write timeout keeps OkHttp's
        // default.
        clientBuilder.connectTimeout(30, unit)
        clientBuilder.readTimeout(30, unit)
        return clientBuilder.build()
    }
}
