/*
 * Writes a cached response's timing, handshake flag and headers as a newline-separated text
 * record, and reads it back. The stream constructor reads fields in the same order writeTo emits
 * them: send time, receive time, handshake flag, header count, then one "name: value" line per
 * header. The other constructor copies the same fields from an OkHttp Response. Cache-Control and
 * Content-Type are parsed from the headers only on first access.
 */
package app.cache2

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
    private val headers: Headers
    
    /**
     * LazyThreadSafetyMode.NONE uses no locking, so the first access is meant to come from a
     * single thread.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(headers)
    }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) {
        headers["Content-Type"]?.toMediaTypeOrNull()
    }
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val hasHandshake: Boolean

    constructor(source: BufferedSource) {
        this.sentRequestAtMillis = source.readUtf8LineStrict().toLong()
        this.receivedResponseAtMillis = source.readUtf8LineStrict().toLong()
        // Any positive number reads as true; writeTo only ever emits 1 or 0.
        this.hasHandshake = source.readUtf8LineStrict().toInt() > 0
        val numberOfHeaders = source.readUtf8LineStrict().toInt()
        val headersBuilder = Headers.Builder()
        for (i in 0 until numberOfHeaders) {
            val line = source.readUtf8LineStrict()
            val indexOfKeySeparator = line.indexOf(':')
            if (indexOfKeySeparator == -1) {
                throw IllegalArgumentException("Unexpected header: $line")
            }
            val key = line.substring(0, indexOfKeySeparator).trim()
            // Only the key is trimmed, and the split is at the first colon, so "X: a:b" gives key
            // "X" and raw value " a:b".
            val value = line.substring(indexOfKeySeparator + 1)
            headersBuilder.addUnsafeNonAscii(key, value)
        }
        this.headers = headersBuilder.build()
    }

    constructor(response: Response) {
        this.sentRequestAtMillis = response.sentRequestAtMillis
        this.receivedResponseAtMillis = response.receivedResponseAtMillis
        this.hasHandshake = response.handshake != null
        this.headers = response.headers
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestAtMillis).writeByte(10)
        sink.writeDecimalLong(receivedResponseAtMillis).writeByte(10)
        
        // The flag is stored as 1 or 0 so the reading constructor's toInt() > 0 recovers it.
        val handshakeVal = if (hasHandshake) 1L else 0L
        sink.writeDecimalLong(handshakeVal).writeByte(10)
        
        sink.writeDecimalLong(headers.size.toLong()).writeByte(10)
        
        val headersSize = headers.size
        for (i in 0 until headersSize) {
            sink.writeUtf8(headers.name(i))
                .writeUtf8(": ")
                .writeUtf8(headers.value(i))
                .writeByte(10)
        }
    }
}
