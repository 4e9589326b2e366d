package com.norroro.clean

import app.clean.task.ActionDispatcher
import app.clean.task.ActionHandler
import app.clean.task.ActivityLambda
import app.clean.task.AppStartupProvider
import app.clean.task.ClickHandlerLambda
import app.ads.support.CallbackAdapter
import app.analytics2.AnalyticsUtils
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import callbacks.ConsentDoneAction
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.norroro.clean.ui.base.BaseActivity
import app.ads.admob.ConsentInfoCallback
import app.ads.admob.ConsentManager
import app.clean.tabs.EventBundleFiller
import forms.AdEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.startup.ConsentCallbackWrapper
import app.startup.ConsentOwner
import app.startup.LaunchIntentHandler
import splash.SplashEffect
import splash.SplashEffectBlock
import app.startup.SplashFlowCoroutine
import app.startup.UmpConsentCoroutine
import app.startup.UmpEventLogger

class SplashActivity : BaseActivity(), ConsentOwner {
    /**
     * Seeded from the "agreeStart" preference, and false when the key has never been written.
     */
    @JvmField
    val agreedState = S.d_2.M(
        CleanApplication.prefs.getBoolean("agreeStart", false), S.T_2.f
    )

    /**
     * Reads the same "agreeStart" key with the same default as agreedState, so both start out
     * equal.
     */
    @JvmField
    val consentState = S.d_2.M(
        CleanApplication.prefs.getBoolean("agreeStart", false), S.T_2.f
    )

    /**
     * Started when the activity object is constructed, before onCreate runs, in lifecycleScope.
     */
    @JvmField
    val initJob = lifecycleScope.async(block = UmpConsentCoroutine(this, null))

    override fun setComposeContent(composer: S.n_2) {
        val composerImpl = composer as S.r_2
        composerImpl.U(-285494434)
        composerImpl.U(1069361985)
        var backAction = composerImpl.K()
        val empty = S.m_2.a
        // The lambda is created only when the value read back equals the sentinel S.m_2.a.
        // Otherwise the value read back is used as is.
        if (backAction === empty) {
            backAction = AppStartupProvider(20)
            composerImpl.e0(backAction)
        }
        composerImpl.p(false)
        I1.b_2.F(false, backAction as () -> Unit, composerImpl, 48)
        // When "agreeStart" was stored as true, the agreement screen is skipped and only the timer
        // runs, finishing through gotNext.
        if (agreedState.value as Boolean) {
            composerImpl.U(-1209487412)
            composerImpl.U(1069364039)
            val changed = composerImpl.h(this)
            var nextAction = composerImpl.K()
            // nextAction wraps gotNext() on this activity. It is rebuilt whenever the check on
            // this reports a change, so it never points at an older instance.
            if (changed || nextAction === empty) {
                nextAction = D0.p_2(0, this, SplashActivity::class.java, "gotNext", "gotNext()V", 0, 13)
                composerImpl.e0(nextAction)
            }
            composerImpl.p(false)
            showTimer(nextAction as () -> Unit, composerImpl, 0)
            composerImpl.p(false)
        } else {
            composerImpl.U(-1209426466)
            SplashContent(composerImpl, 0)
            composerImpl.p(false)
        }
        composerImpl.U(1069367821)
        val effectChanged = composerImpl.h(this)
        var effect = composerImpl.K()
        if (effectChanged || effect === empty) {
            effect = SplashEffect(this, null)
            composerImpl.e0(effect)
        }
        composerImpl.p(false)
        S.d_2.f(composerImpl, Unit, effect as suspend CoroutineScope.() -> Unit)
        composerImpl.p(false)
    }

