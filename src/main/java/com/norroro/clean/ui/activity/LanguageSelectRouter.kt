package com.norroro.clean.ui.activity

import android.app.Activity
import android.content.Intent
import com.norroro.clean.SplashActivity

/** Leaves the language screen for the home screen, through the splash (as ClickAction kind 0 does). */
object LanguageSelectRouter {
    fun openMainScreen(activity: Activity) {
        activity.startActivity(
            SplashActivity.redirectToSplash(activity, Intent(activity, MainActivity::class.java).putExtra("tabKey", 0))
        )
        activity.finish()
    }
}
