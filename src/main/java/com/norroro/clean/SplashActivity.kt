/*
 * Runs the launch screen: until the agreement preference is set it shows a first screen with a
 * title card, a pulsing button and policy and terms links, and after that a progress timer that
 * ends by leaving the splash. setComposeContent picks between the two from agreedState, so
 * flipping that state moves the user on inside the same activity. onCreate records the first
 * launch and starts intent handling, while the companion holds process-wide ad and consent state.
 * checkConsent runs consent in two suspended steps, an info update and then an immediate finish or
 * a loaded form, and stores the outcome in adsAllowed.
 */
package com.norroro.clean

import app.startup.ExcludedActivity
import app.clean.task.ActionHandler
import app.clean.task.AppStartupProvider
import app.clean.task.ClickHandlerLambda
import app.analytics2.AnalyticsUtils
import app.analytics2.LaunchAppInfo
import app.clean.check.PermissionUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.permission.rememberActivityCallbacks
import callbacks.ConsentDoneAction
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.base.BaseActivity
import app.ads.admob.ConsentInfoCallback
import app.ads.admob.ConsentManager
import app.clean.tabs.EventBundleFiller
import ext.noRippleClickable
import forms.AdEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.startup.ConsentCallbackWrapper
import app.startup.ConsentOwner
import app.startup.LaunchIntentHandler
import splash.SplashEffect
import splash.SplashEffectBlock
import splash.SplashLanguageList
import splash.SplashProgress
import app.startup.SplashFlowCoroutine
import app.startup.UmpConsentCoroutine
import app.startup.UmpEventLogger

/**
 * Composes one of two screens and leaves through gotNext, which forwards only intents aimed at
 * this package.
 */
class SplashActivity : BaseActivity(), ConsentOwner, ExcludedActivity {
    /**
     * Seeded from the "agreeStart" preference, so a user who agreed earlier goes straight to the
     * timer branch.
     */
    @JvmField
    val agreedState = mutableStateOf(
        CleanApplication.prefs.getBoolean("agreeStart", false)
    )

    /**
     * Reads the same preference key as agreedState, so both states start with the same value.
     */
    @JvmField
    val consentState = mutableStateOf(
        CleanApplication.prefs.getBoolean("agreeStart", false)
    )

    /**
     * The async block starts when the activity object is constructed, before onCreate runs, and is
     * cancelled with the lifecycle scope.
     */
    @JvmField
    val initJob = lifecycleScope.async { UmpConsentCoroutine(this@SplashActivity) }

    /** Set by the agree click; the content then switches from the privacy screen to the timer. */
    val privacyAgreed get() = agreedState

    /** Whether notifications may be posted; the splash asks for POST_NOTIFICATIONS only when not. */
    val notificationGranted: State<Boolean>
        get() = mutableStateOf(PermissionUtils.hasPostNotificationsPermission(this))

    /**
     * Delegates to the companion, which returns true at once once adsAllowed has been set in this
     * process.
     */
    override suspend fun requestUmpConsent(): Boolean = checkConsent(this)

