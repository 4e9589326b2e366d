/*
 * Receives Firebase Cloud Messaging tokens and messages. Every token, including the one fetched
 * when the service is created, goes through onNewToken, which hands it to Adjust and Facebook app
 * events. A high-priority message reports analytics, shows the resident notification and shows one
 * push of the least recently shown type.
 */
package com.norroro.clean.service

import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.notify.PushType
import app.processtrack.ProcessStateTracker
import cleanservice.DispatchingFunction
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norroro.clean.CleanApplication

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onCreate() {
        super.onCreate()
        // Forwards the current token even if the system does not call onNewToken in this process;
        // a failed fetch is ignored.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { if (it.isSuccessful) it.result?.let(::onNewToken) }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        app.startup.AppHelper.saveAndApplyChannel("fcm")
        // originalPriority is the priority the sender requested, while the check below uses the
        // delivered priority, which can be lower; tracking and display are therefore gated
        // separately.
        if (remoteMessage.originalPriority == RemoteMessage.PRIORITY_HIGH) {
            AnalyticsUtils
                .trackEvent("fcm_receive") { DispatchingFunction(remoteMessage, defaultValue)(it) }
        }
        "From: " + remoteMessage.from + ", 优先级： " + remoteMessage.priority
        if (remoteMessage.priority == RemoteMessage.PRIORITY_HIGH) {
            val notifyManager = NotifyManager
            notifyManager.showResidentNotification()
            // 选出最久未展示过的推送类型
            val showPushNotification = PushType.entries.map {
                Pair(
                    it,
                    notifyManager.getLastShowTime(it.javaClass)
                )
            }
                .minByOrNull { it.second }?.let {
                    notifyManager.showPushNotification(it.first, "high_fcm")
                } ?: false
            if (showPushNotification) {
                // The counter only increases when a push was actually shown.
                ProcessStateTracker.incrementNormalNotifyCount()
            }
        }
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            // Adjust's helper inspects non-empty data payloads for its uninstall-detection
            // messages.
            Util.isAdjustUninstallDetectionPayload(remoteMessage.data)
        }
        val notification = remoteMessage.notification
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Adjust.setPushToken(token, applicationContext)
        AppEventsLogger.setPushNotificationsRegistrationId(token)
    }

    companion object {
        const val defaultValue = 0
    }
}
