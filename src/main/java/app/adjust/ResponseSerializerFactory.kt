/*
 * Builds a ResponseSerializer around the given payload serializer.
 */
package app.adjust

import kotlinx.serialization.KSerializer

class ResponseSerializerFactory {
    fun <T> serializer(typeSerial0: KSerializer<T>) = ResponseSerializer(typeSerial0)
}
