/*
 * Exposes an analytics API as a thin facade: each instance method forwards its arguments unchanged
 * to one wrapped h2_2 object and returns that object's result, adding no checks, caching or state
 * of its own. Instances come either from the constructor with an existing h2_2 or from create,
 * which passes the context, identifiers and bundle to the static h2_2.g and returns what y gives
 * back on its result.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h2_2;

import java.util.List;
import java.util.Map;

import y5.u_2;

public class AnalyticsLogger {

    /**
     * Set once in the constructor and never replaced, so every call on one AnalyticsLogger goes to
     * the same underlying object.
     */
    private final h2_2 logger;

    /**
     * Adds no members of its own; it only lets callers of addListener pass a type named in this
     * package.
     */
    public interface EventListener extends u_2 {
    }

    public AnalyticsLogger(h2_2 logger){
        this.logger = logger;
    }

    public static AnalyticsLogger create(Context context, String gaAppId, String appId, String adAppId, Bundle bundle) {
        return h2_2.g(context, gaAppId, appId, adAppId, bundle).y();
    }

    public void setUserId(String userId) {
        logger.A(userId);
    }

    public void logEvent(String origin, String name, Bundle params) {
        logger.r(origin, name, params);
    }

    public void removeUserProperty(String name) {
        logger.D(name);
    }

    public long getSessionId() {
        return logger.b();
    }

    public String getAppInstanceId() {
        return logger.G();
    }

    public String getAppName() {
        return logger.H();
    }

    public List<Bundle> getConditionalUserProperties(String origin, String prefix) {
        return logger.h(origin, prefix);
    }

    public String getCurrentScreenName() {
        return logger.I();
    }

    public String getCurrentScreenClass() {
        return logger.J();
    }

    public String getGmpAppId() {
        return logger.K();
    }

    public int getMaxUserProperties(String origin) {
        return logger.a(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        return logger.i(origin, prefix, includeInternal);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle params) {
        logger.B(origin, name, params);
    }

    public void setEventParameters(Bundle params) {
        // Same call as getEventParameters but with false as the flag, and the returned Bundle is
        // dropped.
        logger.c(params,false);
    }

    public Bundle getEventParameters(Bundle params) {
        return  logger.c(params,true);
    }

    public void addListener(EventListener listener) {
        logger.u(listener);
    }

    public void setConsent(Bundle bundle) {
        logger.l(bundle);
    }
    public void setDefaultConsent(Bundle bundle) {
        logger.z(bundle);
    }


    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        logger.k(activity, screenName, screenClass);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // The trailing true is fixed here, so callers of this method cannot choose it.
        logger.t(origin, name, value, true);
    }

    public final void setMeasurementEnabled(boolean enabled) {
        logger.v(enabled);
    }
}
