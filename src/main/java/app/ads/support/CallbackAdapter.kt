/*
 * Adapts one object to many SDK and framework callback interfaces: each instance pairs a target
 * with an integer kind, and each callback casts the target to the type it expects and forwards to
 * it. Where one interface method serves several uses, kind picks the branch, and unlisted kinds
 * fall to a default branch that expects its own target type. A target of the wrong type fails with
 * ClassCastException only when that callback fires. A few callbacks do real work: onDownloaded
 * builds a Model from a weights file and then loads each rule, and onCommitContent hands IME
 * content to an edit text.
 */
package app.ads.support

import download.DownloadCallback
import download.FileDownloadTask

import state.MutableState

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.widget.AppCompatEditText

import activityresult.LaunchResult
import activityresult.ResultCallback

import com.adjust.sdk.Adjust
import com.applovin.impl.v4_2
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.norroro.clean.SplashActivity
import com.norroro.clean.service.MyFirebaseMessagingService
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.base.BaseActivity
import com.vungle.ads.internal.platform.AndroidPlatform

import constraint.ConstraintSetBuilder
import content.ContentListener
import format.SizeFormatter
import guard.CrashGuard
import input.ContentWrapper
import model.Model
import model.ModelFiles
import model.ModelRule
import model.RuleLoader
import model.Tensor
import observers.ObserverRegistry
import report.ReportRecord

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Lambda

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import org.json.JSONArray
import org.json.JSONObject

import view.ContentBuilder
import view.ContentReceiver
import view.LegacyContentBuilder

import app.cache.AppInfo
import app.util3.AppUtils
import app.work.ConsentFormCallback

/**
 * An instance is usable only through the callbacks whose casts match its target and kind.
 */
