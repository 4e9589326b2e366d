/*
 * App-wide settings: a nullable ConfigAd list, guide flags, notice timings and types, and a nested
 * ForceConfig, all handled by GlobalBeanSerializer.
 */
package app.bean

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Only configAd has a default, so it is the only key that input may omit.
 */
@Serializable(with = GlobalBeanSerializer::class)
data class GlobalBean(
    /**
     * 所有的广告配置信息
     */
    val configAd: List<ConfigAd>? = emptyList(),
    /**
     * 是否显示新手引导
     */
    val beginnerGuide: Boolean?,
    val intGuide: Boolean?,
    val jobTime: Double?,
    val workTime: Double?,
    val spNoticeTime: Double?,
    val homeNoticeTime: Double?,
    val norNoticeTime: Double?,
    val widgetsType: Int?,
    val faAliveReport: Boolean?,
    val fixedNoticeType: Int?,
    val normalNoticeType: Int?,
    val moreNoticeType: Int?,
    val moreNoticeTime: Int?,
    val samMoreNoticeTime: Int?,
    val forceConfig: ForceConfig?,
) {
    companion object {
        /**
         * Slot 0 holds the ConfigAd list serializer, which GlobalBeanSerializer reads with !!; the
         * other fifteen slots are null.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            ListSerializer(ConfigAdSerializer), null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null
        )
    }
}
