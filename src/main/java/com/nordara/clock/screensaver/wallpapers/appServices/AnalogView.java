/*
 * onDraw paints the dial and hands, then asks for another draw one second later, so the hands keep
 * moving; loadDrawables swaps all four pictures and redraws at once.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nordara.clock.screensaver.wallpapers.R;

import java.util.Calendar;

/**
 * Analog clock: draws the dial, and the hour, minute and second hands turned to the current time,
 * from the four drawables given to loadDrawables, and redraws itself each second. The dial fills
 * the view; each hand is drawn from the centre outwards, scaled as the dial is.
 */
public class AnalogView extends View {
    /** The dial; callers tint it with setColorFilter. */
    public Drawable faceDrawable;
    Drawable hourDrawable;
    Drawable minuteDrawable;
    Drawable secondDrawable;

    public AnalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
    }

    public void loadDrawables(int dial, int hour, int minute, int second) {
        faceDrawable = getContext().getDrawable(dial);
        hourDrawable = getContext().getDrawable(hour);
        minuteDrawable = getContext().getDrawable(minute);
        secondDrawable = getContext().getDrawable(second);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        // Scale compares the square's side with the dial's own width: in a 600×800 view with a
        // 300-pixel dial, size is 600 and scale 2.
        float scale = (float) size / faceDrawable.getIntrinsicWidth();
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        faceDrawable.setBounds(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
        faceDrawable.draw(canvas);

        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        // HOUR runs 0 to 11 and each hour is 30°, plus half a degree per minute: 3:30 gives 90 +
        // 15 = 105°.
        drawHand(canvas, hourDrawable, scale, now.get(Calendar.HOUR) * 30 + minute / 2f);
        // Six degrees per minute plus one per ten seconds: 30 min 20 s gives 182°.
        drawHand(canvas, minuteDrawable, scale, minute * 6 + second / 10f);
        drawHand(canvas, secondDrawable, scale, second * 6);
        postInvalidateDelayed(1000);
    }

    private void drawHand(Canvas canvas, Drawable hand, float scale, float degrees) {
        // At least 1 so a narrow hand scaled down still gets a drawable width.
        int halfWidth = Math.max(1, Math.round(hand.getIntrinsicWidth() * scale / 2));
        int length = Math.round(hand.getIntrinsicHeight() * scale);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // save and restore keep each hand's rotation from adding to the next.
        canvas.save();
        canvas.rotate(degrees, x, y);
        // The hand's bottom sits on the centre and it reaches upward, so before rotation it points
        // at twelve, which is 0°.
        hand.setBounds(x - halfWidth, y - length, x + halfWidth, y);
        hand.draw(canvas);
        canvas.restore();
    }
}
