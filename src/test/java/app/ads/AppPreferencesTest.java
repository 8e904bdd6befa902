package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void defaultsBeforeAnythingIsStored() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getPrivacyViewEnabled());
        assertTrue(prefs.getLoggedIn());
        assertTrue(prefs.getDuhurAlarm());
        assertEquals(-1, prefs.getUserId());
        assertEquals("", prefs.getUserCode());
        assertEquals(30, prefs.getUserFirstName());
        assertEquals(1, prefs.getChargingOptions());
        assertEquals(50, prefs.getBatteryLevel());
        assertEquals("no", prefs.getPictureEmpty());
        assertEquals(0, prefs.getLastMessageId());
        assertFalse(prefs.getChargingService());
    }

    @Test
    public void readsBackWhatItWroteThroughAnyInstance() {
        new AppPreferences(RuntimeEnvironment.getApplication());
        AppPreferences writer = new AppPreferences(RuntimeEnvironment.getApplication());
        writer.setUserId(0xFF00FF00);
        writer.setUserCode("memo");
        writer.setLastMessageId(47);
        writer.setUserFirstName(200);
        writer.setChargingOptions(3);
        writer.setLoggedIn(false);
        writer.setSensorLocked(true);
        writer.setPrivacyViewEnabled(false);

        AppPreferences reader = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals(0xFF00FF00, reader.getUserId());
        assertEquals("memo", reader.getUserCode());
        assertEquals(47, reader.getLastMessageId());
        assertEquals(200, reader.getUserFirstName());
        assertEquals(3, reader.getChargingOptions());
        assertFalse(reader.getLoggedIn());
        assertTrue(reader.getSensorLocked());
        assertFalse(reader.getPrivacyViewEnabled());
    }
}
