/*
 * Turns the call hooks of PhoneCallReceiver into one stored flag: ringing, answered and outgoing
 * calls set it true, while missed and ended calls set it false.
 */
package app.clock.events;

import android.content.Context;

import java.util.Date;

import app.ads.AppPreferences;

/**
 * Stores whether a call is on (getCallActive), so OverlayServ holds the screen-off clock back
 * during a call.
 */
public class CallStateReceiver extends PhoneCallReceiver {

    /**
     * All six hooks write through here, so the stored flag matches whichever hook ran last.
     */
    private void setCalling(Context ctx, boolean calling) {
        new AppPreferences(ctx).setCallActive(calling);
    }

    @Override
    protected void onIncomingCallRinging(Context ctx, String number, Date start) {
        setCalling(ctx, true);
    }

    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
        setCalling(ctx, true);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        setCalling(ctx, true);
    }

    /**
     * A missed call never went off-hook, but it still has to clear the true that ringing stored.
     */
    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        setCalling(ctx, false);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        setCalling(ctx, false);
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        setCalling(ctx, false);
    }
}
