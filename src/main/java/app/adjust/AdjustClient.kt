package app.adjust

import app.bean.GlobalBean
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

// The app's server API (config and Adjust reports on the config server, feedback on the feedback
// server): each body is posted as JSON.
interface AdjustClient {
    @POST("config")
    suspend fun postConfig(@Body body: JsonObject): ApiResponse<GlobalBean>

    @POST("adjust")
    suspend fun reportAdjust(@Body body: JsonObject): AdjustResponse

    @POST("feedback")
    suspend fun sendFeedback(@Body body: JsonObject): JsonObject
}

object JsonHolder {
    val json = Json { ignoreUnknownKeys = true }
}
