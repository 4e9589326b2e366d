package config

/**
 * Texts of the force-update dialog on the home screen. The server config (GlobalBean.forceConfig:
 * upgradeTitle, upgradeMsg, appUpdate) is stored here when it is fetched; null shows the app's
 * own texts and a dialog that can be closed.
 */
object AppConfig {
    data class ForceNotice(val title: String?, val message: String?, val isForce: Boolean)

    var forceConfig: ForceNotice? = null
}
