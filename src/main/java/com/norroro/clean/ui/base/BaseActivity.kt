/*
 * Base activity for the app's screens that sets edge-to-edge bar styles, shows a Compose screen
 * and offers two helpers to subclasses. launchForResult starts an intent through a launcher
 * registered in onCreate and passes the result to the callback stored for that launch. awaitFocus
 * suspends callers until onWindowFocusChanged reports that the window has focus. Both helpers rely
 * on state that onCreate and the focus callback keep up to date.
 */
package com.norroro.clean.ui.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import app.permission.GuideScreenContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.startup.Analytics
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Latest window focus state, false until the first onWindowFocusChanged call.
     */
    private val focusFlow = MutableStateFlow(false)

    // Suspends until the window has gained focus.
    suspend fun awaitFocus() {
        // first { it } returns at once if focus is already true, otherwise it suspends until the
        // flow turns true.
        focusFlow.first { it }
    }

    /**
     * Only one callback slot: a second launchForResult before the first result arrives replaces
     * the earlier callback.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    fun launchForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        Analytics.prepareExternalLaunch()
        resultCallback = callback
        resultLauncher.launch(intent)
    }

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher must be registered here, before the activity is started, or launch() would
        // fail.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { resultCallback?.invoke(it) }

        // Only CleanActivity gets a white navigation bar; every other subclass gets a transparent
        // one.
        val isCleanActivity = when (this) {
            is CleanActivity -> true
            else -> false
        }

        val lightStatusBarColor = Color.WHITE
        val light = SystemBarStyle.light(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
        )
        val dark = when (isCleanActivity) {
            true -> SystemBarStyle.light(lightStatusBarColor, lightStatusBarColor)
            false -> SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }

        // Applied before super.onCreate so the bar styles are set before any content is shown.
        enableEdgeToEdge(
            statusBarStyle = light,
            navigationBarStyle = dark
        )

        super.onCreate(savedInstanceState)
        setContent { GuideScreenContent(this, 2).Content() }
    }


    @Composable
    abstract fun setComposeContent()


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Setting true releases every coroutine suspended in awaitFocus.
        focusFlow.value = hasFocus
    }


}
