/*
 * Finds a codec for a class by checking the registry cache first and the builtin codec map second.
 * The nullable variant passes any codec it finds through wrapIfNotNullable.
 */
package app.serial.core

import app.serial.builtins.wrapIfNotNullable
import app.serial.internal.SerializerRegistry
import app.serial.internal.builtinCodecs
import kotlin.reflect.KClass

internal class ClassCodecFinder(private val variant: Int) : Function1<KClass<*>, Codec<*>?> {
    override fun invoke(clazz: KClass<*>): Codec<*>? {
        return when (variant) {
            0 -> {
                SerializerRegistry.findCachedSerializer(clazz.java, *emptyArray<Codec<*>>())
                    ?: builtinCodecs[clazz]
            }
            else -> {
                (SerializerRegistry.findCachedSerializer(clazz.java, *emptyArray<Codec<*>>())
                    ?: builtinCodecs[clazz])
                    ?.wrapIfNotNullable
            }
        }
    }

    companion object {
        /**
         * Two shared instances cover both variants, and a class found in neither source yields
         * null from either one.
         */
        val plainFinder = ClassCodecFinder(0)
        val nullableFinder = ClassCodecFinder(1)
    }
}
