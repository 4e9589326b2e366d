// Stand-in for the app's config server (placeholder https://config.example): a small HTTP server on
// 127.0.0.1 for runs and tests. It answers ConfigManager's config post with one fixed config in the
// app's format (returnCode, responseMsg, resp = GlobalBean): AdMob units for the app's placements.
// It keeps each Adjust report (AdjustClient.reportAdjust) and answers it with status 200.
// start() points the app's setting (system property app.config.url) at it.
package localserver

object ConfigServer : LocalJsonServer("app.config.url") {
    /** The bodies of the Adjust reports received (path adjust), oldest first. */
    val adjustReports = java.util.concurrent.CopyOnWriteArrayList<String>()

    private fun place(name: String, type: String) =
        """{"openAdv":true,"ad_local":"$name","innerArrays":[{"unitName":"local-$name","type":"$type","weight":1}]}"""

    /** The config served: a GlobalBean with an AdMob unit for each placement the code uses. */
    val config = """{"returnCode":200,"responseMsg":"success","resp":{"configAd":[""" +
        listOf(place("open", "ad_open"), place("open_bottom", "ad_open"), place("inter", "ad_inter"),
            place("ExitNative", "ad_native"), place("SettingNative", "ad_native"), place("AppProcessResult", "ad_native"))
            .joinToString(",") +
        """],"BeginnerGuide":false,"intGuide":false,"jobTime":null,"workTime":null,"SpNoticeTime":null,""" +
        """"HomeNoticeTime":null,"NorNoticeTime":null,"WidgetsType":null,"FAAliveReport":false,"FixedNoticeType":null,""" +
        """"NormalNoticeType":null,"MoreNoticeType":null,"MoreNoticeTime":null,"SamMoreNoticeTime":null,"forceConfig":null}}"""

    override fun answer(method: String, body: String) =
        if (method == "POST" && body.contains("\"adjustId\"")) { adjustReports += body; """{"status":200,"msg":"success"}""" }
        else if (method == "POST") config else """{"returnCode":400,"responseMsg":"bad request","resp":null}"""
}
