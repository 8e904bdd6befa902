// Stand-in for Google's ad SDK internals (not served): flag values, answered as stored. See README, "stubs".
package adclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /** The stored value, or null when none is stored. */
    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }
}
