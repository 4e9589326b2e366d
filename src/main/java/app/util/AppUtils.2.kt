/*
 * Turns reflected Java types into codecs, builds a Graph API app-indexing request, keeps an
 * anonymous device GUID, and holds small array and event helpers, with abstract per-tree equality
 * hooks left to subclasses. For codecs, serializerForType recurses through array, parameterized
 * and wildcard types, resolves element and argument codecs first, then picks a collection codec or
 * falls back to lookupSerializer. lookupSerializer tries CodecFinder, then BuiltinCodecs, then the
 * module's contextual lookup. The GUID helper shares state with k_2 and the app-event shared
 * preferences, reading the stored value before generating a new one.
 */
package app.util

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.adjust.ConfigManager
import app.cache2.AdCache
import app.cache2.CacheConfig
import app.cache2.CacheSizeHelper
import app.clean.check.ComposedModifierFactory
import app.codecs.CodecFactory
import app.collections.BuilderList
import app.collector.CollectorEntry
import app.collector.CollectorItem
import app.collector.CollectorResult
import app.collector.Modes
import app.encoding.ValueEncoder
import app.executor.SerialTaskExecutor
import app.futures.Edge
import app.futures.Node
import app.futures.Tree
import app.guard.CrashGuard
import app.kind.ContextDescriptor
import app.kind.TypeDescriptor
import app.module.ModuleContext
import app.notify.NotificationItem
import app.runner.LayoutTaskRunner
import app.runtime.ComposeHost
import app.runtime.ComposeHostImpl
import app.serial.core.Codec
import app.serial.impl.ArrayCodec
import app.serial.impl.BuiltinCodecs
import app.serial.impl.CodecFinder
import app.serial.impl.EntryCodec
import app.serial.impl.NullableDescriptor
import app.serial.impl.SetCodec
import app.serial.impl.TripleCodec
import app.session.DeviceSession
import app.shared.SharedHelpers
import app.task.WorkRunnable
import app.ui.UiModifier
import app.ui.UiModifiers
import app.util3.StringUtils
import app.work.DispatchHolder
import app.work.JobParametersCompat
import app.work.JobSpec
import app.work.TaskExecutorHolder
import app.workcore.WorkRuntime
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.k_2
import com.google.android.gms.ads.ResponseInfo
import com.norroro.clean.CleanApplication
import com.norroro.clean.worker.PureWorkManager
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// The rest of the merged holder AppUtils: library mirrors, left out of the build.
abstract class AppUtils {
    abstract fun onThreadBound(
        node: Node?,
        thread: Thread?
    )

    abstract fun mergePair(
        nodeA: Node?,
        nodeB: Node?
    )

    abstract fun isEqualValue(tree: Tree, obj1: Any?, obj2: Any?): Boolean
    abstract fun isEqualNode(tree: Tree, node1: Node, node2: Node): Boolean
    abstract fun isEqualPair(tree: Tree, edge1: Edge, edge2: Edge): Boolean

