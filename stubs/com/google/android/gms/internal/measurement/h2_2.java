// Stand-in for Google's measurement service (not served): keeps what it is told in memory. See README, "stubs".
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import app.analytics.AnalyticsLogger;
import y5.u_2;

public class h2_2 {
    /** Most user properties one origin may hold; further names are dropped. */
    private static final int MAX_USER_PROPERTIES = 25;

    private final Context context;
    private final String gmpAppId;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final long sessionId = System.currentTimeMillis() / 1000;
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    private final Bundle eventParameters = new Bundle();
    private final Bundle consent = new Bundle();
    private final Set<u_2> listeners = new CopyOnWriteArraySet<>();
    private String screenName;
    private String screenClass;
    private boolean enabled = true;

    private h2_2(Context context, String gmpAppId, Bundle bundle) {
        this.context = context.getApplicationContext();
        this.gmpAppId = gmpAppId;
        if (bundle != null) {
            eventParameters.putAll(bundle);
        }
    }

    public static h2_2 g(Context context, String gaAppId, String appId, String adAppId, Bundle bundle) {
        return new h2_2(context, gaAppId, bundle);
    }

    public AnalyticsLogger y() {
        return new AnalyticsLogger(this);
    }

    /** The user id is kept as the internal user property "_id". */
    public void A(String userId) {
        t("app", "_id", userId, true);
    }

    public synchronized void r(String origin, String name, Bundle params) {
        if (!enabled) {
            return;
        }
        Bundle event = new Bundle(eventParameters);
        if (params != null) {
            event.putAll(params);
        }
        events.add(event);
        long now = System.currentTimeMillis();
        for (u_2 listener : listeners) {
            listener.a(origin, name, new Bundle(event), now);
        }
    }

    public synchronized void D(String name) {
        userProperties.remove(name);
    }

    public long b() {
        return sessionId;
    }

    public String G() {
        return appInstanceId;
    }

    public String H() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Conditional properties of the origin (all when null) whose names start with the prefix. */
    public synchronized List<Bundle> h(String origin, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties.values()) {
            if ((origin == null || origin.equals(property.getString("origin")))
                    && property.getString("name").startsWith(prefix == null ? "" : prefix)) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    public String I() {
        return screenName;
    }

    public String J() {
        return screenClass;
    }

    public String K() {
        return gmpAppId;
    }

    public int a(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** User properties whose names start with the prefix; internal ones ("_" names) only on request. */
    public synchronized Map<String, Object> i(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map.Entry<String, Object> property : userProperties.entrySet()) {
            String name = property.getKey();
            if (name.startsWith(prefix == null ? "" : prefix) && (includeInternal || !name.startsWith("_"))) {
                found.put(name, property.getValue());
            }
        }
        return found;
    }

    /** Replaces the conditional property of the same origin and name. */
    public synchronized void B(String origin, String name, Bundle params) {
        Bundle property = params == null ? new Bundle() : new Bundle(params);
        property.putString("origin", origin);
        property.putString("name", name);
        conditionalProperties.put(origin + "/" + name, property);
    }

    /** Adds the parameters to those every event carries; answers the whole set when asked. */
    public synchronized Bundle c(Bundle params, boolean answer) {
        if (params != null) {
            eventParameters.putAll(params);
        }
        return answer ? new Bundle(eventParameters) : null;
    }

    public void u(u_2 listener) {
        listeners.add(listener);
    }

    public synchronized void l(Bundle bundle) {
        consent.putAll(bundle);
    }

    /** Default consent fills only the kinds not yet set. */
    public synchronized void z(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (!consent.containsKey(key)) {
                consent.putString(key, bundle.getString(key));
            }
        }
    }

    public synchronized void k(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass != null ? screenClass : activity.getClass().getSimpleName();
    }

    /** A null value removes the property. */
    public synchronized void t(String origin, String name, Object value, boolean fromApp) {
        if (value == null) {
            userProperties.remove(name);
        } else if (userProperties.containsKey(name) || userProperties.size() < MAX_USER_PROPERTIES) {
            userProperties.put(name, value);
        }
    }

    public synchronized void v(boolean enabled) {
        this.enabled = enabled;
    }
}
