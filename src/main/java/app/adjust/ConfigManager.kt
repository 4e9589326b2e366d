/*
 * Owns the Retrofit client for the config endpoint and the process-wide config. fetchConfig runs a
 * ConfigFetchTask in a child scope, and that task calls applyConfig, which stores the bean and
 * rebuilds the ad-placement map the ad handler reads.
 */
package app.adjust

import app.ads.AdEventHandler
import android.app.Application
import app.bean.GlobalBean
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ConfigManager(
    val application: Application,
) {

    /**
     * Built once when the manager is constructed: an OkHttp client with 60-second call, connect,
     * read and write limits, and JSON conversion through the shared JsonHolder instance.
     */
    val api: AdjustClient = run {
        3.0.toDuration(DurationUnit.HOURS)

        val okHttpClient = OkHttpClient.Builder().apply {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            val timeout = 60L

            callTimeout(timeout, TimeUnit.SECONDS)
            connectTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(timeout, TimeUnit.SECONDS)
            addInterceptor(loggingInterceptor)
            addInterceptor(PassthroughInterceptor())
        }.build()

        Retrofit.Builder().apply {
            val contentType = "application/json".toMediaType()
            client(okHttpClient)
            // The endpoint can be overridden with the app.config.url system property.
            baseUrl(System.getProperty("app.config.url", "https://config.example"))
            addConverterFactory(JsonHolder.json.asConverterFactory(contentType))
        }.build().create(AdjustClient::class.java)
    }

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    /** Fetches the server config once (ConfigFetchTask) and applies it. */
    suspend fun fetchConfig() = kotlinx.coroutines.coroutineScope { ConfigFetchTask(this@ConfigManager).execute(this) }

    companion object {

        var config: GlobalBean? = null

        val refreshInterval: Duration = 60.toDuration(DurationUnit.MINUTES)

        fun applyConfig(bean: GlobalBean) {
            config = bean
            val adConfigs = bean.configAd ?: emptyList()
            AdEventHandler.instance.configAds.apply {
                // Clearing first drops placements missing from the new bean; a null list empties
                // the map, and when two entries share an adPlace the later one wins.
                clear()
                adConfigs.forEach { put(it.adPlace, it) }
            }
        }
    }
}
