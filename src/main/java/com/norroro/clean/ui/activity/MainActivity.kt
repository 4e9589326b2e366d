/*
 * Builds the Compose home screen: a one-time startup effect, a back handler, whichever dialogs
 * have their flag set, and NativeAdScreen fed by a channel of tab requests. Dialog visibility
 * lives in MutableState flags, some on the instance and most in the companion object, so code
 * outside the activity can open a dialog by setting a flag, and the next recomposition of
 * ShowDialogs draws it. Tab requests come in as the "tabKey" Int extra, in onCreate and in later
 * intents, and reach NativeAdScreen through tabKeys. Companion helpers start activities or the
 * resident notification.
 */
package com.norroro.clean.ui.activity

import alert.CpAlertViewUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import app.background.monitor.NotifyManager
import app.cache.AppInfo
import app.clean.task.AnalyticsRateCallback
import app.clean.task.AppStartupProvider
import app.clean.tabs.AppUpdateChecker
import app.clean.tabs.ColdStartDialogChecker
import app.clean.ui.AppHelper
import app.result.RateDialog
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.clean.task.MainActionRunner
import app.clean.task.MainInitializer
import app.notify.ResidentNotificationFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.clean.task.MainActionHandler
import app.clean.task.ExitReporter
import app.clean.task.PermissionNoticeReporter
import app.clean.check.rememberLauncherChannel
import kotlinx.coroutines.CoroutineScope
import component.UpdateDialog
import component.UpdateDialogV2
import config.AppConfig
import dialog.ConfirmDialog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import screen.NativeAdScreen
import viewmodel.CleanViewState

class MainActivity : BaseActivity() {
    val viewModel: CleanViewState by viewModels()
    /**
     * One slot with DROP_OLDEST means trySend never fails for a full buffer; a newer key replaces
     * one not yet received, so if keys 1 then 2 arrive before collection, only 2 is delivered.
     */
    private val tabKeys = Channel<Int>(1, BufferOverflow.DROP_OLDEST)
    /**
     * These two flags belong to the instance and start as false again when the activity is
     * re-created, unlike the companion's flags, which keep their values for the life of the
     * process.
     */
    val showResultDialog = mutableStateOf(false)
    val showRatingPrompt = mutableStateOf(false)
    // The notification-permission prompt chosen by ColdStartDialogChecker.
    val showNotifyPermission = mutableStateOf(false)
    private val selectedTab = mutableIntStateOf(0)
    // The resident notification's figures (MainInitializer), which mainStartCoroutine hands to the view model.
    lateinit var deviceFactoryFlow: StateFlow<ResidentNotificationFactory>
    // How often WidgetRefresher has run: once per resume.
    val resumeCount = mutableIntStateOf(0)

    @Composable
    override fun setComposeContent() {
        // Keyed on Unit, the effect runs once each time the content enters composition, not on
        // recomposition. The launch starts a child coroutine, so the two checks after it do not
        // wait for it. The effect is cancelled when the content leaves composition.
        LaunchedEffect(Unit) {
            // The resident figures, and the refresh on each resume (MainInitializer).
            launch { MainInitializer(this@MainActivity) }
            // One check of the server's update window and one prompt per cold start.
            AppUpdateChecker(this@MainActivity)()
            ColdStartDialogChecker(this@MainActivity, showNotifyPermission)()
        }
        // The handler is always enabled, so a back press does not take the default path and goes
        // to the MainActionRunner built with code 0.
        BackHandler(true, MainActionRunner(this, 0))
        ShowDialogs()
        NativeAdScreen(tabKeys, viewModel)
    }

