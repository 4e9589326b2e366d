package app.util

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.clean.check.ComposedModifierFactory
import app.notify.NotificationItem
import app.shared.SharedHelpers
import com.google.android.gms.ads.ResponseInfo

abstract class AppUtils {

    companion object {
        @JvmStatic
        @Composable
        fun getStringResource(id: Int): String {
            // Reading the configuration makes the text follow a locale change.
            LocalConfiguration.current
            val context = LocalContext.current
            return context.getResources().getString(id)
        }

        @JvmStatic
        fun createPendingIntent(
            notificationItem: NotificationItem?,
            context: Context,
            requestCode: Int,
            from: String
        ): PendingIntent {
            return SharedHelpers.buildPendingIntent(notificationItem, context, requestCode, from)
        }

        @JvmStatic
        fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier {
            return modifier.composed {
                ComposedModifierFactory(
                    onClick,
                    0
                )(this)
            }
        }

        @JvmStatic
        fun clickableWithoutIndication(modifier: Modifier, onClick: () -> Unit): Modifier {
            // This is identical to clickable, except the factory receives 1 instead of 0.
            return modifier.composed {
                ComposedModifierFactory(
                    onClick,
                    1
                )(this)
            }
        }

        @JvmStatic
        fun createProgressRingBitmap(size: Int, trackColor: Int, strokeWidth: Float, progress: Float, progressColor: Int): Bitmap {
            val bitmapTmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmapTmp)
            // CLEAR makes every pixel transparent, so only the ring strokes are visible.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            val paint = Paint()
            paint.setColor(trackColor)
            paint.setStrokeWidth(strokeWidth)
            paint.setStrokeCap(Paint.Cap.ROUND)
            paint.setStyle(Paint.Style.STROKE)
            val centerX: Float = bitmapTmp.getWidth().toFloat() / 2.0f
            val centerY: Float = bitmapTmp.getHeight().toFloat() / 2.0f
            // The radius is reduced by half the stroke so the stroke stays inside the bitmap. For
            // size 100 and stroke 10, the center is 50, the radius is 45, and the outer edge
            // reaches 50.
            canvas.drawCircle(
                centerX,
                centerY,
                java.lang.Math.min(centerX, centerY) - (strokeWidth / 2.0f),
                paint
            )
            paint.setColor(progressColor)
            // The oval is inset by the same half stroke so the arc lies on the track. 270° is the
            // top of the circle and the sweep runs clockwise. Progress 0.25 sweeps 90°, ending at
            // the right.
            canvas.drawArc(
                strokeWidth / 2.0f,
                strokeWidth / 2.0f,
                (size - strokeWidth / 2.0f).toFloat(),
                (size - strokeWidth / 2.0f).toFloat(),
                270.0f,
                progress * 360.0f,
                false,
                paint
            )
            return bitmapTmp
        }

