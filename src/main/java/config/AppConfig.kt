package config

import app.ui.compose.getSettingsConfig

/**
 * Texts of the force-update dialog on the home screen: the server config's (GlobalBean.forceConfig:
 * upgradeTitle, upgradeMsg, appUpdate) as the fetch stored it in ConfigManager; null shows the app's
 * own texts and a dialog that can be closed.
 */
object AppConfig {
    data class ForceNotice(val title: String?, val message: String?, val isForce: Boolean)

    val forceConfig: ForceNotice?
        get() = getSettingsConfig()?.let { ForceNotice(it.upgradeTitle, it.upgradeMsg, it.appUpdate == true) }
}
