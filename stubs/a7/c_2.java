// Stand-in for Google's ad-consent service (not served): the consent information. See README, "stubs".
package a7;

import android.app.Activity;

public class c_2 {

    public interface a_2 {
        void a(e_2 consentError);
    }

    public interface b_2 {
        void a();
    }

    /** Updates the consent information; the stand-in always succeeds at once. */
    public void c(Activity activity, d_2 params, b_2 onUpdated, a_2 onFailed) {
        onUpdated.a();
    }

    /** Whether a consent form is available: never here. */
    public boolean b() {
        return false;
    }

    /** The consent status: 1, not required. */
    public int a() {
        return 1;
    }
}