    companion object {

        // Waits until an event arrives whose items are all unconsumed, not canceled and pressed.
        @JvmStatic
        suspend fun awaitReady(
            collectorEntry: CollectorEntry
        ): CollectorItem {
            // There is no iteration limit: an event that fails either check is dropped and the
            // next one is awaited, so the method returns only on a ready event.
            while (true) {
                val result: CollectorResult = collectorEntry.awaitEvent(Modes.Main)
                // Events whose state shares no bit with the mask 66 are skipped without looking at
                // their items.
                if (result.state and 66 != 0) {
                    val resultItems: List<CollectorItem> = result.value
                    var ready = true
                    for (resultItem in resultItems) {
                        // A single failing item marks the whole event as not ready.
                        if (resultItem.isConsumed() || resultItem.isCanceled || !resultItem.isPressed) {
                            ready = false
                            break
                        }
                    }
                    if (ready) {
                        // An empty item list passes the loop, so indexing [0] then throws
                        // IndexOutOfBoundsException.
                        return resultItems[0]
                    }
                }
            }
        }

        @JvmStatic
        fun matchesSublist(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            list: List<*>
        ): Boolean {
            val size = list.size
            // A length that differs from the list size returns false without comparing. Elements
            // are compared with equals, e.g. array [a, b, c, d], offset 1, length 2 and list [b,
            // c] gives true. offset + length must stay within the array.
            if (length == size) {
                for (i in 0 until length) {
                    if (array[offset + i] != list[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun arrayToString(array: Array<Any?>, offset: Int, length: Int, collection: BuilderList<*>): String {
            // The capacity is only a starting size; the builder grows if elements print longer.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                // The identity check keeps a collection that holds itself from recursing into its
                // own toString, e.g. [1, self] prints "[1, (this Collection)]".
                if (element === collection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun buildAppIndexingRequest(
            tree: String?,
            accessToken: AccessToken?,
            appId: String?
        ): GraphRequest {
            // Locale.US keeps the path unlocalized, e.g. appId "123" gives "123/app_indexing"; a
            // null appId formats as "null/app_indexing".
            val createdGraphRequest = GraphRequest.newPostRequest(
                accessToken,
                String.format(Locale.US, "%s/app_indexing", appId),
                null,
                null
            )
            // The request may have no parameters yet, so a new Bundle is filled and assigned back
            // below.
            var params = createdGraphRequest.parameters
            if (params == null) {
                params = Bundle()
            }
            params.putString("tree", tree)
            val context = FacebookSdk.getApplicationContext()
            val packageName = context.packageName
            var versionName = ""
            try {
                // A package the manager can't find leaves the version as the empty string.
                versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // an unknown package is reported with an empty version
            }
            params.putString("app_version", versionName)
            params.putString("platform", "android")
            params.putString("request_type", "app_indexing")
            params.putString("device_session_id", DeviceSession.get())
            createdGraphRequest.parameters = params
            // The response is ignored; the caller only gets the built, unsent request.
            createdGraphRequest.callback = GraphRequest.Callback {
                return@Callback
            }
            return createdGraphRequest
        }

        @JvmStatic
        fun createImageLoader(context: Context): AdCache {
            val diskCache = ModuleContext(15)
            context.applicationContext
            // The size is resolved only on API 31 and above; older devices pass 0 to CacheConfig.
            val cacheSize = if (Build.VERSION.SDK_INT >= 31) CacheSizeHelper.resolve(context) else 0
            val unlimitedMemoryCache = CacheConfig(cacheSize)
            return AdCache(diskCache, unlimitedMemoryCache)
        }

        @JvmStatic
        fun encodeNullableSerializable(
            encoder: ValueEncoder,
            serializer: Codec<Any?>,
            value: Any?
        ) {
            // A nullable descriptor means the codec handles null itself, so the value goes through
            // unchanged. Otherwise a null is written with encodeNull and never reaches the codec.
            if (serializer.descriptor.isNullable) {
                encoder.encodeValue(serializer, value)
                return
            }
            if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeValue(serializer, value)
            }
        }

        @JvmStatic
        fun toJobParams(info: JobSpec): JobParametersCompat {
            // Only the id and generation are carried over from the spec.
            return JobParametersCompat(
                info.id,
                info.generation
            )
        }

        @JvmStatic
        fun getAnonymousDeviceGuid(context: Context): String {
            // k_2.a() is tested once outside and again inside the lock on k_2.c(), so threads that
            // raced past the first test re-check before writing.
            if (k_2.a() == null) {
                synchronized(k_2.c()) {
                    if (k_2.a() == null) {
                        // A GUID already stored in preferences is tried before a new one is
                        // generated.
                        val storedGuid: String? = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .getString("anonymousAppDeviceGUID", null)
                        // Each write to k_2.f happens only when CrashGuard does not block k_2, and
                        // any throwable goes to CrashGuard.handle instead of propagating.
                        if (!CrashGuard.isBlocked(k_2::class.java)) {
                            try {
                                k_2.f = storedGuid
                            } catch (th: Throwable) {
                                CrashGuard.handle(k_2::class.java, th)
                            }
                        }
                        // Reached when nothing was stored or the stored value was not taken up; a
                        // random UUID with a suffix is written and then persisted with apply,
                        // which saves asynchronously.
                        if (k_2.a() == null) {
                            val newGuid: String = UUID.randomUUID().toString() + "XZ"
                            if (!CrashGuard.isBlocked(k_2::class.java)) {
                                try {
                                    k_2.f = newGuid
                                } catch (th2: Throwable) {
                                    CrashGuard.handle(k_2::class.java, th2)
                                }
                            }
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("anonymousAppDeviceGUID", k_2.a()).apply()
                        }
                    }
                }
            }
            // If k_2.a() is still null after both attempts, checkNotNull throws
            // IllegalStateException.
            return checkNotNull(k_2.a())
        }

        @JvmStatic
        fun getKClass(descriptor: TypeDescriptor): KClass<*>? {
            // Nullable wrappers are peeled recursively down to a ContextDescriptor; any other
            // descriptor yields null.
            return if (descriptor is ContextDescriptor) {
                descriptor.kClass
            } else if (descriptor is NullableDescriptor) {
                getKClass(descriptor.original)
            } else {
                null
            }
        }

        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            // Recursion strips generics, e.g. List<? extends Foo>[] goes GenericArrayType to
            // List<...> to List. A wildcard uses its first upper bound, which is Object for "?
            // super X"; type variables reach the else branch and throw.
            return when (type) {
                is Class<*> -> type
                is ParameterizedType -> getRawClass(type.rawType)
                is WildcardType -> getRawClass(type.upperBounds.first())
                is GenericArrayType -> getRawClass(type.genericComponentType)
                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type " + type::class
                )
            }
        }

        @JvmStatic
        fun lookupSerializer(
            moduleContext: ModuleContext,
            rawClass: Class<*>,
            codecs: List<Codec<Any?>>
        ): Codec<*>? {
            // The finder is tried first with the argument codecs, then the builtin table, then the
            // contextual codecs of the module. The result is null when none has a codec.
            val typedArray = codecs.toTypedArray()
            // The argument codecs are spread as varargs so the finder can build a codec for a
            // generic class.
            val found = CodecFinder.find(rawClass, *typedArray)
            if (found != null) {
                return found
            }
            val kClass = rawClass.kotlin
            // The builtin table is keyed by KClass, so the Java class is converted first.
            val builtin = BuiltinCodecs.codecs[kClass] as Codec<*>?
            if (builtin == null) {
                // the contextual lookup is used when no builtin codec exists
                return moduleContext.lookupContextual(kClass, codecs)
            }
            return builtin
        }

        @JvmStatic
        fun Array<Any?>.resetRange(fromIndex: Int, toIndex: Int) {
            // Clears the half-open range [fromIndex, toIndex); fromIndex >= toIndex does nothing.
            for (i in fromIndex until toIndex) {
                this[i] = null
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializerForType(
            moduleContext: ModuleContext,
            type: Type,
            failOnMissing: Boolean
        ): Codec<*>? {
            // A wildcard component is replaced by its first upper bound before the element codec
            // is resolved.
            if (type is GenericArrayType) {
                var componentType: Type = type.genericComponentType
                if (componentType is WildcardType) {
                    componentType = componentType.upperBounds.first()
                }
                // With failOnMissing, requireSerializer resolves the element; otherwise the
                // lenient recursion returns null, and that null passes up through every caller.
                val elementCodec: Codec<*> = if (failOnMissing) {
                    SharedHelpers.requireSerializer(moduleContext, componentType)
                } else {
                    serializerForType(moduleContext, componentType, false) ?: return null
                }
                // The array's element class comes from the raw class; a type variable component
                // throws IllegalStateException.
                val kClass: KClass<*> = if (componentType is ParameterizedType) {
                    (componentType.rawType as Class<*>).kotlin
                } else if (componentType is Class<*>) {
                    componentType.kotlin
                } else {
                    throw IllegalStateException("unsupported type in GenericArray: " + componentType::class)
                }
                return ArrayCodec(kClass as KClass<Any>, elementCodec)
            } else if (type is Class<*>) {
                // Primitive arrays such as int[] skip this branch and go to lookupSerializer with
                // no argument codecs.
                if (type.isArray && !type.componentType.isPrimitive) {
                    val componentType = type.componentType
                    val elementCodec: Codec<*> = if (failOnMissing) {
                        SharedHelpers.requireSerializer(moduleContext, componentType)
                    } else {
                        serializerForType(moduleContext, componentType, false) ?: return null
                    }
                    return ArrayCodec((componentType as Class<Any>).kotlin, elementCodec)
                }
                return lookupSerializer(moduleContext, type, emptyList())
            } else if (type is ParameterizedType) {
                val rawType = type.rawType as Class<*>
                val actualTypeArguments: Array<Type> = type.actualTypeArguments
                // Every type argument is resolved before the container kind is chosen; in lenient
                // mode the first unresolved argument makes the whole call return null.
                val codecs = ArrayList<Codec<*>>(actualTypeArguments.size)
                if (failOnMissing) {
                    for (typeArgument in actualTypeArguments) {
                        codecs.add(SharedHelpers.requireSerializer(moduleContext, typeArgument))
                    }
                } else {
                    for (typeArgument in actualTypeArguments) {
                        val codec = serializerForType(moduleContext, typeArgument, false) ?: return null
                        codecs.add(codec)
                    }
                }
                // Set is tested before Collection because every Set is a Collection, e.g.
                // HashSet<String> gets SetCodec, ArrayList<Int> and any other Collection get the
                // list codec. Map.Entry and Pair share EntryCodec with different last arguments;
                // unknown generic classes go to lookupSerializer with their argument codecs.
                return if (Set::class.java.isAssignableFrom(rawType)) {
                    SetCodec(codecs[0], 2)
                } else if (List::class.java.isAssignableFrom(rawType) || Collection::class.java.isAssignableFrom(rawType)) {
                    CodecFactory.listCodec(codecs[0])
                } else if (Map::class.java.isAssignableFrom(rawType)) {
                    CodecFactory.mapCodec(codecs[0], codecs[1])
                } else if (Map.Entry::class.java.isAssignableFrom(rawType)) {
                    EntryCodec(codecs[0], codecs[1], 0)
                } else if (Pair::class.java.isAssignableFrom(rawType)) {
                    EntryCodec(codecs[0], codecs[1], 1)
                } else if (Triple::class.java.isAssignableFrom(rawType)) {
                    TripleCodec(codecs[0], codecs[1], codecs[2])
                } else {
                    lookupSerializer(moduleContext, rawType, codecs.map { it as Codec<Any?> })
                }
            } else {
                if (type !is WildcardType) {
                    throw IllegalArgumentException(
                        "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type " + type::class
                    )
                }
                // The upper bound is resolved with failOnMissing set to true, whatever the caller
                // passed.
                return serializerForType(moduleContext, type.upperBounds.first(), true)
            }
        }


        @JvmStatic
        fun throwIllegalArgument(message: String) {
            // Throws every time, so the method never returns normally.
            throw IllegalArgumentException(message)
        }
    }
}