    @Composable
    fun ShowDialogs() {
        // remember keeps one contract instance across recompositions, so rememberLauncherChannel
        // gets the same argument each time.
        val contract = remember { ActivityResultContracts.StartActivityForResult() }
        val launcher = rememberLauncherChannel(contract)

        // AppUpdateChecker sets showPermissionDialog when the installed version is in the server's window.
        if (showPermissionDialog.value) {
            // Each text falls back to a string resource when forceConfig or that field is null,
            // and isForce defaults to false. Both callbacks run AppStartupProvider(5), and the
            // confirm callback then also runs MainActionRunner with code 1.
            UpdateDialog(
                AppConfig.forceConfig?.title ?: stringResource(R.string.notice),
                AppConfig.forceConfig?.message ?: stringResource(R.string.update_tips),
                AppConfig.forceConfig?.isForce ?: false,
                { AppStartupProvider(5)() },
                { AppStartupProvider(5)(); MainActionRunner(this, 1)() }
            )
        }
        if (showResultDialog.value) {
            // ExitReporter is cast to a suspending receiver function and called with the effect's
            // scope, so it runs once each time the dialog appears.
            LaunchedEffect(Unit) {
                (ExitReporter(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            // Every field is read from recommendedFunction on each recomposition. When that value
            // is null, type falls back to a fixed resource id and desc to an empty string. The
            // three buttons map to MainActionRunner codes 4, 2 and 3.
            UpdateDialogV2(
                type = viewModel.recommendedFunction.value?.resIcon ?: 2131558456,
                desc = viewModel.recommendedFunction.value?.content ?: "",
                name = buildAnnotatedString { append(viewModel.recommendedFunction.value?.name) },
                btnCancel = stringResource(R.string.not_thank),
                btnOk = stringResource(R.string.install_now),
                iconEnable = true,
                onDialogDismiss = {
                    MainActionRunner(this, 4)()
                },
                onDialogCancel = {
                    MainActionRunner(this, 2)()
                },
                onMarketClick = {
                    MainActionRunner(this, 3)()
                }
            )
        }
        // 现在就去评价
        if (showRateDialog.value) {
            // This write is in the composable body and not in an effect, so it runs on every
            // recomposition while showRateDialog is true, each time setting lastRateDialogTime to
            // the current time.
            CleanApplication.prefs.edit()
                .putLong("lastRateDialogTime", System.currentTimeMillis())
                .apply()
            // Only the dismiss lambda clears showRateDialog.
            RateDialog(
                AnalyticsRateCallback(this, 0),
                { showRateDialog.value = false }
            )
        }
        if (showNotifyPermission.value) {
            AppHelper.NotificationPermissionPrompt { showNotifyPermission.value = false }
        }
        if (showRatingPrompt.value) {
            CpAlertViewUtils(AnalyticsRateCallback(this, 1))
        }
        // 启用电池管理通知
        if (showBatteryDialog.value) {
            // Count and time are written once each time this branch enters composition, that is
            // once per dialog, not on every recomposition.
            LaunchedEffect(Unit) {
                // The count is read and then written back plus one, with 0 as the default, so the
                // first dialog stores 1. apply updates the in-memory preferences at once and
                // writes to disk later.
                CleanApplication.prefs.edit()
                    .putInt("requestBatteryIgnoreCnt", CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0) + 1)
                    .apply()
                // 记录当前时间
                CleanApplication.prefs.edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis()).apply()
            }
            // Both buttons clear the flag first. The confirm button then runs MainActionHandler
            // with code 0 and the remembered launcher.
            ConfirmDialog(
                R.mipmap.sb,
                title = stringResource(R.string.battery_manage_title),
                message = buildAnnotatedString { append(" " + stringResource(R.string.battery_manage_mag)) },
                btnCancel = stringResource(R.string.animation_no),
                onDialogDismiss = { showBatteryDialog.value = false },
                onMarketClick = {
                    showBatteryDialog.value = false
                    MainActionHandler(this, launcher, 0).invoke()
                }
            )
        }
        // 启用垃圾清理通知
        if (showNotifyDialog.value) {
            // This effect and the next one are both keyed on Unit, so each runs once per
            // appearance of the dialog.
            LaunchedEffect(Unit) {
                (PermissionNoticeReporter(2, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            LaunchedEffect(Unit) {
                // Uses the same read-plus-one count as the battery dialog, stored under separate
                // keys.
                CleanApplication.prefs.edit()
                    .putInt("requestNotifyCleanerCnt", CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0) + 1)
                    .apply()
                // 记录当前时间
                CleanApplication.prefs.edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis()).apply()
            }
            ConfirmDialog(
                R.mipmap.jj,
                title = stringResource(R.string.notify_cleaner_title),
                message = buildAnnotatedString { append(stringResource(R.string.notify_cleaner_mag)) },
                btnCancel = stringResource(R.string.notify_cleaner_btn_cancel),
                onDialogDismiss = { showNotifyDialog.value = false },
                onMarketClick = {
                    showNotifyDialog.value = false
                    MainActionHandler(this, launcher, 1).invoke()
                }
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launchIntent: Intent = intent
        // The extra is removed after it is sent, so later reads of this intent no longer see the
        // tab request.
        launchIntent.takeIf { it.hasExtra("tabKey") }?.run {
            // The default of -1 is returned only when an extra with this name exists but is not an
            // Int.
            getIntExtra("tabKey", -1).also { tabKeys.trySend(it) }
            removeExtra("tabKey")
        }
        // Handles intents delivered to this running instance, such as the one from openSettings.
        // These intents do not replace `intent`, and their extra is not removed.
        addOnNewIntentListener {
            it?.takeIf { it.hasExtra("tabKey") }?.run {
                getIntExtra("tabKey", -1)
                    .also { tabKeys.trySend(it) }
            }
        }
    }

    companion object {
        /**
         * Companion state is shared by every MainActivity instance and lasts for the life of the
         * process, so it survives activity re-creation.
         */
        val showPermissionDialog: MutableState<Boolean> = mutableStateOf(false)
        val showWelcomeDialog = mutableStateOf(true)
        /**
         * This value is read once, when the companion is initialized. Later changes to
         * firstOpenCleanTab do not show up here.
         */
        val isFirstOpenCleanTab = CleanApplication.prefs.getBoolean("firstOpenCleanTab", true)
        val showRateDialog: MutableState<Boolean> = mutableStateOf(false)
        val showBatteryDialog: MutableState<Boolean> = mutableStateOf(false)
        val showNotifyDialog: MutableState<Boolean> = mutableStateOf(false)
        val storageItems = mutableStateOf(emptyList<Any>())
        val showUpdateDialog: MutableState<Boolean> = mutableStateOf(false)
        // Installed apps (app process page) and the apps with their storage use (package receiver).
        val appList = mutableStateOf<List<AppInfo>>(emptyList())
        val showStorageDialog = mutableStateOf<List<AppInfo>>(emptyList())
        // A new clean result or whitelist makes the Clean tab ask for notification permission again.
        val cleanResult = mutableStateOf(0L)
        val cleanWhiteList = mutableStateOf<Set<String>>(emptySet())
        /**
         * These are plain vars and not Compose state, so changing them does not trigger
         * recomposition.
         */
        var resumeFlag = true
        var firstPageShown = false
            /**
             * The setter is private, so writes from outside go through setFirstPageShown.
             */
            private set

        fun setFirstPageShown(shown: Boolean) {
            firstPageShown = shown
        }

        // The notification-cleaner dialog.
        fun updateDialogState(show: Boolean) {
            showNotifyDialog.value = show
        }

        fun startClean(activity: Activity) {
            activity.startActivity(Intent(activity, CleanActivity::class.java))
        }

        // The Settings tab of the running home screen.
        fun openSettings(context: Context) {
            // With SINGLE_TOP plus CLEAR_TOP, when a MainActivity is already in the task, the
            // activities above it are finished and that instance gets the intent through the
            // listener in onCreate. Tab 2 is then sent through tabKeys.
            context.startActivity(
                Intent(context, MainActivity::class.java).putExtra("tabKey", 2)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        fun refreshNotification(context: Context) {
            NotifyManager.showResidentNotification()
        }
    }
}