class CallbackAdapter : DownloadCallback, OnCompleteListener<Any?>, ResultCallback, EventListener.Factory,
        ContentListener, com.applovin.impl.sdk.c_2.b_2, com.facebook.internal.h_2,
        SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>,
        Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?>,
        OnSuccessListener<Any?>, UserMessagingPlatform.OnConsentFormLoadFailureListener {

    /**
     * Its required type depends on which callback is invoked and, for apply, execute, handle,
     * onResult and then(task), on kind.
     */
    val target: Any?
    val kind: Int

    /**
     * No check ties kind to the target's type, so a mismatched pair surfaces later as a cast
     * failure inside the callback.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind at 6 and keeps the function as a Lambda, the form unregister casts back to; a
     * function that is not a Lambda throws here.
     */
    constructor(callback: Function2<*, *, *>) {
        kind = 6
        target = callback as Lambda<*>
    }

    @Override
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        val e = target as com.applovin.impl.sdk.d_2
        com.applovin.impl.sdk.d_2.b(e, event)
    }

    /**
     * Kind 8 takes the first forwarding; every other kind needs an EventGDTLogger target and a
     * SessionEvent argument, and returns what EventGDTLogger.a gives for them.
     */
    @Override
    override fun apply(obj: Any?): Any? {
        when (kind) {
            8 -> return com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.d_2, obj as v4_2)
            else -> {
                val gdtLogger = target as EventGDTLogger
                val ex = obj as SessionEvent
                val transport = EventGDTLogger.a(gdtLogger, ex)
                return transport
            }
        }
    }

    /**
     * Multiplies by the density from the target ConstraintSetBuilder without rounding, e.g. 8f at
     * density 2.5 gives 20f.
     */
    fun dpToPx(f: Float): Float {
        val viewBuilder = target as ConstraintSetBuilder
        var density = viewBuilder.density.getDensity()
        return density * f
    }

    /**
     * Runs as a SynchronizationGuard critical section. Kinds 11, 12 and 13 pick the event store
     * cleanup, the metrics load or Uploader.c; any other kind needs a WorkInitializer target.
     */
    @Override
    override fun execute(): Any? {
        var ptr = target
        when (kind) {
            11 -> return (ptr as EventStore).cleanUp()
            12 -> return (ptr as ClientHealthMetricsStore).loadClientMetrics()
            13 -> return Uploader.c(ptr as Uploader)
        }
        return WorkInitializer.a(ptr as WorkInitializer)
    }

    /**
     * Kind 15 routes the provider to the native component proxy; any other kind needs a
     * CrashlyticsRemoteConfigListener target.
     */
    @Override
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            15 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                CrashlyticsNativeComponentDeferredProxy.b(proxy, provider)
            }
            else -> {
                val crashlyticsRemoteConfigListener = target as CrashlyticsRemoteConfigListener
                RemoteConfigDeferredProxy.a(crashlyticsRemoteConfigListener, provider)
            }
        }
    }

    @Override
    override fun onComplete(task: Task<Any?>) {
        // Only a successful task with a non-null result acts; the result must be a String or the
        // casts throw, and the same string goes to both receivers in turn.
        if (task.isSuccessful() && task.getResult() != null)
        {
            val service: MyFirebaseMessagingService = target as MyFirebaseMessagingService
            Adjust.setPushToken(task.getResult() as String, service.getApplicationContext())
            com.facebook.appevents.i_2.H(task.getResult() as String)
        }
    }

    @Override
    override fun onConsentFormLoadFailure(formError: FormError) {
        val info = "Consent form load error: " + formError.message
        // The status is set before proceed is called, so the flow continues past a failed consent
        // form with the status already marked.
        SplashActivity.adShowStatus = "abnormal"
        (target as ConsentFormCallback).proceed()
    }

    @Override
    override fun onSuccess(o: Any?) {
        val platform = target as AndroidPlatform
        val info = o as AppSetIdInfo

        AndroidPlatform.b(platform, info)
    }

    /**
     * The input must be a ConfigContainer, and the Task from ConfigFetchHandler.b is returned so
     * the chain continues with it.
     */
    @Override
    override fun then(obj: Any?): Task<Any?> {
        val handler = target as ConfigFetchHandler.FetchResponse
        val future = obj as ConfigContainer

        var task = ConfigFetchHandler.b(handler, future)
        return task as Task<Any?>
    }

    @Override
    override fun onResult(param: Any?) {
        var param1 = param
        val ref = target
        when (kind) {
            // Kind 3 takes a pair of package name and success flag from an uninstall. On success
            // the matching selected app's size is added to the running total, using 0 when no app
            // matches, e.g. a total of 100 MB plus a 25 MB app gives 125 MB. uninstallNext runs in
            // both branches, so a cancelled uninstall does not stop the sequence.
            3 -> {
                var pair = param1 as Pair<*, *>
                val packageName = pair.first as String
                val success = pair.second as Boolean
                val appsActivity = ref as AppsActivity
                if (success) {
                    // With duplicate package names only the first selected app's size is counted.
                    var found = appsActivity.selectedApps.firstOrNull { it.packageName == packageName }
                    var app = found as AppInfo?
                    var size = if (app != null) app.totalSize else 0L
                    appsActivity.totalSize.setLongValue(appsActivity.totalSize.getLongValue() + size)
                    val info = "\u5378\u8f7d\u5b8c\u6210\uff0c \u5305\u540d\uff1a" + packageName + ", \u5927\u5c0f\uff1a" +
                        SizeFormatter.formatSize(size)
                } else {
                    val info = "\u53d6\u6d88\u5378\u8f7d\uff0c \u5305\u540d\uff1a" + packageName
                }
                appsActivity.uninstallNext()
            }
            // Kind 4 invokes the pending callback once and clears it, so a second result finds
            // null and does nothing.
            4 -> {
                var result = param1 as LaunchResult
                var activity = ref as BaseActivity
                activity.resultCallback?.invoke(result)
                activity.resultCallback = null
            }
            else -> {
                // Any other kind reads the function held in the MutableState at the moment the
                // result arrives, so replacing the state's value redirects later results.
                val consumer = (ref as MutableState<*>).value as Function1<Any?, Any?>
                consumer.invoke(param1)
            }
        }
    }

    @Override
    override fun then(task: Task<Any?>): Any? {
        var task1 = task
        var coordinator = target
        // Kinds 17 to 20 expect a SessionReportingCoordinator, a CountDownLatch, a Runnable or a
        // SuccessContinuation as target; any other kind expects a Task, passed with the completed
        // task to FirebaseRemoteConfig.e.
        when (kind) {
            17 -> {
                return SessionReportingCoordinator.b(coordinator as SessionReportingCoordinator, task1)
            }
            18 -> {
                return Utils.a(coordinator as CountDownLatch, task1)
            }
            19 -> {
                return CrashlyticsWorker.d(coordinator as Runnable, task1)
            }
            20 -> {
                return CrashlyticsWorker.e(coordinator as SuccessContinuation<Any?, Any?>, task1)
            }
        }
        return FirebaseRemoteConfig.e(coordinator as Task<Any?>, task1)
    }

    // The weights file holds a little-endian header length, a JSON header of tensor shapes,
    // then the float data of each tensor in sorted key order.
    @Override
    override fun onDownloaded(file: File) {
        var file1 = file
        // The target must be the list of rules to load once the model is built; if no model
        // results, none of them is loaded.
        var rules = target as ArrayList<ModelRule>

        var tree = Model.keyMapping
        var featureMap: HashMap<String, Tensor>? = null
        // While CrashGuard blocks ModelFiles the file is not read, featureMap stays null and no
        // rule loads.
        if (!CrashGuard.isBlocked(ModelFiles::class.java)) {
            try {
                var msg = FileInputStream(file1)
                // The buffer size comes from available(), and readFully then reads exactly that
                // many bytes into memory.
                var len = msg.available()
                var din = DataInputStream(msg)
                var buff = ByteArray(len)
                din.readFully(buff)
                din.close()
                var pos = 0

                // A file under 4 bytes, or a header length past the end of the file, leaves
                // featureMap null without an exception.
                if (pos + 4 <= len) {
                    var buffer = ByteBuffer.wrap(buff, pos, 4) as ByteBuffer
                    buffer.order(ByteOrder.LITTLE_ENDIAN)

                    // Example: bytes 10 00 00 00 give jsonLen 16, so the header spans bytes 4 to
                    // 19 and tensor data starts at byte 20.
                    var jsonLen = buffer.getInt()
                    pos += 4

                    if (pos + jsonLen <= len) {
                        var jsonString = String(buff, pos, jsonLen, Charsets.UTF_8)
                        pos += jsonLen

                        var json = JSONObject(jsonString) as JSONObject
                        // An empty header object makes names() return null, the cast throws, and
                        // the catch below leaves featureMap null.
                        var jsonArr = json.names() as JSONArray
                        var keys = (arrayOfNulls<String>(jsonArr.length())) as Array<String>

                        for (i in 0 until keys.size) {
                            keys[i] = jsonArr.getString(i)
                        }
                        // Sorting keeps the read order independent of the order names() returns.
                        if (keys.size > 1) {
                            Arrays.sort(keys)
                        }
                        val weights = HashMap<String, Tensor>()
                        featureMap = weights

                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            var dimsArr = json.getJSONArray(key) as JSONArray
                            var dims = (IntArray(dimsArr.length())) as IntArray

                            // Example: shape [3, 4] gives 12 floats and 48 bytes; an empty shape
                            // gives 1, a single float.
                            var numElements = 1
                            for (j in dims.indices) {
                                dims[j] = dimsArr.getInt(j)
                                numElements *= dims[j]
                            }
                            var byteCount = 4
                            var byteNums = numElements * byteCount

                            // A truncated file yields no weights at all.
                            if (pos + byteNums > len) {
                                featureMap = null
                                break
                            }

                            var buffer = ByteBuffer.wrap(buff, pos, byteNums) as ByteBuffer
                            buffer.order(ByteOrder.LITTLE_ENDIAN)

                            // pos moves past this tensor's bytes so the next key reads from where
                            // this one ends.
                            pos += byteNums

                            var feature = Tensor(dims)
                            var floatArray = feature.data
                            // The float view starts at the wrapped offset and takes the
                            // little-endian order set just above.
                            var floatBuffer = buffer.asFloatBuffer() as FloatBuffer
                            floatBuffer.get(floatArray, 0, numElements)

                            weights.put(key, feature)

                        }
                    }
                }
            } catch (e: Exception) {
                featureMap = null
            } catch (t: Throwable) {
                featureMap = null
                CrashGuard.report(ModelFiles::class.java, t)
            }
        }

        // Renames tensor keys through Model.keyMapping; a key absent from the mapping keeps its
        // name from the file.
        var tmpFeatureDict: HashMap<String, Any>? = null
        if (featureMap != null) {
            val renamed = HashMap<String, Any>()
            tmpFeatureDict = renamed
            var _output: Map<String, String>? =  null
            // If Model is blocked or reading keyMapping throws, nothing is renamed and every key
            // stays as read.
            if (!CrashGuard.isBlocked(Model::class.java)) {
                try {
                    _output = Model.keyMapping
                } catch (t: Throwable) {
                    CrashGuard.report(Model::class.java, t)
                    _output = null
                }
            }
            for (entry in featureMap.entries) {
                var key: String? = entry.key
                // A key that the mapping holds with a null value voids the whole dictionary, so no
                // Model is built even if the other keys map fine.
                if (_output != null && _output.containsKey(entry.key)) {
                    key = _output[entry.key]
                    if (key == null) {
                        tmpFeatureDict = null
                        break
                    }
                }
                renamed.put(key, entry.value)
            }
        }

        var feature: Model? = null
        if (tmpFeatureDict != null) {
            // Only an Exception from the Model constructor is caught, which leaves the rules
            // unloaded; an Error propagates to the caller.
            try {
                feature = Model(tmpFeatureDict)
            } catch (e: Exception) {
                feature = null
            }
        }
        if (feature != null) {
            for (rule in rules) {

                // Example: a rule named spam with version 3 is cached as spam_3_rule in
                // ModelFiles.directory().
                var fileName = "${rule.name}_" + rule.version + "_rule"
                var loader = RuleLoader(0, rule, feature)

                var cacheFile = File(ModelFiles.directory(), fileName)
                var url = rule.url
                // With no URL the cache path is handed over whether or not the file exists; with a
                // URL and no cached file, a download to that path is started with the loader as
                // its callback.
                if (url == null || cacheFile.exists()) {
                    loader.onDownloaded(cacheFile)
                } else {
                    var task = FileDownloadTask(url, cacheFile, loader)
                    task.execute(*emptyArray<String>())
                }
            }
        }
    }

    /**
     * On API 25 and above, when bit 0 of flags is set, read permission is requested first and a
     * failure rejects the commit with false; the content info is then added to the extras under
     * the androidx INPUT_CONTENT_INFO key.
     */
    fun onCommitContent(content: ContentWrapper, flags: Int, bundle: Bundle?): Boolean {
        var editText = target as AppCompatEditText

        var extras_ = bundle as? Bundle

        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags and 1) != 0) {
                try {
                    var inputContentInfo = content.info as InputContentInfoHolder
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                var contentInfo = (content.info as InputContentInfoHolder).unwrap() as Parcelable
                // Copying the caller's bundle keeps the added entry out of the bundle that was
                // passed in.
                extras_ = if (bundle == null) Bundle() else Bundle(bundle)
                extras_.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
            }
        }
        var inputContentInfo = content.info as InputContentInfoHolder
        var clipData = ClipData(
            inputContentInfo.description,
            ClipData.Item(inputContentInfo.getContentUri())
        )
        var builder: ContentBuilder
        // API 31 and above build through ContentWrapper; older versions fill a
        // LegacyContentBuilder with the same clip and source 2.
        if (Build.VERSION.SDK_INT >= 31)
            builder = ContentWrapper(clipData, 2)
        else {
            var legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = clipData
            legacy.source = 2
        }
        builder.setLinkUri(inputContentInfo.getLinkUri())
        builder.setExtras(extras_)

        return ContentReceiver.receive(editText, builder.build()) == null
    }

    // Drops the first registration of this callback.
    fun unregister() {
        val callback = target as Lambda<*>
        // A new collection without the callback is assigned while holding ObserverRegistry.lock,
        // so unregistrations that take the same lock cannot overwrite each other's result.
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers - callback
        }
    }

    /**
     * OkHttp asks the factory once for each new Call, so each call gets its own listener from
     * Util.a.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    @Override
    override fun c(z: Boolean) {
        val path = target as String

        // The report at the target path is read only when z is true, and written to the cache only
        // if both its header and content are present; any Exception is swallowed and no file is
        // written.
        try {
            if (z) {
                val record = ReportRecord(path)
                if (record.header != null && record.content != null) {
                    AppUtils.writeCacheFile(record.fileName, record.toString())
                }
            }
        } catch (e: Exception) {
        }
    }
}
