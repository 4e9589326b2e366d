/*
 * A codec for the class kClass, built with the codecs passed to its constructor. Its descriptor is
 * a ContextualDescriptor over a descriptor named kotlinx.serialization.ContextualSerializer. Both
 * deserialize and serialize take the session from the decoder or encoder and call findContextual
 * with the class and codecs. They then throw a SerialException carrying the not-registered message
 * for that class.
 */
package app.serial.core

import androidx.work.A_2
import app.kind.ContextualDescriptor
import app.kind.EnumKind
import app.kind.SerialDescriptor
import app.lambda.BuilderLambda
import app.serial.encoding.Decoder
import app.serial.encoding.Encoder
import app.serial.internal.SerializerRegistry
import kotlin.reflect.KClass

internal class ContextualCodec(val kClass: KClass<*>, codecs: Array<Codec<*>>) : Codec<Any> {
    /**
     * asList wraps the constructor array, so later changes to that array show through this list.
     */
    private val serializers: List<Codec<*>> = codecs.asList()
    override val descriptor: SerialDescriptor = 
        ContextualDescriptor(
            A_2.g("kotlinx.serialization.ContextualSerializer", EnumKind.ENUM_INSTANCE, emptyArray(), BuilderLambda(this, 22)), 
            kClass
        )
    
    override fun deserialize(decoder: Decoder): Any {
        val session = decoder.sessionCompanion()
        val targetClass = kClass
        val codecs = serializers
        // The lookup result is not used; the class is always reported as not registered.
        session.findContextual(targetClass, codecs)
        throw SerialException(SerializerRegistry.notRegisteredMessage(targetClass))
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
        val session = encoder.sessionCompanion()
        val targetClass = kClass
        val codecs = serializers
        session.findContextual(targetClass, codecs)
        throw SerialException(SerializerRegistry.notRegisteredMessage(targetClass))
    }
}
