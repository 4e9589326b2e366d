package com.norroro.clean.ui.activity

import androidx.compose.runtime.mutableStateOf
import app.clean.task.ClickAction
import app.language.LanguageManager

/** Leaves the language screen for the home screen, through the splash: ClickAction kind 0, its "from" the app's locale. */
object LanguageSelectRouter {
    fun openMainScreen(activity: LanguageActivity) {
        ClickAction(activity, activity, mutableStateOf<Any?>(LanguageManager.findLocale(activity))).invoke()
    }
}
