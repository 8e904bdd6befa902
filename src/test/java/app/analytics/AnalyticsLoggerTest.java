/*
 * Drives AnalyticsLogger end to end: a listener sees a logged event with the default parameters
 * merged in, and user properties and the user id read back through getUserProperties.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void logsAnEventAndAUserPropertyAndReadsThemBack() {
        AnalyticsLogger logger = AnalyticsLogger.create(RuntimeEnvironment.getApplication(), "1:2:android:3", "app", null, new Bundle());
        List<String> seen = new ArrayList<>();
        logger.addListener((origin, name, params, time) -> seen.add(origin + ":" + name + ":" + params.getString("clock")));
        // The logged bundle is empty, so clock=analog in the listener's output can only come from
        // these defaults.
        logger.setEventParameters(bundle("clock", "analog"));

        logger.logEvent("app", "apply_clock", new Bundle());
        logger.setUserProperty("app", "style", "digital");
        logger.setUserId("u1");

        assertEquals(List.of("app:apply_clock:analog"), seen);
        // With false only the user property comes back; with true and "_" the user id also
        // appears, under "_id".
        assertEquals("{style=digital}", logger.getUserProperties("app", "", false).toString());
        assertEquals("u1", logger.getUserProperties("app", "_", true).get("_id"));
        assertEquals("analog", logger.getEventParameters(null).getString("clock"));
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