    fun SplashContent(composer: S.n_2, changed: Int) {
        val composerImpl = composer as S.r_2
        composerImpl.W(-1922957585)
        if ((((if (composerImpl.h(this)) 4 else 2) or changed) and 3) == 2 && composerImpl.B()) {
            composerImpl.P()
        } else {
            val context = composerImpl.k(LocalContext) as Context
            u0.c_2.B(composerImpl)
            composerImpl.U(-172340237)
            var exitFlag = composerImpl.K()
            val empty = S.m_2.a
            if (exitFlag === empty) {
                exitFlag = S.d_2.M(false, S.T_2.f)
                composerImpl.e0(exitFlag)
            }
            composerImpl.p(false)
            composerImpl.U(-172337950)
            val effectChanged = composerImpl.h(this)
            var effect = composerImpl.K()
            if (effectChanged || effect === empty) {
                effect = SplashEffectBlock(this, null)
                composerImpl.e0(effect)
            }
            composerImpl.p(false)
            S.d_2.f(composerImpl, Unit, effect as suspend CoroutineScope.() -> Unit)
            val modifier = e0.o_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val baseColor = l0.v_2.c
            val background = androidx.compose.foundation.a_2.b(fillMaxSize, baseColor, l0.O_2.a)
            val insets = C.D_2.e(composerImpl)
            val columnModifier = e0.a_2.b(background, A0.w_2(insets.g, 1))
            val horizontalAlignment = e0.b_2.n
            val verticalArrangement = C.i_2.c
            val columnPolicy = C.t_2.a(verticalArrangement, horizontalAlignment, composerImpl, 48)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = e0.a_2.d(composerImpl, columnModifier)
            val constructor = C0.j.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            val setMeasurePolicy = C0.j.g
            S.d_2.T(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = C0.j.f
            S.d_2.T(composerImpl, columnLocals, setLocals)
            val setHash = C0.j.j
            if (composerImpl.O || composerImpl.K() != columnHash) {
                k3.g_2.q(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = C0.j.d
            S.d_2.T(composerImpl, columnMaterialized, setModifier)

            // Header row
            val headerModifier = androidx.compose.foundation.layout.c_2.q(
                k3.g_2.e(modifier, 24f, composerImpl, modifier, 1.0f), null, 3
            )
            val horizontalPadding = 20f
            val rowModifier = androidx.compose.foundation.layout.a_2.l(headerModifier, horizontalPadding, 0.0f, 2)
            val verticalAlignment = e0.b_2.k
            val rowPolicy = C.l0_2.b(C.i_2.e, verticalAlignment, composerImpl, 54)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = e0.a_2.d(composerImpl, rowModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, rowPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != rowHash) {
                k3.g_2.q(rowHash, composerImpl, rowHash, setHash)
            }
            S.d_2.T(composerImpl, rowMaterialized, setModifier)
            u0.c_2.a(
                2131558466, null, androidx.compose.foundation.layout.c_2.k(modifier, 55f), null,
                composerImpl, 432, 1016
            )
            val smallSpacing = 10f
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.o(modifier, smallSpacing))
            val boxModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.s(modifier), 44f),
                0.0f, 5f, 1
            )
            val contentAlignment = e0.b_2.e
            val boxPolicy = C.o_2.e(contentAlignment, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.m()
            val boxMaterialized = e0.a_2.d(composerImpl, boxModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, boxPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, boxLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != boxHash) {
                k3.g_2.q(boxHash, composerImpl, boxHash, setHash)
            }
            S.d_2.T(composerImpl, boxMaterialized, setModifier)
            val contentScale = A0.i_2.b
            val imageModifier = androidx.compose.foundation.layout.c_2.r(modifier, null, 3)
            u0.c_2.a(2131558406, null, imageModifier, contentScale, composerImpl, 1573296, 952)
            composerImpl.p(true)
            composerImpl.p(true)

            // Card with title
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, horizontalPadding))
            val cardModifier = androidx.compose.foundation.layout.a_2.l(fillMaxSize, smallSpacing, 0.0f, 2)
            val cardColor = l0.O_2.d(4294441983L)
            val cornerRadius = 16f
            val cardBackground = androidx.compose.foundation.a_2.b(cardModifier, cardColor, I.e_2.a(cornerRadius))
            val cardPadding = 15f
            val cardContentModifier = C.w_2.b(
                androidx.compose.foundation.layout.a_2.l(cardBackground, cardPadding, 0.0f, 2), 1.0f
            )
            val cardPolicy = C.t_2.a(verticalArrangement, e0.b_2.m, composerImpl, 0)
            val cardHash = composerImpl.P
            val cardLocals = composerImpl.m()
            val cardMaterialized = e0.a_2.d(composerImpl, cardContentModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, cardPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, cardLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != cardHash) {
                k3.g_2.q(cardHash, composerImpl, cardHash, setHash)
            }
            S.d_2.T(composerImpl, cardMaterialized, setModifier)
            val title = k3.g_2.i(modifier, cardPadding, composerImpl, 2131689725, composerImpl)
            val titleColor = l0.O_2.d(4280497245L)
            val titleSize = com.facebook.appevents.m_2.s(20)
            val fontWeight = Q0.k_2.f
            P.I0_2.b(
                title, modifier, titleColor, titleSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composerImpl, 200112, 0, 131024
            )
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 26f))
            com.facebook.appevents.g_2.b(composerImpl, 0)
            composerImpl.p(true)

            // Pulsing button
            val pulse = w.d_2.f(
                w.d_2.n(composerImpl, 0), 1.0f, 0.9f,
                w.d_2.m(w.d_2.p(1000, 2, w.z_2.b), 2, 0L, 4), composerImpl, 29112, 0
            )
            val buttonModifier = androidx.compose.ui.graphics.a_2.b(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.f(
                        k3.g_2.e(modifier, 38f, composerImpl, modifier, 1.0f), 58f
                    ),
                    horizontalPadding, 0.0f, 2
                ),
                (pulse.c.value as Number).toFloat(),
                (pulse.c.value as Number).toFloat(),
                0.0f, 0.0f, null, false, 131068
            )
            composerImpl.U(407763409)
            val clickChanged = composerImpl.h(this)
            var onAgree = composerImpl.K()
            if (clickChanged || onAgree === empty) {
                onAgree = ClickHandlerLambda(this, 6)
                composerImpl.e0(onAgree)
            }
            composerImpl.p(false)
            val clickableModifier = a.a_2.i(buttonModifier, onAgree as () -> Unit)
            val gradientColors = arrayOf(
                l0.v_2(l0.O_2.d(4282159350L)),
                l0.v_2(l0.O_2.d(4283126778L))
            )
            val buttonBackground = androidx.compose.foundation.a_2.a(
                clickableModifier, d4.g_2.q(d5.n_2.c0(gradientColors)), I.e_2.a(cornerRadius)
            )
            val buttonPolicy = C.o_2.e(contentAlignment, false)
            val buttonHash = composerImpl.P
            val buttonLocals = composerImpl.m()
            val buttonMaterialized = e0.a_2.d(composerImpl, buttonBackground)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, buttonPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, buttonLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != buttonHash) {
                k3.g_2.q(buttonHash, composerImpl, buttonHash, setHash)
            }
            S.d_2.T(composerImpl, buttonMaterialized, setModifier)
            P.I0_2.b(
                a.a_2.y(composerImpl, 2131689694), modifier, baseColor, com.facebook.appevents.m_2.s(18),
                Q0.k_2.e, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, composerImpl, 200112, 0, 130512
            )
            composerImpl.p(true)

            // Privacy policy and terms links
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, horizontalPadding))
            composerImpl.U(407812880)
            val builder = L0.c_2()
            builder.c(a.a_2.y(composerImpl, 2131689566))
            builder.f("privacy_policy", "privacy_policy")
            composerImpl.U(407819639)
            val privacyStyle = builder.g(
                L0.D_2(
                    l0.O_2.d(4282611192L), 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, 65530
                )
            )
            // The finally makes sure every g(...) is matched by e(...) on the same value, even if
            // appending the text throws.
            try {
                builder.c(" " + a.a_2.y(composerImpl, 2131689922) + " | ")
            } finally {
                builder.e(privacyStyle)
            }
            composerImpl.p(false)
            builder.d()
            builder.f("terms_of_service", "terms_of_service")
            composerImpl.U(407834544)
            val termsStyle = builder.g(
                L0.D_2(
                    l0.O_2.d(4282611192L), 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, 65530
                )
            )
            try {
                builder.c(a.a_2.y(composerImpl, 2131689995))
            } finally {
                builder.e(termsStyle)
            }
            composerImpl.p(false)
            builder.d()
            val links = builder.h()
            composerImpl.p(false)
            val linkTextSize = com.facebook.appevents.m_2.s(14)
            val linkTextColor = l0.O_2.d(4288522685L)
            val linkStyle = L0.M_2(linkTextColor, linkTextSize, fontWeight, null, 0L, 3, 0L, 16744440)
            val linksModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), cardPadding, 0.0f, 2
            )
            composerImpl.U(407858201)
            val linksChanged = composerImpl.f(links) or composerImpl.h(context)
            var onLinkClick = composerImpl.K()
            // ActionHandler captures links and context, so it is rebuilt whenever either check
            // reports a change rather than keeping old values.
            if (linksChanged || onLinkClick === empty) {
                onLinkClick = ActionHandler(5, links, context)
                composerImpl.e0(onLinkClick)
            }
            composerImpl.p(false)
            J.a0_2.c(
                links, linksModifier, linkStyle, false, 0, 0, null, onLinkClick as (Int) -> Unit,
                composerImpl, 48
            )
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, smallSpacing))
            composerImpl.p(true)
        }
        val scope = composerImpl.t()
        // The dispatcher is attached only when t() returns a non-null scope. Otherwise nothing is
        // set.
        if (scope != null) {
            scope.d = ActionDispatcher(changed, 10, this)
        }
    }

    fun showTimer(onFinish: () -> Unit, composer: S.n_2, changed: Int) {
        val composerImpl = composer as S.r_2
        composerImpl.W(1614156335)
        // Bit 4 is set when the check on onFinish reports a change and bit 2 when it does not.
        // This applies only if changed does not already carry bits from 6.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.h(onFinish)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 32 and 16 record the same thing for this activity. This runs only when changed has
        // no bits in 0x30.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.h(this)) 32 else 16
        }
        // 0x13 keeps bits 16, 2 and 1. A value of 18 means both parameters carry the "unchanged"
        // flags 2 and 16 and bit 1 is clear. For example, changed = 0 with both checks false gives
        // dirty = 2 or 16 = 18. Only then, and only if B() also returns true, is the body skipped.
        if ((dirty and 0x13) == 18 && composerImpl.B()) {
            composerImpl.P()
        } else {
            // startTime is read again on every pass through this branch and goes into the effect's
            // change check, so each pass hands it a fresh value.
            val startTime = System.currentTimeMillis()
            composerImpl.U(594625626)
            var progress = composerImpl.K()
            val empty = S.m_2.a
            if (progress === empty) {
                progress = w.d_2.a(0.0f)
                composerImpl.e0(progress)
            }
            val animatable = progress as w.c_2
            composerImpl.p(false)
            val platformService = composerImpl.k(D0.v0_2.r) as D0.h1_2
            val splashState = u0.c_2.B(composerImpl)
            composerImpl.U(594636267)
            // The effect is rebuilt when onFinish (dirty bits 0xe equal 4), this, the platform
            // service, the animatable, splashState or startTime reports a change. Otherwise the
            // earlier SplashFlowCoroutine is reused.
            val effectChanged = ((dirty and 0xe) == 4) or (composerImpl.h(this) or
                composerImpl.f(platformService) or composerImpl.h(animatable) or
                composerImpl.h(splashState) or composerImpl.e(startTime))
            var effect = composerImpl.K()
            if (effectChanged || effect === empty) {
                effect = SplashFlowCoroutine(this, animatable, platformService, splashState, startTime, onFinish, null)
                composerImpl.e0(effect)
            }
            composerImpl.p(false)
            S.d_2.f(composerImpl, Unit, effect as suspend CoroutineScope.() -> Unit)
            com.facebook.appevents.g_2.d((animatable.d() as Number).toFloat(), composerImpl, 0)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = ActivityLambda(this, changed, 11, onFinish)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.startup.AppHelper.saveAndApplyChannel("user")
        // The flag is stored before initOnce and the "first_open" event, so a later launch that
        // sees it skips this whole block.
        if (!CleanApplication.prefs.getBoolean("hasShowFirstPage", false)) {
            val writer = CleanApplication.prefs.edit()
            writer.putBoolean("hasShowFirstPage", true)
            // apply() writes the preference asynchronously, while the in-memory value is visible
            // to the next read straight away.
            writer.apply()
            app.startup.AppHelper.initOnce(this)
            AnalyticsUtils.trackEvent("first_open")
        }
        lifecycleScope.launch(block = LaunchIntentHandler(this, null))
    }

    companion object {
        @JvmField
        var adsAllowed = false

        @JvmField
        var adShowState: String = ""

        @JvmField
        var lastShowTime: Long = 0

        /**
         * Read once when the companion is initialised. A later write to "showedSplashAd" does not
         * change this unless the field is assigned again.
         */
        @JvmField
        var openAdPlacement: String =
            if (CleanApplication.prefs.getBoolean("showedSplashAd", false)) "OpenStart" else "OpenStartFirst"

        @JvmField
        val splashColors = S.d_2.M(emptyList<Any>(), S.T_2.f)

        @JvmStatic
        suspend fun checkConsent(activity: SplashActivity): Boolean {
            // Once adsAllowed is true, every later call returns immediately, with no consent
            // request and no "sdk_request" event.
            if (adsAllowed) {
                return true
            }
            AnalyticsUtils.trackEvent("sdk_request", params = EventBundleFiller(24))
            // The same ConsentCallbackWrapper backs both the success and the failure listener, so
            // either outcome resumes this one continuation with its Boolean. The call stays
            // suspended until one of them fires or the coroutine is cancelled.
            val infoUpdated = suspendCancellableCoroutine<Boolean> { cont ->
                val consentManager = ConsentManager.get(activity)
                val callback = ConsentCallbackWrapper(cont, 0)
                val debugSettings = ConsentDebugSettings.Builder(activity).build()
                val requestParameters = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings).build()
                val onSuccess = ConsentInfoCallback(callback)
                val onFailure = ConsentInfoCallback(callback)
                consentManager.consentInformation.requestConsentInfoUpdate(
                    activity, requestParameters, onSuccess, onFailure
                )
            }
            // If the info update reports false, adsAllowed is left as it was and the form is never
            // attempted.
            if (infoUpdated) {
                adsAllowed = suspendCancellableCoroutine { cont ->
                    val consentManager = ConsentManager.get(activity)
                    val onDone = ConsentDoneAction(9, cont, consentManager)
                    val consentInformation = consentManager.consentInformation
                    // When ads can already be requested, no form is loaded: adShowState becomes
                    // "no_show" and onDone runs at once.
                    if (consentInformation.canRequestAds()) {
                        adShowState = "no_show"
                        onDone.onDone()
                    } else {
                        // Otherwise the form is loaded asynchronously, and whichever of the form
                        // or load-failure callbacks reaches onDone first is what resumes the
                        // continuation.
                        UserMessagingPlatform.loadConsentForm(
                            activity,
                            AdEntity(consentManager, 9, activity, onDone),
                            CallbackAdapter(onDone, 26)
                        )
                    }
                    // Resume here only if nothing has resumed the continuation yet
                    if (consentInformation.canRequestAds() && cont.isActive) {
                        // Resuming a continuation that has already been resumed throws
                        // IllegalStateException, so the isActive check must stay in front of this
                        // call.
                        cont.resume(true)
                    }
                    // This is logged as soon as the branch above has started, before any form
                    // result arrives, so it does not carry the user's answer.
                    AnalyticsUtils.logEvent("sdk_request_result", params = UmpEventLogger.INSTANCE)
                }
            }
            // The result is also kept in adsAllowed, so later callers take the early return above.
            return adsAllowed
        }
    }
}
