/*
 * Static helpers that each wrap one Android framework constructor, returning a touch-delegate info
 * or a routing-session builder, plus one empty no-argument method.
 */
package androidx.lifecycle;

import android.media.RoutingSessionInfo;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final /* synthetic */ class ProcessLifecycleOwner$3$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    /**
     * Starts a builder copied from an existing session, so its fields can be changed before
     * building a new one.
     */
    public static /* synthetic */ RoutingSessionInfo.Builder m(RoutingSessionInfo routingSessionInfo) {
        return new RoutingSessionInfo.Builder(routingSessionInfo);
    }

    /**
     * Starts a builder from just a session id and client package name.
     */
    public static /* synthetic */ RoutingSessionInfo.Builder m(String id, String clientPackageName) {
        return new RoutingSessionInfo.Builder(id, clientPackageName);
    }
}
