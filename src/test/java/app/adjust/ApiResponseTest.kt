package app.adjust

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The server's response envelope: all three keys are required and only code 200 yields the payload. */
class ApiResponseTest {
    private val serializer = ApiResponse.serializer(String.serializer())

    @Test
    fun payloadOnlyOn200AndEveryKeyRequired() {
        val ok = Json.decodeFromString(serializer, """{"returnCode":200,"responseMsg":"ok","resp":"cfg"}""")
        assertEquals("cfg", ok.dataOrNull())
        // Encoding and decoding again gives the same envelope, as the config cache relies on.
        assertEquals(ok, Json.decodeFromString(serializer, Json.encodeToString(serializer, ok)))
        assertNull(Json.decodeFromString(serializer, """{"returnCode":500,"responseMsg":"e","resp":"cfg"}""").dataOrNull())
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(serializer, """{"returnCode":200,"resp":"cfg"}""")
        }
        // The Adjust report's answer follows the same rule with its two keys.
        assertEquals(AdjustResponse(0, "ok"), Json.decodeFromString<AdjustResponse>("""{"status":0,"msg":"ok"}"""))
        assertThrows(MissingFieldException::class.java) { Json.decodeFromString<AdjustResponse>("""{"status":0}""") }
    }
}
