/*
 * Checks that every AdSettings equals DEFAULT and shares its hash code, whatever values it is
 * built with, while never equalling a plain Object or null.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AdSettingsTest {

    @Test
    public void instancesAreEqualWhateverTheArgumentsAndDifferFromOtherObjects() {
        AdSettings other = new AdSettings(true, true, "user", true, "token", "eu", true, 1L, 2L, null);
        assertEquals(AdSettings.DEFAULT, other);
        assertEquals(AdSettings.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(AdSettings.DEFAULT, new Object());
        // Passing null calls equals(null), which must return false and must not throw.
        assertNotEquals(AdSettings.DEFAULT, null);
    }
}
