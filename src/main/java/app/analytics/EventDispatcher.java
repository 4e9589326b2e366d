/*
 * Sends analytics event records to ThinkingAnalyticsSDK instances: register hands a record to
 * allInstances inside a callback object and then keeps it in a shared static list, and dispatch
 * decides, per record and SDK instance, whether and how to send it.
 */
package app.analytics;

import app.events.EventType;

import android.text.TextUtils;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.util.ArrayList;

public abstract class EventDispatcher {

    /**
     * Records are appended in registration order and shared by every caller of register.
     */
    public static final ArrayList pendingRecords = new ArrayList<>();

    public static void register(EventRecord eventRecord) {
        ThinkingAnalyticsSDK.allInstances(new app.callbacks.ChildCounterFactory(eventRecord, 7));

        pendingRecords.add(eventRecord);
    }

    /**
     * Mode 0 or below never sends; mode 2 with token "a" against SDK token "b" is skipped too.
     */
    public static void dispatch(EventRecord eventRecord, ThinkingAnalyticsSDK analyticsSDK) {
        int mode = eventRecord.mode;
        boolean shouldSend = false;
        // mode 1 follows the auto-push setting; mode 2 and above need an empty or matching token
        if (mode == 1) {
            shouldSend = analyticsSDK.mConfig.mEnableAutoPush;
        } else if (mode >= 2
                && (TextUtils.isEmpty(eventRecord.token)
                || TextUtils.equals(analyticsSDK.mConfig.mToken, eventRecord.token))) {
            shouldSend = true;
        }
        if (shouldSend) {
            EventType type = eventRecord.type;
            if (type == EventType.TRACK) {
                // Only sendMode 0 or 2 sends a TRACK event; any other value drops it.
                int sendMode = eventRecord.sendMode;
                if (sendMode == 0) {
                    analyticsSDK.autoTrack(eventRecord.eventName, eventRecord.properties);
                } else if (sendMode == 2) {
                    analyticsSDK.trackWithDebugOnly(eventRecord.eventName, eventRecord.properties);
                }
            } else if (type == EventType.USER_SET) {
                // USER_SET sends only the properties; event types other than TRACK and USER_SET
                // send nothing.
                analyticsSDK.user_set(eventRecord.properties);
            }
        }
    }
}
