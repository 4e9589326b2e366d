// Stand-in for the external "XAction" guide framework that shows guide scenes (for example the
// page that asks for the notification permission). No guide actions are configured in this build,
// so findAction finds none and no scene is shown.
package app.background.monitor

import android.content.Context
import android.util.Log

class XAction(val name: String, val label: String)

class XScene(val context: Context, val action: XAction, val mode: ScreenMode)

enum class ScreenMode { PAGE }

object XActionStorage {
    private val actions = mutableMapOf<String, XAction>()

    fun findAction(name: String, label: String): XAction? = actions[name]
}

object XActionController {
    fun createScene(
        context: Context,
        action: XAction,
        extras: Any?,
        mode: ScreenMode,
        listener: Any?,
        tag: Any?,
        force: Boolean
    ): XScene? = XScene(context, action, mode)

    fun onUiShow(scene: XScene) {
        Log.i("XAction", "show ${scene.action.name} (${scene.action.label})")
    }
}
