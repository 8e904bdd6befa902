/*
 * Reconfigures the views inside a caller-supplied LinearLayout according to an int style code. For
 * each recognised code it sets the visibility of a fixed group of view ids. It then styles the one
 * view that stays shown, using an asset font, a set of analog drawables, or an image loaded
 * through Glide. applyStyle is the only method that does work: it rebuilds an AppPreferences from
 * the passed Context and, for most digital codes, passes values read from it into the clock views.
 * The clock views it looks up and casts are kept in fields, so getNewClock and getS8Clock return
 * whatever the latest assigning call stored, or null before any has run.
 */
package app.clock.events;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;
import com.nordara.clock.screensaver.wallpapers.appServices.NewClockStyle;
import com.nordara.clock.screensaver.wallpapers.appServices.S8Clock;

import app.ads.AppPreferences;

import java.util.Calendar;

/**
 * Declares no constructor, so the default one is used and all five fields start as null. The
 * getters return nothing useful until applyStyle has run with a code whose block assigns the
 * matching field.
 */
public class ClockStyler {
    /**
     * Overwritten at the start of every applyStyle call, even when the code matches no block. It
     * is read only inside that same call: by styles 0 and 903 for their applyStyle arguments, and
     * by 1, 901, 2, 902, 47 and 88 for the int passed as text colour.
     */
    AppPreferences settings;
    /**
     * Assigned by the blocks for codes 0, 903, 2, 3, 904, 47, 88 and 902. Only 0 and 903 leave it
     * visible; the others set it GONE after storing it. Codes 1, 901, the analog codes and the
     * image codes leave the previous value in place.
     */
    NewClockStyle newClock;
    /**
     * Points at a different view depending on the code. Codes 2 and 902 store DigitalClock01,
     * codes 3 and 904 store digitalClock_show2, and codes 47 and 88 store newDigiVerticalText. The
     * field has no getter and is only written in this class.
     */
    DigiClock digiClock;
    /**
     * Assigned by codes 0, 903, 1, 2, 3, 904, 47, 88, 901 and 902. It is visible afterwards only
     * for 1 and 901; every other assigning block stores it and then sets it GONE.
     */
    S8Clock s8Clock;
    /**
     * Assigned only by the twelve analog codes: 4, 501 to 504, 5 to 8, and 44 to 46. It is never
     * read back in this class.
     */
    AnalogView analogClock;

    /**
     * Returns the stored field without looking the view up again. It returns null if no assigning
     * code has run yet, and it may return a view that is currently GONE. For example, after
     * applyStyle(2, …) it returns the NewClockStyle that the block just hid.
     */
    public NewClockStyle getNewClock() {
        return newClock;
    }

    /**
     * Returns the stored field, or null before any assigning code has run. After any assigning
     * code other than 1 or 901, the returned S8Clock is the one that block set GONE.
     */
    public S8Clock getS8Clock() {
        return s8Clock;
    }