        @JvmStatic
        fun getMediationAdapterName(responseInfo: ResponseInfo?): String {
            val mediationAdapterClassName: String? =
                if (responseInfo != null) responseInfo.mediationAdapterClassName else null
            // A null response, a null class name or a blank class name all map to the empty
            // string.
            if (mediationAdapterClassName == null || mediationAdapterClassName.isBlank()) {
                return ""
            }
            // The first matching key wins, so a name that contains two keys maps to the earlier
            // one. A name with no match is returned unchanged.
            if (mediationAdapterClassName.contains("AdMobAdapter", false)) {
                return "admob"
            }
            if (mediationAdapterClassName.contains("adcolony", false)) {
                return "adcolony"
            }
            if (mediationAdapterClassName.contains("chartboost", false)) {
                return "chartboost"
            }
            if (mediationAdapterClassName.contains("inmobi", false)) {
                return "inmobi"
            }
            if (mediationAdapterClassName.contains("ironsource", false)) {
                return "ironsource"
            }
            if (mediationAdapterClassName.contains("pangle", false)) {
                return "pangle"
            }
            if (mediationAdapterClassName.contains("unity", false)) {
                return "unity"
            }
            if (mediationAdapterClassName.contains("vungle", false)) {
                return "vungle"
            }
<<<<<<< HEAD
            return if (mediationAdapterClassName.contains(".mtg", false)) "mintegral" else mediationAdapterClassName
=======
            return if (StringUtils.contains(mediationAdapterClassName, ".mtg", false)) "mintegral" else mediationAdapterClassName
        }

        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            // A Java wildcard always has at least one upper bound (Object for "?"). A generic
            // array resolves to its component's raw class, so List<String>[] gives List, not an
            // array class.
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
            // The finder is tried first with the argument codecs, then the builtin table. The
            // result is null when neither has a codec.
            val typedArray = codecs.toTypedArray()
            val found = CodecFinder.find(rawClass, *typedArray)
            if (found != null) {
                return found
            }
            val kClass = rawClass.kotlin
            val builtin = BuiltinCodecs.codecs[kClass] as Codec<*>?
            if (builtin == null) {
                // the contextual lookup is made, but its result is not used
                moduleContext.lookupContextual(kClass, codecs)
            }
            return builtin
        }

        @JvmStatic
        fun Array<Any?>.resetRange(fromIndex: Int, toIndex: Int) {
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
            // When failOnMissing is false, any component or type argument that cannot be resolved
            // makes the whole result null.
            if (type is GenericArrayType) {
                var componentType: Type = type.genericComponentType
                if (componentType is WildcardType) {
                    componentType = componentType.upperBounds.first()
                }
                val elementCodec: Codec<*> = if (failOnMissing) {
                    SharedHelpers.requireSerializer(moduleContext, componentType)
                } else {
                    serializerForType(moduleContext, componentType, false) ?: return null
                }
                val kClass: KClass<*> = if (componentType is ParameterizedType) {
                    (componentType.rawType as Class<*>).kotlin
                } else if (componentType is KClass<*>) {
                    componentType
                } else {
                    throw IllegalStateException("unsupported type in GenericArray: " + componentType::class)
                }
                return ArrayCodec(kClass as KClass<Any>, elementCodec)
            } else if (type is Class<*>) {
                // Arrays with a primitive component are not built as ArrayCodec. The array class
                // itself goes to lookupSerializer.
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
                // Set is tested before List/Collection because every Set is also a Collection.
                // Reordering the tests would give sets a list codec. The codecs are indexed by
                // position, so the argument count must match the raw type.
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
                // A wildcard resolves through its first upper bound, and always with failOnMissing
                // true, whatever the caller passed.
                return serializerForType(moduleContext, type.upperBounds.first(), true)
            }
        }

        @JvmStatic
        fun schedulePeriodicWork(context: Context) {
            // Nothing is scheduled until the application reports it is ready.
            if (!app.startup.AppHelper.isFirstPageReady()) {
                return
            }
            val config = ConfigManager.config
            val intervalMinutes = config?.workIntervalMinutes
            // The configured minutes are used when present, otherwise one hour.
            val interval: Duration = if (intervalMinutes != null) {
                intervalMinutes.toDuration(DurationUnit.MINUTES)
            } else {
                1.toDuration(DurationUnit.HOURS)
            }
            val minimumInterval: Duration = 15.toDuration(DurationUnit.MINUTES)
            // The interval is raised to at least 15 minutes. For example, 5 configured minutes
            // gives 900000 ms, and 90 gives 5400000 ms.
            val repeatInterval: Long =
                (if (interval.compareTo(minimumInterval) < 0) minimumInterval else interval).inWholeMilliseconds
            val unit = TimeUnit.MILLISECONDS
            val builder = androidx.work.t_2(PureWorkManager::class.java, 1)
            val spec: JobSpec = builder.c
            val toMillis = unit.toMillis(repeatInterval)
            val tag = JobSpec.TAG
            if (toMillis < 900000L) {
                androidx.work.r_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
            }
            val intervalMillis = androidx.work.A_2.m(toMillis, 900000L)
            // Flex starts from the same millisecond value as the interval. 900000 ms is 15 minutes
            // and 300000 ms is 5 minutes.
            val flexMillis = androidx.work.A_2.m(toMillis, 900000L)
            if (intervalMillis < 900000L) {
                androidx.work.r_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
            }
            spec.intervalMillis = androidx.work.A_2.m(intervalMillis, 900000L)
            if (flexMillis < 300000L) {
                androidx.work.r_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
            }
            if (flexMillis > spec.intervalMillis) {
                androidx.work.r_2.d().g(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
            }
            spec.flexMillis = androidx.work.A_2.s(flexMillis, 300000L, spec.intervalMillis)
            // No content triggers are set.
            val contentTriggers = LinkedHashSet<Nothing>().toSet()
            val constraints = androidx.work.d_2(
                2,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                contentTriggers
            )
            builder.c.constraints = constraints
            val request = builder.a() as androidx.work.z_2
            val workRuntime = WorkRuntime.getInstance(context)
            val dispatchHolder = DispatchHolder(14)
            // The request is handed to a runnable on the runtime's task executor rather than run
            // on the calling thread.
            val runner = LayoutTaskRunner(request, 9, workRuntime, dispatchHolder)
            ((workRuntime.taskExecutor as TaskExecutorHolder).executor as SerialTaskExecutor)
                .execute(WorkRunnable(workRuntime, dispatchHolder, runner, request, 19))
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
>>>>>>> issue3
        }
    }
}
