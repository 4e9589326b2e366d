/*
 * Reports ad lifecycle events, with the event chosen by kind. Kind 0 is a request, 1 a match, 2 a
 * request result, 3 a click, and any other value a close. Kinds 0, 1 and 3 first send an Adjust
 * event with the same four callback parameters, then log an analytics event. Kinds 2 and others
 * only log analytics. As a Function3, it can be handed around as a callback that takes the entity,
 * a source string and a show count.
 */
package ads2

import events.AppAdEventCallback

// kind selects which ad event is reported
internal class AdEventTracker(
    private val kind: Int,
) : Function3<AdEntity, String, Int, Unit> {

    /**
     * The unit name, placement and type are read from ad.request once and shared by every branch
     * below.
     */
    override fun invoke(ad: AdEntity, source: String, showTimes: Int) {
        val info = ad.request
        val unitId = info.adId.unitName
        val agentName = info.place
        val adType = info.adId.type

        when (kind) {
            // The (info, showTimes, ad, source) constructor makes AdLogBundleWriter write
            // result_type "fail" together with clean_size and info.
            2 -> {
                app.analytics2.AnalyticsUtils.logEvent(
                    app.analytics2.AnalyticsUtils.analyticsInstance,
                    "ad_request_result",
                    AdLogBundleWriter(info, showTimes, ad, source),
                    2,
                )
            }
            3 -> {
                // Each Adjust event is built the same way: the token string, then unitId, source,
                // agentName and adType as callback parameters; only kind 1 adds a fifth.
                val adjustEvent = com.adjust.sdk.AdjustEvent("ADJUST_CLICK_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("adUnit", unitId)
                adjustEvent.addCallbackParameter("adRevenue", source)
                adjustEvent.addCallbackParameter("adSite", agentName)
                adjustEvent.addCallbackParameter("adType", adType)
                com.adjust.sdk.Adjust.trackEvent(adjustEvent)

                // The analytics write happens after Adjust.trackEvent, so both receive the click.
                app.analytics2.AnalyticsUtils.logEvent(
                    app.analytics2.AnalyticsUtils.analyticsInstance,
                    "ad_click_self",
                    AdEventCallback(1, source, ad),
                    2,
                )

                // The built string is never used, so it has no effect on what gets reported.
                StringBuilder()
                    .append("点击事件: 事件码=")
                    .append("ADJUST_CLICK_EVENT_TOKEN")
                    .append(", 广告位=")
                    .append(agentName)
                    .append("， 广告id=")
                    .append(unitId)
                    .append(", 渠道=")
                    .append(source)
                    .append(", 广告类型=")
                    .append(adType)
            }
            0 -> {
                val adjustEvent = com.adjust.sdk.AdjustEvent("ADJUST_REQUEST_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("adUnit", unitId)
                adjustEvent.addCallbackParameter("adRevenue", source)
                adjustEvent.addCallbackParameter("adSite", agentName)
                adjustEvent.addCallbackParameter("adType", adType)
                com.adjust.sdk.Adjust.trackEvent(adjustEvent)

                app.analytics2.AnalyticsUtils.logEvent(
                    app.analytics2.AnalyticsUtils.analyticsInstance,
                    "ad_request",
                    AppAdEventCallback(
                        info,
                        17,
                    ),
                    2,
                )

                StringBuilder()
                    .append("请求事件: 事件码=")
                    .append("ADJUST_REQUEST_EVENT_TOKEN")
                    .append(", 广告id=")
                    .append(unitId)
                    .append(", 渠道=")
                    .append(source)
                    .append(", 广告位=")
                    .append(agentName)
                    .append("， 广告类型=")
                    .append(adType)
            }
            1 -> {
                val adjustEvent = com.adjust.sdk.AdjustEvent("ADJUST_MATCH_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("adUnit", unitId)
                adjustEvent.addCallbackParameter("adRevenue", source)
                adjustEvent.addCallbackParameter("adSite", agentName)
                adjustEvent.addCallbackParameter("adType", adType)
                val price = ad.priceValue
                // The parameter is skipped only for a price of exactly 0.0. A null price is still
                // sent, as the text "null". For example, 0.0 sends nothing, 1.5 sends "1.5" and
                // null sends "null".
                if (price == null || price != 0.0) {
                    adjustEvent.addCallbackParameter(
                        "remember",
                        ad.priceValue.toString(),
                    )
                }
                com.adjust.sdk.Adjust.trackEvent(adjustEvent)

                // Unlike kind 2, this uses the (info, source, showTimes, ad) constructor, which
                // writes result_type "pass" and process_type.
                app.analytics2.AnalyticsUtils.logEvent(
                    app.analytics2.AnalyticsUtils.analyticsInstance,
                    "ad_request_result",
                    AdLogBundleWriter(info, source, showTimes, ad),
                    2,
                )

                StringBuilder()
                    .append("匹配事件: 事件码=")
                    .append("ADJUST_MATCH_EVENT_TOKEN")
                    .append(", 广告id=")
                    .append(unitId)
                    .append(", 渠道=")
                    .append(source)
                    .append(", 广告位=")
                    .append(agentName)
                    .append("， 广告类型=")
                    .append(adType)
                    .append(", 价值=")
                    .append(ad.priceValue)
            }
            else -> {
                // Any kind outside 0 to 3 falls through to this close event, so a wrong kind value
                // is reported as a close.
                app.analytics2.AnalyticsUtils.logEvent(
                    app.analytics2.AnalyticsUtils.analyticsInstance,
                    "ad_close",
                    AdEventCallback(2, source, ad),
                    2,
                )
            }
        }
    }
}
