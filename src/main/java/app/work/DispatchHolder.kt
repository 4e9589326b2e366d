/*
 * Bundles many unrelated roles into one object: the constructor used sets an integer kind and
 * stores that role's objects in the untyped target and extra fields. Methods cast target and extra
 * to the types their role's constructor stored, so calling one on a holder built for another kind
 * fails with a ClassCastException. Roles include reading and writing a preference row through a
 * work database, capping slots per content type, a keyed codec cache, applying an edit batch to
 * produce a new TextValue, handling paid ad events, and a sorted node set. The companion object
 * adds stateless helpers for ad values, recursive position dispatch over a node tree, and counting
 * wrapped rows.
 */
package app.work

import ads2.AdLoader2
import ads2.AdValueInfo
import android.os.HandlerThread
import android.os.Looper
import android.util.SparseIntArray
import android.widget.EditText
import androidx.lifecycle.C_2
import androidx.lifecycle.D_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.v_2
import androidx.work.x_2
import androidx.work.y_2
import app.ads.admob.AdRevenueBundleWriter
import app.analytics2.TrackingType
import app.analytics2.AnalyticsUtils
import app.capture.FloatBufferHolder
import app.clean.ui.AppHelper
import app.lambda.ReusePolicy
import app.lambda.SlotIdSet
import app.runner.DelegatingNode
import app.runner.NodeComparator
import app.runner.NodeFactory
import app.runner.NodeSortedSet
import app.runner.NodeUtils
import app.runner.PositionAwareNode
import app.runner.UiNode
import app.serial.core.Codec
import app.ui.compose.ScreenUtilsKt
import app.util.AppUtils
import base.Outcome
import base.ResultUtils
import base.ThreadSafetyMode
import cache.ChildCounterFactory
import cache.ValueCache
import collections.CollectionUtils
import collections.IterableUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import concurrent.task.TaskSerializer
import db.SqlQuery
import emoji.EmojiWatcher
import emoji.WatcherEditableFactory
import exec.SerialExecutor
import executor.MainTaskExecutor
import executor.TaskExecutorHolder
import futures.ResultFuture
import itemcontent.LoadFirstCallContinuation
import java.io.IOException
import java.math.BigDecimal
import jobs.BufferTask
import lambdas.JoinTransform
import modifier.ModifierChain
import okhttp3.ResponseBody
import reflection.SettingsContext
import reflection.TypeInfo
import retrofit2.Converter
import saving.SaveScope
import saving.StateSaver
import serialcache.CacheEntry
import serialcache.CacheLambda
import serialcache.ClassCache
import serialcache.ParametrizedCache
import serialcache.SoftCacheRef
import serialcache.TypeKey
import serialformat.StringCodecFormat
import signals.Signal
import text.RichText
import text.TextSpan
import textedit.BufferEdit
import textedit.EditBuffer
import textedit.TextValue
import tracking.EventStore
import tracking.SaveMessageHandler
import vector.ObjectVector
import workers.CountTask

class DispatchHolder : ReusePolicy, ParametrizedCache, StateSaver, Converter<ResponseBody, Any?>, OnPaidEventListener, y_2 {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * Stores the caller's kind and objects without checks; roles that no dedicated constructor
     * builds, such as the EditBuffer read by applyEdits or the SerialExecutor read by
     * dispatchEvent, can only come from here.
     */
    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * Ad role with kind 13: onPaidEvent prices the ad in target and passes the network name from
     * extra onward.
     */
    constructor(network: String, adEntity: AdLoader2) {
        this.kind = 13
        this.target = adEntity
        this.extra = network
    }

    /**
     * Cache role with kind 6: lookup and save both call the function in target, and lookup keeps
     * results in the ClassCache in extra.
     */
    constructor(compute: Function2<Any?, Any?, Any?>) {
        this.kind = 6
        this.target = compute
        this.extra = ClassCache()
    }

