/*
 * Builds the HTTP stack as a chain: a logging interceptor feeds the OkHttp client, the client
 * feeds Retrofit, and Retrofit generates the NetworkApi implementation, so the objects must be
 * created in that order.
 */
package uk.co.peldaria.talkinganimals.singingpet.di

import android.content.Context
import com.github.lanvotor.utils.AdUtils
import com.utils.ApiConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkApi

/*
 * Provides OkHttpClient, Retrofit, and NetworkApi instances.
 */
object NetworkModule {

    fun createOkHttpClient(
        context: Context,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Runs on every request that reaches the network and sets the JSON content type and the
        // project id; header() replaces any value already set instead of adding a second one.
        builder.addNetworkInterceptor {
            val oldRequest = it.request()
            val newRequest = oldRequest.newBuilder()
                .header("Content-Type", "application/json")
                .header("projectId", "YOUR_PROJECT_ID")
                .build()
            it.proceed(newRequest)
        }
        // Logging is added only in debug builds; as an application interceptor it runs before the
        // network interceptor, so its log omits those two headers.
        if (AdUtils.isDebug(context)) {
            builder.addInterceptor(httpLoggingInterceptor)
        }

        return builder.build()
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ApiConfig.getBaseUrl())
            .client(okHttpClient)
            .build()
    }

    fun createNetworkApi(retrofit: Retrofit): NetworkApi {
        return retrofit.create(NetworkApi::class.java)
    }
}
