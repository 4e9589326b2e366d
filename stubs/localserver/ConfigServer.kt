// Stand-in for the app's config server (placeholder https://config.example): a small HTTP server on
// 127.0.0.1 for runs and tests. It answers ConfigManager's config post with its config in the app's
// format (returnCode, responseMsg, resp = GlobalBean): AdMob units for the app's placements, then the
// other fields (guides, notice types, forceConfig), which the start command's `config` step sets.
// It keeps each Adjust report (AdjustClient.reportAdjust) and answers it with status 200.
// start() points the app's setting (system property app.config.url) at it.
package localserver

object ConfigServer : LocalJsonServer("app.config.url") {
    /** The bodies of the Adjust reports received (path adjust), oldest first. */
    val adjustReports = java.util.concurrent.CopyOnWriteArrayList<String>()

    private fun place(name: String, type: String) =
        """{"openAdv":true,"ad_local":"$name","innerArrays":[{"unitName":"local-$name","type":"$type","weight":1}]}"""

    /** The GlobalBean fields served after configAd, as JSON values; the start command's `config` step changes them. */
    val fields = linkedMapOf("BeginnerGuide" to "false", "intGuide" to "false", "jobTime" to "null", "workTime" to "null",
        "SpNoticeTime" to "null", "HomeNoticeTime" to "null", "NorNoticeTime" to "null", "WidgetsType" to "null",
        "FAAliveReport" to "false", "FixedNoticeType" to "null", "NormalNoticeType" to "null", "MoreNoticeType" to "null",
        "MoreNoticeTime" to "null", "SamMoreNoticeTime" to "null", "forceConfig" to "null")

    /** The config served: a GlobalBean with an AdMob unit for each placement the code uses, then [fields]. */
    val config get() = """{"returnCode":200,"responseMsg":"success","resp":{"configAd":[""" +
        listOf(place("open", "ad_open"), place("open_bottom", "ad_open"), place("inter", "ad_inter"),
            place("ExitNative", "ad_native"), place("SettingNative", "ad_native"), place("AppProcessResult", "ad_native"))
            .joinToString(",") + "]," + fields.entries.joinToString(",") { (k, v) -> "\"$k\":$v" } + "}}"

    override fun answer(method: String, body: String) =
        if (method == "POST" && body.contains("\"adjustId\"")) { adjustReports += body; """{"status":200,"msg":"success"}""" }
        else if (method == "POST") config else """{"returnCode":400,"responseMsg":"bad request","resp":null}"""
}
