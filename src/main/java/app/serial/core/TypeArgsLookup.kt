/*
 * Looks up a codec for a generic class from its type arguments. The arguments are mapped to codecs
 * through defaultModule, then parametrizedCodecOrNull builds the class codec. The nullable variant
 * wraps a non-null result with wrapIfNotNullable and leaves null as null.
 */
package app.serial.core

import app.serial.builtins.wrapIfNotNullable
import app.serial.lookup.parametrizedCodecOrNull
import app.serial.lookup.serializersForTypes
import app.serial.modules.defaultModule
import app.typeargs.TypeLookupLambda
import kotlin.reflect.KClass

internal class TypeArgsLookup(private val variant: Int) : Function2<KClass<*>, List<*>, Any?> {
    override fun invoke(clazz: KClass<*>, types: List<*>): Any? {
        return when (variant) {
            0 -> {
                // The !! throws NullPointerException if the module returns null for these types.
                val mappedTypes = defaultModule.serializersForTypes(types, true)!!
                clazz.parametrizedCodecOrNull(mappedTypes, TypeLookupLambda(types, 1))
            }
            else -> {
                val mappedTypes = defaultModule.serializersForTypes(types, true)!!
                val result = clazz.parametrizedCodecOrNull(mappedTypes, TypeLookupLambda(types, 2))
                result?.wrapIfNotNullable
            }
        }
    }
    
    companion object {
        val plainLookup = TypeArgsLookup(0)
        val nullableLookup = TypeArgsLookup(1)
    }
}
