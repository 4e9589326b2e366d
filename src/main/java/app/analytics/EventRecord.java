/*
 * Mutable holder for one analytics event read by EventDispatcher: its type, name, properties,
 * target token, dispatch mode and send mode.
 */
package app.analytics;

import app.events.EventType;

import org.json.JSONObject;

public final class EventRecord {

    public EventType type;

    public String eventName;

    public JSONObject properties;

    public String token;

    public int mode;

    // 0 - autoTrack, 2 - trackWithDebugOnly
    public int sendMode = 0;
}
