package app.rule

import app.ads.AdEventHandler
import app.bean.ConfigAd

/** The server's config of the app-open placement ("open"); null until the config has come. */
object ProtectModeRule {
    val config: ConfigAd? get() = AdEventHandler.instance.configAds["open"]
}

/** Whether the placement is switched on (the config's openAd). */
val ConfigAd.adEnabled: Boolean get() = openAd
