// Stand-in for Google's measurement service (not served): an event listener. See README, "stubs".
package y5;

import android.os.Bundle;

public interface u_2 {
    /** Called for each event that is logged while measurement is enabled. */
    void a(String origin, String name, Bundle params, long timestampMillis);
}
