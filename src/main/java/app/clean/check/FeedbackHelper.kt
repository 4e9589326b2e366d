/*
 * Shows the feedback dialog and sends the typed text to a server. showFeedbackDialog owns the text
 * state and passes it to FeedbackDialogContent. submitFeedback builds a new HTTP client on every
 * call and posts the parameters from AppHelper.buildFeedbackParams through
 * AdjustClient.sendFeedback.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.clean.ui.AppHelper
import app.adjust.AdjustClient
import app.adjust.JsonHolder
import app.adjust.PassthroughInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object FeedbackHelper {
    @Composable
    fun showFeedbackDialog(onSubmit: (String) -> Unit) {
        val context = LocalContext.current
        // remember keeps the text across recompositions, but it starts empty again each time the
        // dialog re-enters composition.
        val feedbackText = remember { mutableStateOf("") }

        // The empty handler ignores back presses and outside taps. The dialog closes only when the
        // caller stops composing it, typically in response to onSubmit.
        Dialog(
            onDismissRequest = { }
        ) {
            FeedbackDialogContent(onSubmit,feedbackText,context)
        }
    }

    /**
     * Any Exception thrown while building the client or sending the request is caught and printed,
     * so the caller gets no signal that the request failed.
     */
    suspend fun submitFeedback(context: Context, text: String) {
        try {
            val okHttpClient = OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                okHttpClient.addInterceptor(HttpLoggingInterceptor().apply {
                    // Level NONE means this interceptor logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                })

            okHttpClient.addInterceptor(PassthroughInterceptor())

            val contentType = "application/json".toMediaType()

            val retrofit = Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(System.getProperty("app.feedback.url", "https://feedback.example"))
                .addConverterFactory(JsonHolder.json.asConverterFactory(contentType))
                .build()

            val service = retrofit.create(AdjustClient::class.java)
            val json = AppHelper.buildFeedbackParams(context,text)
            service.sendFeedback(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
