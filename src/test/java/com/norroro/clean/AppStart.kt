package com.norroro.clean

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.os.Process
import android.app.ActivityManager
import android.os.BatteryManager
import org.robolectric.shadows.ShadowStatFs
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.app.job.JobService
import android.app.Notification
import android.content.ComponentName
import android.provider.Settings
import android.widget.FrameLayout
import com.norroro.clean.service.NotifyCleanerService
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import androidx.startup.InitializationProvider
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import localserver.ConfigServer
import localserver.FeedbackServer
import localserver.SpeedTestServer
import localserver.LegalPageServer
import com.norroro.clean.ui.activity.ScreenNodes.nodes
import com.norroro.clean.ui.activity.ScreenNodes.roots as composeRoots
import java.io.File
import java.time.Duration

/**
 * The start command (tools/start): launches the app as a user does, from the manifest's LAUNCHER activity,
 * under Robolectric, then follows the steps it is given (system property start.steps, one step a line, or
 * start.file) and prints what the screen shows. Not part of the normal test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized screen: on Robolectric's default 320x470 dp the speed test's Start box lies below the window.
@Config(qualifiers = "w411dp-h891dp", shadows = [InternalVolumeShadow::class]) // the app's files lie on the internal volume (StorageStatsManager)
class AppStart {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        ShadowLog.stream = System.out
        // The app's servers are local stand-ins: start() points app.config.url and app.feedback.url at them.
        say("config server: ${ConfigServer.start()}, feedback server: ${FeedbackServer.start()}")
        say("speed test server: ${SpeedTestServer.start()}") // points speedtest.url at it
        say("legal page server: ${LegalPageServer.start()}") // app.legal.url: the privacy and terms pages
        ShadowEnvironment.addExternalDir("sdcard") // a device with shared storage (all-files access asks for its volume)
        ShadowChoreographer.setPaused(true) // frames follow the clock, so endless animations don't spin
        Robolectric.setupContentProvider(InitializationProvider::class.java) // as a device does before the app
        Robolectric.setupContentProvider(mediastore.MediaStoreProvider::class.java, "media") // the system's MediaStore
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() // installed just now ("days with you")
        val file = System.getProperty("start.file")?.takeIf { it.isNotBlank() }
        val steps = (if (file != null) File(file).readLines() else System.getProperty("start.steps", "").split('\n'))
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.toMutableList()
        if (steps.none { it == "launch" || it.startsWith("activity ") }) steps.add(0, "launch")
        if (steps.none { it == "print" || it.startsWith("shot") }) { steps += "print"; steps += "shot" }
        for (step in steps) {
            say("> $step")
            try {
                if (!step(step)) return
            } catch (t: Throwable) {
                say("!! step failed: $t")
                generateSequence(t.cause) { it.cause }.forEach { say("   caused by: $it") }
                t.stackTrace.take(8).forEach { say("     at $it") }
                return
            }
            settle(200)
        }
        // The Adjust id read at start is reported to the config server (AdjustReportCoroutine).
        ConfigServer.adjustReports.forEach { say("config server got an Adjust report: $it") }
        FeedbackServer.received.forEach { say("feedback server got: $it") }
    }

    private fun step(step: String): Boolean {
        val words = step.split(Regex("\\s+"))
        val arg = step.substringAfter(' ', "").trim()
        when (words[0]) {
            "launch" -> {
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                val info = app.packageManager.resolveActivity(intent, 0)
                if (info == null) { say("No LAUNCHER activity in the manifest: the start activity is not built yet."); return false }
                val name = info.activityInfo.name
                if (loadClass(name) == null) { say("$name (the LAUNCHER activity) is not built yet."); return false }
                open(intent.setClassName(app, name))
            }
            "activity" -> open(intent(words))
            "tap" -> tap(arg)
            "type" -> type(arg)
            "back" -> top?.onBackPressed()
            "wait" -> settle(arg.toLong())
            "broadcast" -> broadcast(intent(words))
            "service" -> {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(words[1]) as Class<Service>
                val started = shadowOf(app).allStartedServices.size
                val controller = Robolectric.buildService(cls, intent(words)).create()
                // A JobService runs as the scheduler runs it: onStartJob (the app's job reads no JobParameters).
                val job = controller.get() as? JobService
                if (job == null) controller.startCommand(0, 1) else say("onStartJob returned ${job.onStartJob(null)}")
                startServices(started)
            }
            "work" -> {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(words[1]) as Class<ListenableWorker>
                say("work result: " + TestListenableWorkerBuilder.from(app, cls).build().startWork().get())
            }
            "grant" -> shadowOf(app).grantPermissions(*permissions(words))
            "revoke" -> revoke(permissions(words))
            // `config FIELD=VALUE ...`: the config server's GlobalBean fields (JSON values), before `launch` fetches them
            "config" -> Regex("""(\w+)=(.*?)(?=\s+\w+=|$)""").findAll(arg).forEach { ConfigServer.fields[it.groupValues[1]] = it.groupValues[2] }
            "file" -> {
                val f = File(Environment.getExternalStorageDirectory(), words[1])
                f.parentFile?.mkdirs()
                f.writeBytes(ByteArray(words[2].toInt()))
                say("created $f (${f.length()} bytes)")
            }
            "sticky", "battery", "memory", "storage" -> deviceState(words)
            "package" -> shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = words[1]
                // As on a device, an installed app has its APK path (the cleaner's app list reads it).
                applicationInfo = ApplicationInfo().also { it.packageName = words[1]; it.sourceDir = "/data/app/${words[1]}/base.apk" }
            })
            "print" -> { print(); printNotifications(); printWidgets() }
            "widget" -> widget(words[1])
            // `app PACKAGE LABEL BYTES [DAYS]`: an installed user app with its label, BYTES of storage, installed DAYS ago
            "app" -> InstalledApps.install(words[1], words[2], words[3].toLong(), words.getOrElse(4) { "0" }.toLong())
            "usage-access" -> InstalledApps.grantUsageAccess()
            "shot" -> shot(words.getOrElse(1) { "start-shot.png" })
            "listener" -> connectListener()
            "notify" -> postNotification(words.getOrElse(1) { "" }, arg.substringAfter(' ', ""))
            // The launcher starts a dynamic shortcut's intent in a task of its own (FLAG_ACTIVITY_NEW_TASK).
            "shortcut" -> app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.firstOrNull { it.id == words[1] }
                ?.let { open(it.intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) } ?: say("no dynamic shortcut '${words[1]}'")
            "tap-notification" -> tapNotification(arg)
            "tap-widget" -> if (!tapRemote(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(words[1].toInt()), arg.substringAfter(' ', "")))
                say("widget ${words[1]} shows no tappable '${arg.substringAfter(' ', "")}'")
            "home" -> home()
            // Back from the recent apps: the top activity restarts and resumes (the app's hot start follows).
            "return" -> stack.lastOrNull()?.let { bringBack(it) }
            else -> say("unknown step '${words[0]}' (launch, activity, tap, type, back, wait, broadcast, service, work, grant, revoke, config, file, package, print, shot, widget, listener, notify, shortcut, tap-notification, tap-widget, home, return, sticky, battery, memory, storage, app, usage-access)")
        }
        return true
    }

    /**
     * The device's state, through Robolectric's shadows: `sticky ACTION [k=v ...]` (a sticky broadcast; for
     * ACTION_BATTERY_CHANGED the BatteryManager's capacity and charging flag follow its level and status, as
     * on a device), `battery NAME=VALUE ...` (BatteryManager's BATTERY_PROPERTY_NAME, e.g. charge_counter=2100000
     * current_now=1500000), `memory TOTAL AVAILABLE` and `storage TOTAL AVAILABLE` (bytes; storage in 4 KB blocks).
     */
    private fun deviceState(words: List<String>) {
        val battery = shadowOf(app.getSystemService(BatteryManager::class.java))
        when (words[0]) {
            "sticky" -> {
                val intent = intent(words)
                app.sendStickyBroadcast(intent)
                if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
                    battery.setIsCharging(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
                }
            }
            "battery" -> for ((k, v) in words.drop(1).map { it.split('=', limit = 2) }) {
                battery.setIntProperty(BatteryManager::class.java.getField("BATTERY_PROPERTY_" + k.uppercase()).getInt(null), v.toInt())
            }
            "memory" -> shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
                ActivityManager.MemoryInfo().apply { totalMem = words[1].toLong(); availMem = words[2].toLong() })
            "storage" -> (words[2].toLong() / 4096).toInt().let {
                ShadowStatFs.registerStats(Environment.getDataDirectory(), (words[1].toLong() / 4096).toInt(), it, it)
            }
        }
    }

    /** `activity|broadcast|service X k=v ...`: X is a class name or an action. */
    private fun intent(words: List<String>): Intent {
        val target = words.getOrElse(1) { "" }
        val intent = if (loadClass(target) != null) Intent().setClassName(app, target) else Intent(target).setPackage(app.packageName)
        for (kv in words.drop(2)) {
            val (k, v) = kv.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when {
                k == "action" -> intent.action = v
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                k == "data" -> intent.data = android.net.Uri.parse(v)
                else -> intent.putExtra(k, v)
            }
        }
        return intent
    }

    private fun permissions(words: List<String>) = words.drop(1).map { if ('.' in it) it else "android.permission.$it" }.toTypedArray()

    /** `revoke PERMISSION ...`: the user takes permissions back; all-files access is an app-op, which is denied too. */
    private fun revoke(permissions: Array<String>) {
        shadowOf(app).denyPermissions(*permissions)
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE in permissions) shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
    }

    /**
     * Sends a broadcast as the system does. Robolectric registers the manifest's receivers with their actions only,
     * so one with data (`data=package:NAME`) reaches the receivers whose manifest filter matches it through here.
     */
    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        if (intent.data == null) return
        for (info in app.packageManager.queryBroadcastReceivers(intent, 0)) {
            (Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
            say("delivered to ${info.activityInfo.name}")
        }
    }

    /** Runs the app's services started since the [from]th start, as the system does (create, then onStartCommand). */
    private fun startServices(from: Int) {
        for (intent in shadowOf(app).allStartedServices.drop(from)) {
            @Suppress("UNCHECKED_CAST")
            val cls = intent.component?.takeIf { it.packageName == app.packageName }?.let { loadClass(it.className) } as Class<Service>? ?: continue
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
            say("service started: ${cls.name} ${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) } ?: ""}")
        }
    }

    private fun loadClass(name: String) = try { Class.forName(name) } catch (e: Throwable) { null }

    private fun open(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        @Suppress("UNCHECKED_CAST")
        val cls = name?.let { loadClass(it) } as Class<Activity>?
        if (cls == null) { say("no built activity for $intent"); return }
        stack.lastOrNull()?.takeIf { state(it) == Lifecycle.State.RESUMED }?.pause() // a stopped one (after `home`) stays so
        val controller = Robolectric.buildActivity(cls, intent.setClassName(app, cls.name)).setup()
        // An activity that finishes in onCreate never gets a window.
        if (controller.get().isFinishing) { say("activity finished at once: ${cls.name}"); return }
        // Robolectric gives no window focus by itself, and the splash flow waits for it; the window
        // exists after its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        stack += controller.windowFocusChanged(true)
        say("activity shown: ${cls.name}")
    }

    /** Runs the main looper for [ms] of virtual time, giving background threads real time too, and follows started activities. */
    private fun settle(ms: Long) {
        var left = ms
        do {
            val slice = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            Thread.sleep(10)
            follow()
            left -= slice
        } while (left > 0)
    }

    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val pkg = next.component?.packageName ?: next.`package`
            if (pkg == app.packageName || app.packageManager.resolveActivity(next, 0)?.activityInfo?.packageName == app.packageName) open(next)
            else say("started outside the app: $next ${next.extras?.keySet()?.joinToString() ?: ""}")
        }
        while (stack.isNotEmpty() && top!!.isFinishing) {
            say("activity finished: ${top!!.javaClass.name}")
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.lastOrNull()?.let { bringBack(it) }
        }
    }

    /** Every window's root view (activity and dialogs), bottom first. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    private fun label(n: SemanticsNode): String? {
        val c = n.config
        val text = c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: c.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[field] $it" }
            ?: c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
        return text?.takeIf { it.isNotBlank() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup && v !is RootForTest) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun webViews(v: View): List<android.webkit.WebView> = if (v is android.webkit.WebView) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList()

    private fun print() {
        val background = if (stack.isNotEmpty() && stack.none { state(it).isAtLeast(Lifecycle.State.STARTED) }) " (in the background)" else ""
        say("== screen: ${top?.javaClass?.name ?: "(no activity)"}$background ==")
        for (root in roots()) {
            for (r in composeRoots(root)) nodes(r.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                label(n)?.let { say("  " + it + if (n.config.getOrNull(SemanticsActions.OnClick) != null) "  [tap]" else "") }
                if (n.config.getOrNull(SemanticsProperties.Selected) == true) say("  (selected: ${nodes(n).firstNotNullOfOrNull { label(it) }})")
            }
            views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.forEach { say("  ${it.text}") }
            webViews(root).forEach { say("  [web page] ${shadowOf(it).lastLoadedUrl}") }
        }
        printStatusBar()
    }

    /** The posted notifications: title, text, and the texts of their RemoteViews. */
    private fun printNotifications() {
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            val e = n.extras
            say("== notification: ${e.getCharSequence("android.title") ?: ""} | ${e.getCharSequence("android.text") ?: ""}")
            listOfNotNull(n.contentView, n.bigContentView, n.headsUpContentView).forEach { say("  " + remoteTexts(it)) }
        }
    }

    private fun remoteTexts(rv: RemoteViews): List<CharSequence> =
        views(rv.apply(app, FrameLayout(app))).filterIsInstance<TextView>().map { it.text }.filter { it.isNotBlank() }

    private val widgetIds = ArrayList<Int>()

    /** `widget PROVIDER-CLASS`: binds the provider to a new widget id and runs its update. */
    private fun widget(name: String) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<AppWidgetProvider>
        widgetIds += shadowOf(AppWidgetManager.getInstance(app)).createWidget(cls, android.R.layout.simple_list_item_1)
        say("widget ${widgetIds.last()} bound to ${cls.simpleName}")
    }

    /** The texts of the bound widgets' RemoteViews. */
    private fun printWidgets() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        for (id in widgetIds) say("== widget $id (${manager.getAppWidgetProviderFor(id).javaClass.simpleName}): " +
            views(manager.getViewFor(id)).filterIsInstance<TextView>().map { it.text }.filter { it.isNotBlank() })
    }

    /** Clicks the view of applied RemoteViews that shows [text] (or its nearest parent with a click intent), as the launcher or status bar does. */
    private fun tapRemote(root: View, text: String): Boolean {
        val view = views(root).lastOrNull { it is TextView && it.text.contains(text) }
        return generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() ?: false
    }

    /**
     * `tap-notification TEXT`: the user taps the app's posted notification where it shows TEXT: the click intent of the
     * RemoteViews view showing it, else the notification's content intent; an auto-cancel notification goes away.
     */
    private fun tapNotification(text: String) {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        for (sbn in manager.activeNotifications) {
            val n = sbn.notification
            val remote = listOfNotNull(n.contentView, n.bigContentView, n.headsUpContentView).map { it.apply(app, FrameLayout(app)) }
            val shown = listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT)) +
                remote.flatMap { r -> views(r).filterIsInstance<TextView>().map { it.text } }
            if (shown.none { it.contains(text) }) continue
            if (remote.none { tapRemote(it, text) }) n.contentIntent?.send() ?: say("the notification showing '$text' has no intent")
            if (n.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(sbn.tag, sbn.id)
            return
        }
        say("no notification of the app shows '$text'")
    }

    private fun state(c: ActivityController<out Activity>) = (c.get() as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED

    /**
     * `home`: the Home key. The system closes its dialogs (reason "homekey", as the app's receivers expect), the resumed
     * activity pauses and every started one stops, so the process goes to the background (ProcessLifecycleOwner).
     */
    private fun home() {
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        stack.filter { state(it) == Lifecycle.State.RESUMED }.forEach { it.pause() }
        stack.filter { state(it).isAtLeast(Lifecycle.State.STARTED) }.forEach { it.stop() }
    }

    /** The activity comes back to the front: restarted (with its start) if it was stopped, then resumed. */
    private fun bringBack(c: ActivityController<out Activity>) {
        if (!state(c).isAtLeast(Lifecycle.State.STARTED)) c.restart()
        if (state(c) != Lifecycle.State.RESUMED) c.resume()
    }

    private fun tap(text: String) {
        for (root in roots().reversed()) {
            for (r in composeRoots(root)) {
                val all = nodes(r.semanticsOwner.unmergedRootSemanticsNode)
                val hit = all.lastOrNull { label(it) == text } ?: all.lastOrNull { label(it)?.contains(text) == true } ?: continue
                val clickable = generateSequence(hit) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                if (clickable != null) { clickable.config[SemanticsActions.OnClick].action?.invoke(); return }
                // A tap handled by a gesture detector has no click action: touch the middle of the text.
                // boundsInRoot is clipped to the window: empty when the text lies outside it.
                if (hit.boundsInRoot.isEmpty) { say("'$text' lies outside the window"); return }
                val at = hit.boundsInRoot.center
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    MotionEvent.obtain(time, time, action, at.x, at.y, 0).also { (r as View).dispatchTouchEvent(it); it.recycle() }
                }
                return
            }
            val view = views(root).lastOrNull { it is TextView && it.isShown && it.text.contains(text) }
            val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
            if (clickable != null) { clickable.performClick(); return }
        }
        say("nothing to tap shows '$text'")
    }

    private fun type(text: String) {
        for (root in roots().reversed()) for (r in composeRoots(root)) {
            val field = nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            if (field != null) { field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); return }
        }
        say("no text field on screen")
    }

    private fun shot(name: String) {
        val all = roots()
        if (all.isEmpty()) { say("no window to capture"); return }
        val base = all.first()
        val bmp = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        for (v in all) {
            if (v.width == 0 || v.height == 0) continue
            val left = ((base.width - v.width) / 2f).coerceAtLeast(0f)
            val topPx = if (v === base) 0f else ((base.height - v.height) / 2f).coerceAtLeast(0f)
            canvas.drawBitmap(v.drawToBitmap(), left, topPx, null)
        }
        val out = File(name).let { if (it.isAbsolute) it else File(System.getProperty("start.dir", "."), name) }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        say("screenshot: ${out.absolutePath}")
    }

    private var listener: NotifyCleanerService? = null

    /** `listener`: the user grants notification access, and the system binds and connects the app's listener service. */
    private fun connectListener() {
        val component = ComponentName(app, NotifyCleanerService::class.java)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", component.flattenToString())
        listener = Robolectric.buildService(NotifyCleanerService::class.java).create().get().also { it.onListenerConnected() }
        say("notification listener connected: ${component.className}")
    }

    /** `notify PKG TITLE|TEXT`: app PKG posts a notification; the status bar holds it and the running listener is told. */
    private fun postNotification(pkg: String, content: String) {
        val service = listener ?: run { say("no listener service runs (step 'listener' first)"); return }
        val notification = Notification.Builder(app, "default").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(content.substringBefore('|')).setContentText(content.substringAfter('|', "")).build()
        val key = shadowOf(service).addActiveNotification(pkg, ++posted, notification)
        service.onNotificationPosted(service.activeNotifications.first { it.key == key })
    }

    private var posted = 0

    /** The status bar: other apps' notifications as the listener sees them (the app's own: printNotifications). */
    private fun printStatusBar() {
        val others = listener?.activeNotifications.orEmpty().map { it.packageName to it.notification }
        if (others.isEmpty()) return
        say("  -- status bar --")
        for ((pkg, n) in others) {
            val texts = listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT))
                .ifEmpty { n.contentView?.apply(app, FrameLayout(app))?.let { v -> views(v).filterIsInstance<TextView>().map { it.text } }.orEmpty() }
            say("  [$pkg] " + texts.filter { it.isNotBlank() }.joinToString(" | "))
        }
    }

    private fun say(s: String) = println("[start] $s")
}