    /**
     * Slot role with kind 3: retainSlots and areCompatible ask the continuation for content types,
     * and retainSlots reuses the map in extra as its per-type counter.
     */
    constructor(factory: LoadFirstCallContinuation) {
        this.kind = 3
        this.target = factory
        this.extra = LinkedHashMap<Any?, Int>()
    }

    /**
     * Kind 5 registers an emoji watcher on the field, then installs one shared editable factory,
     * created at most once under double-checked locking.
     */
    constructor(editText: EditText) {
        this.kind = 5
        this.target = editText
        val watcher = EmojiWatcher(editText)
        this.extra = watcher
        editText.addTextChangedListener(watcher)
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The nested platform class is looked up without running its static
                        // initializer (the false argument); any failure is swallowed, so the
                        // factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                        // the watcher class stays unset when it cannot be loaded
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Runs on every construction, so each EditText receives the shared factory even when an
        // earlier holder created it.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Preference role with kind 0: getLongValue reads through the database, and insert writes
     * through the adapter kept in extra.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.target = database
        this.extra = InsertAdapter(database, 1)
    }

    /**
     * Converter role with kind 12: convert decodes response bodies with this codec through the
     * serializer's string format.
     */
    constructor(codec: Codec, serializer: TaskSerializer) {
        this.kind = 12
        this.target = codec
        this.extra = serializer
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 2 keeps a vector with room for 16 UI nodes; extra stays null.
            2 -> this.target = ObjectVector(arrayOfNulls<UiNode>(16))
            // Kind 7 leaves both target and extra null.
            7 -> {
            }
            8 -> {
                val holder = FloatBufferHolder(12)
                this.target = holder
                this.extra = ValueCache(holder, 11)
            }
            9 -> {
                // Kind 9 keeps two sparse arrays; clear2 empties only the one in target.
                this.target = SparseIntArray()
                this.extra = SparseIntArray()
            }
            11 -> {
                val factory = ChildCounterFactory(16)
                this.target = factory
                this.extra = TaskSerializer(factory)
            }
            14 -> {
                // The future must be in extra before setCallback runs, because setCallback may
                // complete or fail it at once.
                this.target = D_2()
                this.extra = ResultFuture()
                setCallback(y_2.a8)
            }
            else -> {
                // Every other kind, including 1, gets a non-synchronized lazy node factory and a
                // comparator-ordered node set; add2, remove2 and toString use that set.
                this.target = ResultUtils.lazyOf(ThreadSafetyMode.NONE, NodeFactory.instance)
                val comparator = NodeComparator(1)
                this.extra = NodeSortedSet(comparator)
            }
        }
    }

    constructor(store: EventStore) {
        this.kind = 4
        this.extra = store
        // The thread must be started before its looper is read, since an unstarted HandlerThread
        // has no looper yet.
        val thread = HandlerThread("thinkingData.sdk.saveMessageWorker", 1)
        thread.start()
        this.target = SaveMessageHandler(this, thread.looper)
    }

    /**
     * Forwards both arguments to the function from the kind 6 constructor and returns its result
     * unchanged.
     */
    override fun save(first: SaveScope, second: Any?): Any? {
        return (this.target as Function2<Any?, Any?, Any?>).invoke(first, second)
    }

    /**
     * Walks the ids in iteration order and drops an id once its content type already holds 7, so
     * nine ids of one type keep the first seven and lose the last two. Counts restart from empty
     * on every call.
     */
    override fun retainSlots(values: SlotIdSet) {
        val counts = this.extra as LinkedHashMap<Any?, Int>
        counts.clear()
        val iter = values.ids.iterator()
        while (iter.hasNext()) {
            val ci = iter.next()
            val bucket = (this.target as LoadFirstCallContinuation).contentTypeOf(ci)
            var n = counts.get(bucket)
            if (n == null) {
                n = 0
            }
            // at most 7 slots are kept per bucket
            if (n == 7) {
                // Removing through the iterator itself avoids a ConcurrentModificationException
                // during the walk.
                iter.remove()
            } else {
                counts.put(bucket, n + 1)
            }
        }
    }

    /**
     * Two items are compatible exactly when the continuation maps them to equal content types,
     * compared with equals.
     */
    override fun areCompatible(first: Any?, second: Any?): Boolean {
        val factory = this.target as LoadFirstCallContinuation
        return factory.contentTypeOf(first) == factory.contentTypeOf(second)
    }

    /**
     * value.string() reads the whole body into memory first, and an IOException while reading
     * propagates to the caller.
     */
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        val serializer = this.extra as TaskSerializer
        val codec = this.target as Codec
        val body = value.string()
        return (serializer.format as StringCodecFormat).decode(codec, body)
    }

    /**
     * Two-level cache: the key's Java class selects a soft-referenced entry, which maps a list of
     * TypeKey wrappers to an Outcome. When the reference has been cleared, getOrSet installs a
     * fresh entry.
     */
    override fun lookup(key: SettingsContext, list: ArrayList<*>): Any? {
        val holder = (this.extra as ClassCache).get(AppHelper.toJavaClass(key))
        val ref = holder as SoftCacheRef
        val current: Any? = ref.reference.get()
        val cached = (if (current == null) ref.getOrSet(CacheLambda(0, 0)) else current) as CacheEntry
        val types = ArrayList<Any?>(CollectionUtils.sizeOrDefault(list, 10))
        val iter = list.iterator()
        while (iter.hasNext()) {
            val type = iter.next() as TypeInfo
            types.add(TypeKey(type))
        }
        val cache = cached.serializers
        var entry: Any? = cache.get(types)
        if (entry == null) {
            var computed: Any?
            try {
                // An exception from the function is stored as a failure value rather than
                // rethrown, so later lookups with the same type list get the same failure without
                // recomputing.
                computed = (this.target as Function2<Any?, Any?, Any?>).invoke(key, list) as Codec?
            } catch (throwable: Throwable) {
                computed = ResultUtils.failure(throwable)
            }
            val wrapped = Outcome(computed)
            // When two callers miss at once, putIfAbsent keeps whichever value was stored first
            // and both return it.
            val prev = cache.putIfAbsent(types, wrapped)
            entry = prev ?: wrapped
        }
        return (entry as Outcome).value
    }

    /**
     * Reports unattached nodes through the illegal-state helper before touching the sorted set.
     */
    fun add2(node: UiNode) {
        if (!node.isAttached()) {
            ScreenUtilsKt.failIllegalStateA("DepthSortedSet.add called on an unattached node")
        }
        (this.extra as NodeSortedSet).add(node)
    }

    /**
     * Applies the edits to the buffer in list order, then builds a TextValue from the buffer's
     * text, selection and composition and stores it in target. If an edit throws, a
     * RuntimeException is raised whose message gives the buffer length, composition, selection and
     * the joined edit list, with the last edit reached passed to the join transform.
     */
    fun applyEdits(list: List<*>): TextValue {
        var kept: TextSpan? = null
        var handled: BufferEdit? = null
        try {
            val n = list.size
            handled = null
            var i = 0
            while (i < n) {
                handled = list[i] as BufferEdit
                handled.applyTo(this.extra as EditBuffer)
                i++
            }
        } catch (exception: Exception) {
            val message = StringBuilder()
            val length = (this.extra as EditBuffer).text.length()
            val composition = "${(this.extra as EditBuffer).composition()}"
            val buffer = this.extra as EditBuffer
            message.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition + ", selection=" + TextSpan.describe(ScreenUtilsKt.packRange(buffer.selectionStart, buffer.selectionEnd)) + "):")
            message.append('\n')
            IterableUtils.joinTo(list, message, JoinTransform(29, handled, this), 60)
            val details = message.toString()
            throw RuntimeException(details, exception)
        }
        val buffer = this.extra as EditBuffer
        val annotated = RichText(6, buffer.text.toString(), null)
        val buffer2 = this.extra as EditBuffer
        val packed = ScreenUtilsKt.packRange(buffer2.selectionStart, buffer2.selectionEnd)
        val packedSel = TextSpan(packed)
        // If the previous value had a non-empty selection, the buffer's selection is kept in its
        // given order; otherwise it is repacked as min then max, so a start of 5 and an end of 2
        // become the range 2 to 5.
        if (!TextSpan.isCollapsed((this.target as TextValue).selection)) {
            kept = packedSel
        }
        val selection: Long = if (kept != null) kept.packed else ScreenUtilsKt.packRange(TextSpan.min(packed), TextSpan.max(packed))
        val composition = (this.extra as EditBuffer).composition()
        val result = TextValue(annotated, selection, composition)
        this.target = result
        return result
    }

    /**
     * Returns null when no row matches or the stored value is SQL NULL. The finally block closes
     * the cursor and releases the query on every exit path, including the early return.
     */
    fun getLongValue(key: String): Long? {
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database: WorkDatabase = this.target as WorkDatabase_Impl
        database.b()
        val cursor = database.m(query)
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null
            }
            val i = cursor.getLong(0)
            return i
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * o() is reached only if the adapter insert returns normally, and k() runs in finally whether
     * or not it does.
     */
    fun insert(d: Preference) {
        val database: WorkDatabase = this.target as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (this.extra as InsertAdapter).insert(d)
            database.o()
        } finally {
            database.k()
        }
    }

    /**
     * Clears only the target array of kind 9; the sparse array in extra keeps its entries.
     */
    fun clear2() {
        (this.target as SparseIntArray).clear()
    }

    /**
     * Swaps in the new state under the lock and notes whether the previous value was C_2.k. Only
     * in that case is task j posted to a main-thread handler, which is created lazily under
     * double-checked locking. Afterwards an x_2 state completes the future in extra, a v_2 state
     * fails it with its a value, and any other state leaves it untouched.
     */
    fun setCallback(state: AppUtils) {
        val liveData: C_2 = this.target as D_2
        var added = false
        synchronized(liveData.a) {
            added = liveData.f === C_2.k
            liveData.f = state
        }
        if (added) {
            val executor = TaskExecutorHolder.getInstance()
            val task = liveData.j
            val main = executor.delegate
            if (main.mainHandler == null) {
                synchronized(main.lock) {
                    if (main.mainHandler == null) {
                        main.mainHandler = MainTaskExecutor.createHandler(Looper.getMainLooper())
                    }
                }
            }
            main.mainHandler.post(task)
        }
        if (state is x_2) {
            (this.extra as ResultFuture).complete(state)
        } else if (state is v_2) {
            val original = state.a
            (this.extra as ResultFuture).fail(original)
        }
    }

    /**
     * Code 0 queues a buffer task that carries the event payload; any other code queues a count
     * task with that code. Both run on the executor in extra against the buffer holder in target.
     */
    fun dispatchEvent(event: Signal) {
        val i = event.code
        val e = this.extra as SerialExecutor
        val b = this.target as FloatBufferHolder
        if (i == 0) {
            e.execute(BufferTask(b, 15, event.payload, false))
        } else {
            e.execute(CountTask(i, b))
        }
    }

    /**
     * Checks attachment like add2, then returns the set's result, which is false when the node was
     * not present.
     */
    fun remove2(node: UiNode): Boolean {
        if (!node.isAttached()) {
            ScreenUtilsKt.failIllegalStateA("DepthSortedSet.remove called on an unattached node")
        }
        return (this.extra as NodeSortedSet).remove(node)
    }

    /**
     * Logs the impression through two bundle writers, variants 0 and 1, then stores the converted
     * price on the ad. The value and the network name are passed on only when the request's
     * factory has a listener.
     */
    override fun onPaidEvent(value: AdValue) {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "ad_impression", AdRevenueBundleWriter(this, value, 0), 2)
        AnalyticsUtils.trackEvent("ad_impression", TrackingType.FIREBASE, AdRevenueBundleWriter(this, value, 1))
        val priceValue: Double = toAdValue(value).value.toDouble()
        val ad = this.target as AdLoader2
        ad.priceValue = priceValue
        if (ad.request.factory.listener != null) {
            val adValue = toAdValue(value)
            val request = ad.request
            val tag = ad.tag
            com.facebook.j.b(ad, this.extra as String, adValue, request.place, request.adId, tag)
        }
    }

    /**
     * Only kind 1 prints its node set; other kinds use Object's default, even when they hold a
     * set.
     */
    override fun toString(): String {
        when (this.kind) {
            1 -> return (this.extra as NodeSortedSet).toString()
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun toAdValue(value: AdValue): AdValueInfo {
            val currencyCode = value.currencyCode
            val precisionType = value.precisionType.toLong()
            val big = BigDecimal.valueOf(value.valueMicros)
            val result = big.divide(BigDecimal("1000000.0"))
            return AdValueInfo(currencyCode, precisionType, result, "admob")
        }

        @JvmStatic
        fun dispatchNodes(node: UiNode) {
            val state = node.layoutInfo
            val stage = state.stage
            var i = 0
            if (stage == 5 && !state.layoutPending && !state.measurePending && !node.isDeactivated && node.isPlaced()) {
                val head = node.nodeChain.head as ModifierChain
                // The chain is walked only if the head's childKindSet has bit 0x100, and the walk
                // stops at the first link whose childKindSet lacks it.
                if ((head.childKindSet and 0x100) != 0) {
                    var link: ModifierChain? = head
                    while (link != null) {
                        if ((link.kindSet and 0x100) != 0) {
                            var pending: ModifierChain? = link
                            var stack: ObjectVector? = null
                            while (pending != null) {
                                if (pending is PositionAwareNode) {
                                    pending.onPositioned(NodeUtils.requireCoordinator(pending, 256))
                                } else if ((pending.kindSet and 0x100) != 0 && pending is DelegatingNode) {
                                    var child = pending.delegate
                                    var matched = 0
                                    while (child != null) {
                                        if ((child.kindSet and 0x100) != 0) {
                                            if (++matched == 1) {
                                                pending = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ModifierChain>(16))
                                                }
                                                if (pending != null) {
                                                    stack.add(pending)
                                                    pending = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.next
                                    }
                                    // With exactly one matching delegate, pending already points
                                    // to it, so the loop goes on with it instead of popping the
                                    // stack.
                                    if (matched == 1) {
                                        continue
                                    }
                                }
                                // Takes the next stacked node; this link's walk ends once pop
                                // yields null.
                                pending = NodeUtils.pop(stack)
                            }
                        }
                        if ((link.childKindSet and 0x100) == 0) {
                            break
                        }
                        link = link.next
                    }
                }
            }
            // Cleared even when the node did not qualify above.
            node.needsPositionDispatch = false
            val vector = node.childVector()
            val size = vector.size
            if (size > 0) {
                val destination = vector.content
                do {
                    dispatchNodes(destination[i] as UiNode)
                } while (++i < size)
            }
        }

        @JvmStatic
        fun countWraps(total: Int, lineLen: Int): Int {
            var rows = 0
            var caret = 0
            for (k in 0 until total) {
                val mid = caret + 1
                if (mid == lineLen) {
                    rows++
                    caret = 0
                } else if (mid > lineLen) {
                    rows++
                    caret = 1
                } else {
                    caret = mid
                }
            }
            val tail = caret + 1
            if (tail > lineLen) {
                rows++
            }
            return rows
        }
    }
}
