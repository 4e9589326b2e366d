package app.push

import app.adjust.ConfigManager

/** Server settings for repeating a push tip (MoreNoticeType, MoreNoticeTime, SamMoreNoticeTime). */
object PushConfig {
    /** 2 repeats after screen unlocks only, 3 after every event; anything else posts once. */
    fun noticeType(): Int = ConfigManager.config?.moreNoticeType ?: 0

    fun repeatCount(): Int = ConfigManager.config?.moreNoticeTime ?: 0

    fun samsungRepeatCount(): Int = ConfigManager.config?.samMoreNoticeTime ?: 0
}
