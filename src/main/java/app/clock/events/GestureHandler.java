/*
 * Turns touch gestures into unlocking: a GestureDetector delivers callbacks here, and a double
 * tap, a fling or a confirmed single tap calls release on the current LockedActivity, but only
 * when one exists and the AppPreferences flag for that gesture is on. The remaining callbacks only
 * log, and every boolean callback returns true.
 */
package app.clock.events;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ads.AppPreferences;

import com.nordara.clock.screensaver.wallpapers.activities.LockedActivity;

public class GestureHandler implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
    /**
     * Built from the context given to the constructor; the gesture flags are read from it each
     * time a gesture arrives.
     */
    AppPreferences settings;

    public GestureHandler(Context context) {
        this.settings = new AppPreferences(context);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("iaming","  onDoubleTap");
        if(LockedActivity.getInstance() != null){
            if(settings.getDoubleTapEnabled()){
                LockedActivity.getInstance().release();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("iaming","  onDoubleTapEvent");
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        Log.i("iaming","  onDown");
        // GestureDetector passes this value back as its result for the down event, so returning
        // true reports the gesture start as handled.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        if(LockedActivity.getInstance() != null){
            // Fling is gated by getFilingEnabled, not by the flag used for double tap.
            if(settings.getFilingEnabled()){
                LockedActivity.getInstance().release();
            }
        }
        Log.i("iaming","  onFilling");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        Log.i("iaming","  onScroll");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        Log.i("iaming","  onShowPress");
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // GestureDetector sends this only once a second tap has been ruled out, so a double tap
        // triggers onDoubleTap and not this release as well.
        if(LockedActivity.getInstance() != null) {
            if(settings.getSingleTapEnabled()) {
                LockedActivity.getInstance().release();
            }
        }
        else{
            Log.i("iaming","  onSingleTapConfirmed nullllllll");

        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.i("iaming","  onSingleTapUp");
        return true;
    }
}