    /**
     * Leaves the splash for the target that came wrapped in the intent's data
     * (application/next-intent, see redirectToSplash), or else for the home screen.
     */
    fun gotNext() {
        // A hot start opens the splash over the screen the user left; closing it returns there.
        if (intent.action == "com.pureclean.ai.cleaner.HotStart") {
            // The return keeps the unwrap and startActivity below from running on a hot start.
            finish()
            return
        }
        // Only data whose type is "application/next-intent" is treated as a wrapped target; any
        // other data falls back to MainActivity.
        val data = intent.data
        val next = if (data != null && intent.type == "application/next-intent") {
            // A URI that fails to parse becomes null, and so does an intent without a component in
            // this package; both cases fall back to MainActivity.
            runCatching { Intent.parseUri(data.toString(), Intent.URI_ANDROID_APP_SCHEME) }.getOrNull()
                ?.takeIf { it.component?.packageName == packageName }
                ?.apply {
                    // A selector would be used for resolution instead of the checked component, so
                    // it is cleared to make the package check decide the target.
                    selector = null
                    // Clears the four URI grant flags and keeps the rest: flags 0x10000001 (new
                    // task plus read grant) become 0x10000000, so the forwarded intent carries no
                    // URI grants.
                    flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                }
                ?: Intent(this, MainActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // Finishing after the start keeps the splash off the back stack.
        startActivity(next)
        finish()
    }

    @Composable
    override fun setComposeContent() {
        // Remembered so one handler instance survives recomposition.
        val backAction = remember { AppStartupProvider(20) }
        // The first argument is the enabled flag; passing false leaves back presses to the default
        // handling.
        BackHandler(false, backAction as () -> Unit)
        // Reading value here subscribes this composition, so setting agreedState to true by the
        // agree click recomposes into the timer.
        if (agreedState.value as Boolean) {
            // Remembered per activity so the reference stays equal across recompositions;
            // showTimer keys its effect on it, and a new reference would restart the flow.
            val nextAction = remember(this) { ::gotNext }
            showTimer(nextAction as () -> Unit)
        } else {
            SplashContent()
        }
        // Keyed on the activity, so it starts once when content is first composed and is not
        // restarted when the branch above switches.
        LaunchedEffect(this) { SplashEffect(this@SplashActivity) }
    }

    @Composable
    fun SplashContent() {
            val context = LocalContext.current
            rememberActivityCallbacks()
            val exitFlag = remember { mutableStateOf(false) }
            // Lives only while the first screen is composed; it is cancelled when agreement swaps
            // this content for the timer.
            LaunchedEffect(this) { SplashEffectBlock(this@SplashActivity) }
            val modifier = Modifier
            val fillMaxSize = Modifier.fillMaxSize()
            val baseColor = Color.White
            val background = fillMaxSize.background(baseColor, RectangleShape)
            val insets = WindowInsets.systemBars
            // Background is applied before the inset padding, so white fills behind the system
            // bars while the content stays clear of them.
            val columnModifier = background.windowInsetsPadding(insets)
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalArrangement = Arrangement.Top
            Column(columnModifier, verticalArrangement, horizontalAlignment) {

            // Header row
            Spacer(modifier.height(24.dp))
            val headerModifier = modifier.fillMaxWidth(1.0f).wrapContentHeight()
            val horizontalPadding = 20f
            // The 20f value also serves as the vertical gap above the card, above the links and as
            // the button's side padding.
            val rowModifier = headerModifier.padding(horizontal = horizontalPadding.dp)
            val verticalAlignment = Alignment.CenterVertically
            val smallSpacing = 10f
            val contentAlignment = Alignment.Center
            Row(rowModifier, Arrangement.Center, verticalAlignment) {
            Image(painterResource(2131558466), null, modifier.size(55.dp))
            Spacer(modifier.width(smallSpacing.dp))
            val boxModifier = modifier.wrapContentWidth().height(44f.dp).padding(vertical = 5f.dp)
            Box(boxModifier, contentAlignment) {
            val contentScale = ContentScale.Fit
            val imageModifier = modifier.wrapContentSize()
            // Fit scales the image to the 44dp box minus 5dp top and bottom padding, keeping its
            // aspect ratio.
            Image(painterResource(2131558406), null, imageModifier, contentScale = contentScale)
            }
            }

            // Card with title
            Spacer(modifier.height(horizontalPadding.dp))
            // The card's side padding is 10dp, half the header's 20dp.
            val cardModifier = fillMaxSize.padding(horizontal = smallSpacing.dp)
            val cardColor = Color(4294441983L)
            val cornerRadius = 16f
            val cardBackground = cardModifier.background(cardColor, RoundedCornerShape(cornerRadius.dp))
            val cardPadding = 15f
            val fontWeight = FontWeight.Bold
            // Background comes before the inner padding so the 15dp inset stays inside the rounded
            // shape; weight(1f) gives the card whatever height the header, button and links leave.
            val cardContentModifier = cardBackground.padding(horizontal = cardPadding.dp).weight(1.0f)
            Column(cardContentModifier, verticalArrangement, Alignment.Start) {
            Spacer(modifier.height(cardPadding.dp))
            val title = stringResource(2131689725)
            val titleColor = Color(4280497245L)
            val titleSize = 20.sp
            Text(title, modifier, titleColor, titleSize, fontWeight = fontWeight)
            Spacer(modifier.height(26.dp))
            SplashLanguageList()
            }

            // Pulsing button
            val pulse = rememberInfiniteTransition().animateFloat(
                1.0f, 0.9f,
                infiniteRepeatable(tween(1000, easing = FastOutSlowInEasing), RepeatMode.Reverse)
            )
            Spacer(modifier.height(38.dp))
            // graphicsLayer scales only the drawing, so the button keeps its 58dp layout slot and
            // nearby items do not shift while it pulses.
            val buttonModifier = modifier.fillMaxWidth(1.0f).height(58.dp)
                .padding(horizontal = horizontalPadding.dp)
                .graphicsLayer(
                scaleX = (pulse.value as Number).toFloat(),
                scaleY = (pulse.value as Number).toFloat()
            )
            // Remembered per activity so the click lambda is not rebuilt on each pulse frame.
            val onAgree = remember(this) { ClickHandlerLambda(this@SplashActivity, 6) }
            val clickableModifier = buttonModifier.noRippleClickable { onAgree() }
            val gradientColors = arrayOf(
                Color(4282159350L),
                Color(4283126778L)
            )
            // Uses the same 16dp radius as the card so the two shapes match.
            val buttonBackground = clickableModifier.background(
                Brush.horizontalGradient(gradientColors.toList()), RoundedCornerShape(cornerRadius.dp)
            )
            Box(buttonBackground, contentAlignment) {
            Text(
                stringResource(2131689694), modifier, baseColor, 18.sp,
                fontWeight = FontWeight.Medium, textAlign = TextAlign.Center
            )
            }

            // Privacy policy and terms links
            Spacer(modifier.height(horizontalPadding.dp))
            val privacyName = stringResource(2131689922)
            val termsName = stringResource(2131689995)
            val builder = AnnotatedString.Builder()
            builder.append(stringResource(2131689566))
            // The annotation is pushed before the style and popped after it, so the tag covers the
            // whole appended text: in " Privacy | ", a tap on the space or the bar also reports
            // privacy_policy.
            builder.pushStringAnnotation("privacy_policy", "privacy_policy")
            val privacyStyle = builder.pushStyle(
                SpanStyle(
                    Color(4282611192L), fontWeight = fontWeight
                )
            )
            // try/finally pops the style back to the index pushStyle returned even if append
            // throws, keeping the builder's style stack balanced.
            try {
                builder.append(" " + privacyName + " | ")
            } finally {
                builder.pop(privacyStyle)
            }
            // Closes the privacy_policy annotation so the terms range starts clean.
            builder.pop()
            builder.pushStringAnnotation("terms_of_service", "terms_of_service")
            val termsStyle = builder.pushStyle(
                SpanStyle(
                    Color(4282611192L), fontWeight = fontWeight
                )
            )
            try {
                builder.append(termsName)
            } finally {
                builder.pop(termsStyle)
            }
            builder.pop()
            val links = builder.toAnnotatedString()
            val linkTextSize = 14.sp
            val linkTextColor = Color(4288522685L)
            val linkStyle = TextStyle(linkTextColor, linkTextSize, fontWeight, textAlign = TextAlign.Center)
            val linksModifier = modifier.fillMaxWidth(1.0f).padding(horizontal = cardPadding.dp)
            // Rebuilt only when the text or context changes; ClickableText passes the tapped
            // character offset, which the handler looks up against the annotations in links.
            val onLinkClick = remember(links, context) { ActionHandler(5, links, context) }
            ClickableText(
                links, linksModifier, linkStyle, onClick = { onLinkClick(it) }
            )
            Spacer(modifier.height(smallSpacing.dp))
            }
    }

    @Composable
    fun showTimer(onFinish: () -> Unit) {
            // startTime is taken on the first pass only: it is one of the effect's keys, and a fresh
            // value on each pass (every progress frame recomposes here) would restart the flow.
            val startTime = remember { System.currentTimeMillis() }
            // Starts at 0f; the flow coroutine animates it and SplashProgress draws the current
            // value.
            val animatable = remember { Animatable(0.0f) }
            val platformService = LocalWindowInfo.current
            val splashState = rememberActivityCallbacks()
            // Every key is remembered or stable, so the flow runs once per entry into the timer
            // branch; changing any key cancels and restarts it.
            LaunchedEffect(onFinish, this, platformService, animatable, splashState, startTime) {
                SplashFlowCoroutine(this@SplashActivity, animatable, platformService, splashState, startTime, onFinish)
            }
            SplashProgress((animatable.value as Number).toFloat())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every create, not only the first launch.
        app.startup.AppHelper.saveAndApplyChannel("user")
        // The flag is written before the init and event run, so "first_open" is logged once until
        // the preferences are cleared; apply updates the in-memory value at once even though the
        // disk write is async.
        if (!CleanApplication.prefs.getBoolean("hasShowFirstPage", false)) {
            val writer = CleanApplication.prefs.edit()
            writer.putBoolean("hasShowFirstPage", true)
            writer.apply()
            app.startup.AppHelper.initOnce(this)
            AnalyticsUtils.trackEvent("first_open")
        }
        // Tied to lifecycleScope, so intent handling is cancelled when the activity is destroyed.
        lifecycleScope.launch { LaunchIntentHandler(this@SplashActivity) }
    }

    companion object {
        /**
         * Process-wide: once set to true, checkConsent skips the whole consent flow until the
         * process ends.
         */
        @JvmField
        var adsAllowed = false

        @JvmField
        var adShowState: String = ""

        @JvmField
        var lastShowTime: Long = 0

        /**
         * Evaluated once when the companion is initialised, so a later change to "showedSplashAd"
         * only takes effect in a new process.
         */
        @JvmField
        var openAdPlacement: String =
            if (CleanApplication.prefs.getBoolean("showedSplashAd", false)) "OpenStart" else "OpenStartFirst"

        @JvmField
        val adLoadedState = mutableStateOf(emptyList<LaunchAppInfo>())

        /** When the consent request started; UmpEventLogger reports the time since. */
        @JvmField
        var shownAtMillis: Long = 0

        @JvmField
        val appPreferences = app.startup.AppHelper

        /** Wraps [intent] so that it opens through the splash; gotNext unwraps it. */
        @JvmStatic
        fun redirectToSplash(context: Context, intent: Intent): Intent =
            app.startup.AppHelper.redirectToSplash(context, intent)

        /**
         * A false result from the first step skips the form step and returns adsAllowed unchanged.
         */
        @JvmStatic
        suspend fun checkConsent(activity: SplashActivity): Boolean {
            if (adsAllowed) {
                return true
            }
            AnalyticsUtils.logEvent("sdk_request", params = EventBundleFiller(24))
            // Success and failure both go through the same wrapper, so the Boolean this resumes
            // with decides whether the second step runs.
            val infoUpdated = suspendCancellableCoroutine<Boolean> { cont ->
                val consentManager = ConsentManager.get(activity)
                val callback = ConsentCallbackWrapper(cont, 0)
                // The builder is built with no debug options added.
                val debugSettings = ConsentDebugSettings.Builder(activity).build()
                val requestParameters = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings).build()
                val onSuccess = ConsentInfoCallback(callback)
                val onFailure = ConsentInfoCallback(callback)
                consentManager.consentInformation.requestConsentInfoUpdate(
                    activity, requestParameters, onSuccess, onFailure
                )
            }
            if (infoUpdated) {
                adsAllowed = suspendCancellableCoroutine { cont ->
                    val consentManager = ConsentManager.get(activity)
                    val onDone = ConsentDoneAction(9, cont, consentManager)
                    val consentInformation = consentManager.consentInformation
                    // When ads can already be requested, no form loads, adShowState becomes
                    // "no_show" and onDone finishes straight away.
                    if (consentInformation.canRequestAds()) {
                        adShowState = "no_show"
                        onDone.onFinished()
                    } else {
                        // The form-loaded path goes to AdEntity and a load failure to onDone.
                        UserMessagingPlatform.loadConsentForm(
                            activity,
                            AdEntity(consentManager, 9, activity, onDone),
                            onDone
                        )
                    }
                    // Resume here only if nothing has resumed the continuation yet
                    if (consentInformation.canRequestAds() && cont.isActive) {
                        cont.resume(true)
                    }
                    // Logged synchronously inside the block, so it runs before any form the user
                    // sees has been answered.
                    AnalyticsUtils.logEvent("sdk_request_result", params = UmpEventLogger)
                }
            }
            // Holds the value the second step resumed with, or the earlier value when that step
            // was skipped.
            return adsAllowed
        }
    }
}
