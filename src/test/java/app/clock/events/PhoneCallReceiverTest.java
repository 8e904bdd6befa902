/*
 * Sends phone-state and outgoing-call broadcasts to a recording subclass. Checks which hook each
 * state change reaches and how the static inCall flag follows.
 */
package app.clock.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {

    /** Records which hook each broadcast reached, with the number it was given. */
    static class Recorder extends PhoneCallReceiver {
        final List<String> calls = new ArrayList<>();

        @Override protected void onIncomingCallRinging(Context c, String n, Date s) { calls.add("ringing " + n); }
        @Override protected void onIncomingCallAnswered(Context c, String n, Date s) { calls.add("answered " + n); }
        @Override protected void onIncomingCallEnded(Context c, String n, Date s, Date e) { calls.add("incoming ended " + n); }
        @Override protected void onMissedCall(Context c, String n, Date s) { calls.add("missed " + n); }
        @Override protected void onOutgoingCallStarted(Context c, String n, Date s) { calls.add("outgoing " + n); }
        @Override protected void onOutgoingCallEnded(Context c, String n, Date s, Date e) { calls.add("outgoing ended " + n); }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the same broadcast the system sends on a call-state change; number may be null.
     */
    private void state(Recorder receiver, String state, String number) {
        receiver.onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void callStatesMoveThroughEachHookAndInCallFollowsThem() {
        Recorder r = new Recorder();
        state(r, TelephonyManager.EXTRA_STATE_RINGING, "111");
        // inCall is static, so its value is shared by every receiver instance.
        assertTrue(PhoneCallReceiver.inCall);
        // A repeated RINGING adds no second hook; the expected list holds one "ringing 111".
        state(r, TelephonyManager.EXTRA_STATE_RINGING, "111");
        // OFFHOOK after RINGING counts as answered, and the number comes from the ringing
        // broadcast since this one carries none.
        state(r, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        state(r, TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(PhoneCallReceiver.inCall);

        state(r, TelephonyManager.EXTRA_STATE_RINGING, "222");
        // RINGING straight to IDLE, never off-hook, is a missed call.
        state(r, TelephonyManager.EXTRA_STATE_IDLE, null);

        // The outgoing number arrives in this broadcast, before the line goes off-hook.
        r.onReceive(context, new Intent("android.intent.action.NEW_OUTGOING_CALL")
                .putExtra("android.intent.extra.PHONE_NUMBER", "333"));
        // OFFHOOK without a ring before it counts as an outgoing call.
        state(r, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue(PhoneCallReceiver.inCall);
        // An unrecognised state still ends the outgoing call, as the final "outgoing ended 333"
        // shows.
        state(r, "unknown", null);

        assertEquals(List.of("ringing 111", "answered 111", "incoming ended 111",
                "ringing 222", "missed 222", "outgoing 333", "outgoing ended 333"), r.calls);
    }
}