    /**
     * Only one block runs per call because every test compares the same int. An unrecognised style
     * changes no view at all; only settings is rebuilt. Each block touches just the views it names,
     * and every other view in templetLayout keeps whatever visibility an earlier call left on it.
     */
    public void applyStyle(int style, LinearLayout templetLayout, Context context) {
        // AppPreferences is rebuilt from context on every call. Later reads of settings through this
        // instance use the context from the most recent call.
        settings = new AppPreferences(context);
        // Each findViewById call here expects its id to exist inside templetLayout. A missing id
        // returns null and the next setVisibility throws NullPointerException. An id bound to a
        // view of another type makes the cast throw ClassCastException. Style 0 hides the analog
        // clock, both DigiClock ids and the S8Clock, then shows NewClockStyle.
        if (style == 0) {
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.VISIBLE);
            // createFromAsset reads the font file from the app's assets on every call; nothing
            // caches it across calls. If the asset is missing, Android throws a RuntimeException,
            // and the date text and update below are never reached.
            Typeface nFont = Typeface.createFromAsset(context.getAssets(), "balloon.ttf");
            // The battery level and the getUserId value go straight to NewClockStyle.applyStyle
            // together with the font. What that method does with them is decided inside
            // NewClockStyle, not here.
            newClock.applyStyle(settings.getBatteryLevel(), settings.getUserId(), nFont);
            // Builds two lines from two DateUtils calls. The first keeps only the weekday, in
            // abbreviated form. The second gives an abbreviated month and day with the year
            // dropped. Joining them with "\n" puts the weekday above the date. Each part reads the
            // current time through its own Calendar.getInstance() call, and this class sets the
            // text only when style 0 or 903 is applied.
            newClock.setDateText(DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY)
                    + "\n" + DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            newClock.updateClock();
        }
        // Runs the same steps as style 0; only the font asset differs, starburst.ttf instead of
        // balloon.ttf. A change to either block's order or arguments must be copied to the other
        // to keep the two styles matching.
        if (style == 903) {
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.VISIBLE);
            Typeface nFont = Typeface.createFromAsset(context.getAssets(), "starburst.ttf");
            newClock.applyStyle(settings.getBatteryLevel(), settings.getUserId(), nFont);
            newClock.setDateText(DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY)
                    + "\n" + DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            newClock.updateClock();
        }
        // Shows the S8Clock and hides the other four clock views. This block looks up
        // new_digital_clock only to hide it and does not store it in newClock. getNewClock
        // therefore keeps returning what an earlier call stored.
        if (style == 1) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.VISIBLE);
            Typeface meatFont = Typeface.createFromAsset(context.getAssets(), "meatloaf_s.ttf");
            // The size argument is the _20sdp dimension converted to whole screen pixels. The
            // second argument is the same getUserId int that the DigiClock styles pass as text
            // colour.
            s8Clock.applyTextStyle(context.getResources().getDimensionPixelSize(R.dimen._20sdp), settings.getUserId(), meatFont);
            // Uses the same two DateUtils parts as styles 0 and 903 but joins them with a comma
            // and no space, so the S8Clock gets the weekday and the date on one line.
            s8Clock.setDate(DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY)
                    + "," + DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s8Clock.updateTime();
        }
        // Shows DigitalClock01 with the getUserId int as its text colour. It then sizes and types
        // the text; the existing note below covers why the size is given in pixels.
        if (style == 2) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.DigitalClock01);
            digiClock.setVisibility(View.VISIBLE);
            digiClock.setTextColor(settings.getUserId());
            // getDimensionPixelSize returns whole pixels, already scaled to the screen density, so
            // setTextSize takes them as pixels.
            digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._20ssp));
            // mono_font.ttf is read from assets and applied last, after colour and size are set on
            // the same DigiClock.
            Typeface mono_font = Typeface.createFromAsset(context.getAssets(), "mono_font.ttf");
            digiClock.setTypeface(mono_font);
        }
        // Shows digitalClock_show2 rather than DigitalClock01. The colour comes from the fixed
        // R.color.green resource instead of from settings, so this block reads nothing from
        // AppPreferences.
        if (style == 3) {
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.digitalClock_show2);
            digiClock.setVisibility(View.VISIBLE);
            digiClock.setTextColor(context.getResources().getColor(R.color.green));
            digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._20ssp));
            // Here sonicFont holds rock_boys.ttf; the variable name does not match the asset it
            // loads.
            Typeface sonicFont = Typeface.createFromAsset(context.getAssets(), "rock_boys.ttf");
            digiClock.setTypeface(sonicFont);
        }
        // Shares every step with style 3 on the same digitalClock_show2 view and the same green
        // colour; only the font asset differs, hey.ttf. The local acmeFont holds that file.
        if (style == 904) {
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.digitalClock_show2);
            digiClock.setVisibility(View.VISIBLE);
            digiClock.setTextColor(context.getResources().getColor(R.color.green));
            digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._20ssp));
            Typeface acmeFont = Typeface.createFromAsset(context.getAssets(), "hey.ttf");
            digiClock.setTypeface(acmeFont);
        }
        // The analog blocks (4, 501–504, 5–8, 44–46) hide the four digital clocks, so an analog
        // style applied after a digital one shows only the analog clock.
        if (style == 4) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            // R.id.clock must be an AnalogView, or this cast throws ClassCastException. All twelve
            // analog blocks look up this same view, so each call replaces the drawables an earlier
            // analog style loaded.
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            // Every analog block calls loadDrawables with four drawable ids in the same argument
            // order. The blocks differ only in which four ids they pass. Style 4 passes
            // analog_dial4 with the hour2, minute2 and second1 set that most analog codes reuse.
            analogClock.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Codes 501 to 504 reuse the hand set of style 4 and change the first drawable. 501 uses
        // anlog_clk9, 502 uses anag_10, and 503 uses anag_11.
        if (style == 501) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.anlog_clk9, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        if (style == 502) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.anag_10, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        if (style == 503) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.anag_11, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Shares anag_11 with 503 but passes analog_hour1 and analog_minute1 instead of the "2"
        // variants. It is the only pair of analog codes whose first drawable is the same.
        if (style == 504) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.anag_11, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Besides style 7, this is the only analog code whose four drawables all differ from style
        // 4's. It passes analog_dial6, analog_hour4, analog_minute4 and analog_second2.
        if (style == 5) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Uses the same hand set as 504 (hour1, minute1, second1) with analog_dial1 as the first
        // drawable.
        if (style == 6) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Passes four immseven/immten/immsecsignal drawables, none of them shared with any other
        // analog code here.
        if (style == 7) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.immseven_animate, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
            analogClock.setVisibility(View.VISIBLE);
        }
        // Style 8 starts an if/else-if chain that runs through 44, 45, 46 and 47. The blocks
        // before and after it are separate ifs, but only one code can match, so the result is the
        // same either way. A new code added as its own if below still runs independently of this
        // chain.
        if (style == 8) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.diali_5_lazy, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        } else if (style == 44) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.analog_dial7, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        } else if (style == 45) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.imone, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        } else if (style == 46) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            analogClock = (AnalogView) templetLayout.findViewById(R.id.clock);
            analogClock.loadDrawables(R.drawable.analog_dial3, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
            analogClock.setVisibility(View.VISIBLE);
        } else if (style == 47) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            // GONE here differs from the INVISIBLE the image styles use for restClocks. After this
            // code runs, restClocks takes up no space until some other call changes it.
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.newDigiClock).setVisibility(View.VISIBLE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.newDigiVerticalText);
            Typeface meatFont = Typeface.createFromAsset(context.getAssets(), "meatloaf.ttf");
            digiClock.setTypeface(meatFont);
            digiClock.setTextColor(settings.getUserId());
        }
        // Runs the same steps as style 47 on the same newDigiVerticalText view; only the font
        // differs, clock_font.ttf. The local boycottFont holds that file.
        if (style == 88) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.newDigiClock).setVisibility(View.VISIBLE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.newDigiVerticalText);
            Typeface boycottFont = Typeface.createFromAsset(context.getAssets(), "clock_font.ttf");
            digiClock.setTypeface(boycottFont);
            digiClock.setTextColor(settings.getUserId());
        }
        // Runs the same steps as style 1 on the S8Clock, with pachy_font.ttf as the font. The
        // local meatFont holds that pachy asset here, not a meatloaf font.
        if (style == 901) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.VISIBLE);
            Typeface meatFont = Typeface.createFromAsset(context.getAssets(), "pachy_font.ttf");
            s8Clock.applyTextStyle(context.getResources().getDimensionPixelSize(R.dimen._20sdp), settings.getUserId(), meatFont);
            s8Clock.setDate(DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY)
                    + "," + DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s8Clock.updateTime();
        }
        // Runs the same steps as style 2 on DigitalClock01, including the getUserId colour and
        // pixel size; only the font asset differs, zuka_doodle.ttf.
        if (style == 902) {
            templetLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            templetLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = (S8Clock) templetLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newClock = (NewClockStyle) templetLayout.findViewById(R.id.new_digital_clock);
            newClock.setVisibility(View.GONE);
            digiClock = (DigiClock) templetLayout.findViewById(R.id.DigitalClock01);
            digiClock.setVisibility(View.VISIBLE);
            digiClock.setTextColor(settings.getUserId());
            digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._20ssp));
            Typeface marker_font = Typeface.createFromAsset(context.getAssets(), "zuka_doodle.ttf");
            digiClock.setTypeface(marker_font);
        }

        // The image codes set calenderViewRel and restClocks INVISIBLE rather than GONE, so both
        // keep their layout space while hidden. They touch no clock view and no clock field. Codes
        // 11 to 19 load gen_emoti(style − 10); for example, 11 loads gen_emoti1 and 19 loads
        // gen_emoti9.
        if (style == 11) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            // Glide loads the drawable asynchronously and ties the request to the lifecycle of
            // context. The image can appear after EmojiView has already been made visible.
            // Starting a new load into emojiImageView replaces any request still pending for that
            // view.
            Glide.with(context).load(R.drawable.gen_emoti1).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 12) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti2).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 13) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti3).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 14) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti4).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 15) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti5).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 16) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti6).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 17) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti7).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 18) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti8).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // Last code of the first image run. Codes 20 and 21 have other roles, which is why the
        // numbering resumes at 22 with a different offset.
        if (style == 19) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti9).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // Makes calenderViewRel the visible view and hides restClocks and EmojiView. It loads no
        // image and does not change pictureClockView, picEmoji or selectPic.
        if (style == 20) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
        }
        // Shows pictureClockView with selectPic visible and picEmoji hidden, and loads no image.
        // Codes 34 to 43 use the opposite pair: selectPic hidden and picEmoji shown.
        if (style == 21) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.INVISIBLE);
        }
        // Codes 34 to 43 load genpic(style − 33) into picEmoji. For example, 34 loads genpic1 and
        // 43 loads genpic10. Each also hides EmojiView so that an earlier emoji code's image no
        // longer shows.
        if (style == 34) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            // The local named emojiView refers to picEmoji here, not to emojiImageView. picEmoji
            // is looked up by id again below to make it visible.
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic1).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 35) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic2).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 36) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic3).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        // Loads genpic4, since 37 − 33 = 4; otherwise the same steps as the other picture codes.
        if (style == 37) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic4).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 38) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic5).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 39) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic6).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        // Loads genpic7, since 40 − 33 = 7.
        if (style == 40) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic7).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 41) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic8).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        if (style == 42) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic9).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }
        // Last picture code, loading genpic10.
        if (style == 43) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.pictureClockView).setVisibility(View.VISIBLE);
            templetLayout.findViewById(R.id.selectPic).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.picEmoji);
            Glide.with(context).load(R.drawable.genpic10).into(emojiView);
            templetLayout.findViewById(R.id.picEmoji).setVisibility(View.VISIBLE);
        }

        // Resumes the emoji codes after 20 and 21. Codes 22 to 33 load gen_emoti(style − 12); for
        // example, 22 loads gen_emoti10 and 33 loads gen_emoti21. The steps match codes 11 to 19.
        if (style == 22) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti10).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 23) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti11).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 24) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti12).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 25) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti13).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 26) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti14).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // 27 − 12 = 15, so this loads gen_emoti15.
        if (style == 27) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti15).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 28) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti16).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 29) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti17).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 30) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti18).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 31) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti19).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        if (style == 32) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti20).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // Last code of the 22 to 33 run, loading gen_emoti21.
        if (style == 33) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti21).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // Codes 89 and 90 continue the emoji images past 33: 89 loads gen_emoti22 and 90 loads
        // gen_emoti23. They follow the same hide-then-load-then-show steps as codes 11 to 33.
        if (style == 89) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti22).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
        // Last recognised code. Any int that matched none of the tests reaches the end of the
        // method with settings rebuilt and no view changed.
        if (style == 90) {
            templetLayout.findViewById(R.id.calenderViewRel).setVisibility(View.INVISIBLE);
            templetLayout.findViewById(R.id.restClocks).setVisibility(View.INVISIBLE);
            ImageView emojiView = templetLayout.findViewById(R.id.emojiImageView);
            Glide.with(context).load(R.drawable.gen_emoti23).into(emojiView);
            templetLayout.findViewById(R.id.EmojiView).setVisibility(View.VISIBLE);
        }
    }
}
