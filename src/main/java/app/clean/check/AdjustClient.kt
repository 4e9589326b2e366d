package app.clean.check

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

// The feedback server's API: the form is posted as JSON and answered in the app's response format.
interface AdjustClient {
    @POST("feedback")
    suspend fun sendFeedback(@Body body: JsonObject): JsonObject
}

object AdjustClientConfig {
    val json = Json { ignoreUnknownKeys = true }
}
