/*
 * Follows the life of a phone call from system broadcasts and reports it through protected hooks
 * whose bodies are empty here. An outgoing-call broadcast only records the dialled number; a
 * phone-state broadcast is mapped to a TelephonyManager state and passed to onCallStateChanged,
 * which compares it with the previous state to pick a hook. All state is static, so it carries
 * over between receiver instances.
 */
package app.clock.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * Starts at idle, so a first idle broadcast is ignored as no change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStart;
    private static boolean incoming;
    private static String savedNumber;
    /**
     * True from ringing or off hook until the next idle state.
     */
    public static boolean inCall = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // This number is what the following off-hook state reports as the outgoing call's
            // number.
            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        } else {

            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            int state;
            if (stateStr != null) {
                if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    state = TelephonyManager.CALL_STATE_IDLE;
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = TelephonyManager.CALL_STATE_RINGING;
                } else {
                    state = TelephonyManager.CALL_STATE_IDLE;
                }
            } else {
                // A missing or unknown state string counts as idle, which can end a call in
                // progress.
                state = TelephonyManager.CALL_STATE_IDLE;
            }

            onCallStateChanged(context, state, number);
        }
    }

    public void onCallStateChanged(Context context, int state, String number) {
        if (lastState == state) {
            //No change, debounce extras
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                incoming = true;
                callStart = new Date();
                savedNumber = number;
                inCall = true;
                onIncomingCallRinging(context, number, callStart);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook is the pickup of an incoming call
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    incoming = false;
                    callStart = new Date();
                    // For example idle then off hook gives an outgoing start, and the next idle
                    // gives onOutgoingCallEnded with the number saved from the outgoing broadcast.
                    onOutgoingCallStarted(context, savedNumber, callStart);
                } else {
                    incoming = true;
                    callStart = new Date();
                    // For example idle, ringing, off hook, idle gives ringing, answered, then
                    // onIncomingCallEnded, all with the number saved while ringing.
                    onIncomingCallAnswered(context, savedNumber, callStart);
                }
                inCall = true;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                inCall = false;
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStart);
                } else {
                    if (!incoming) {
                        onOutgoingCallEnded(context, savedNumber, callStart, new Date());
                    } else {
                        onIncomingCallEnded(context, savedNumber, callStart, new Date());
                    }
                }
                break;
        }
        // Must come after the switch, since each case decides by comparing with the previous
        // state.
        lastState = state;
    }

    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallRinging(Context ctx, String number, Date start) {
    }
}
