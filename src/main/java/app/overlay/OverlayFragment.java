/*
 * Builds a full-screen overlay that draws a clock picked by a style number from AppPreferences,
 * along with battery level, date and month labels, a month calendar, a memo line, up to three
 * notifications and media buttons. onCreateView binds every view first. It then applies the style,
 * colours and display settings in a fixed order, registers a notification-broadcast receiver and a
 * battery receiver, and asks GetNotiServ to load its list, whose results are shown through
 * detectNotification. The static instance field lets other code reach the live fragment. Receivers
 * registered in applyDisplaySettings are unregistered in onDestroy, and styles 0 and 1 get a
 * background thread that refreshes the clock every ten seconds.
 */
package app.overlay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;
import com.nordara.clock.screensaver.wallpapers.appServices.GetNotiServ;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.AppPreferences;

import app.clock.events.ClockStyler;
import app.clock.events.GestureHandler;

import app.clock.fragments.NotificationItem;
import app.clock.fragments.NotificationAdapter;

/**
 * Full-screen overlay fragment that shows the clock style chosen by settings.getClockStyle()
 * (0, 1, 19 and 21 are handled specially below), together with battery, date, memo, notifications
 * and music controls.
 */
public class OverlayFragment extends Fragment {

    /**
     * Set to this at the start of onCreateView and never cleared in this class, so it points to
     * the fragment whose view was created most recently, or is null before any view has been
     * created.
     */
    public static OverlayFragment instance;

    public static OverlayFragment getInstance() {
        return instance;
    }

    GestureDetector gestureDetector;
    AppPreferences settings;
    ClockStyler clockPanels;
    RelativeLayout batteryLayout,
            restClocksLayout,
            digiColLayout,
            notiDataLayout;
    LinearLayout clockLayout;
    ImageView photoView;

    /**
     * Each visual style has its own battery, date and "+N" overflow labels. The receivers and
     * detectNotification write to all of them, whichever style is showing.
     */
    TextView txt_battery, txt_battery2,
            tv_date2, txt_batteryCal,
            tv_dateEmoji, txt_batteryEmoji,
            tv_dateCal, tv_datePic,
            txt_batteryPic, incrementCal,
            incrementEmoji,
            incrementPic,
            incrementNoti,
            incrementNewDigi
            ;

    ImageView img_select_icon, emojiImageViewPic;
    TextView txt_select_title;
    TextView txt_select_data, tv_date, tv_music, txt_memo, pkgSet;
    /**
     * There is one notification list per style layout, and detectNotification gives all five the
     * same adapter over the same trimmed list.
     */
    ListView grv_noti, grv_notiCal, grv_notiEmoji, grv_notiPic, grv_notiNewDigi;
    private GetNotiServ notiService;

    Button btn_farward, btn_previous, btn_play;

    /**
     * Starts true and changes only on the broadcast path of togglePlayPause, which runs below API
     * level 20; the media-key path leaves it as it is.
     */
    boolean isPlaying = true;
    LinearLayout ll_music;
    NotificationAdapter adapter;
    private DigiClock liveTime, liveTimeCal, liveTimePic;
    private MaterialCalendarView calendarView;

    /**
     * Loop condition of the refresh thread. onDestroy sets it to false only when the style is 19.
     */
    boolean running = true;
    /**
     * Written only by the grv_noti item click. The other four lists update pkgSet but leave this
     * field alone.
     */
    String selectedPackage = null;

    /**
     * Listens for the notification-listener action that applyDisplaySettings registers. Each
     * broadcast waits one second on the main thread, then starts a new load task on the service
     * only if the service reports itself idle, so broadcasts that arrive while a load is running
     * do not start a second one. Any exception, such as one thrown when the service instance is
     * null, is only logged.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "LazyOverlayFrag onBroadcast getParceableLIst");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {

                        Log.i("iaminnp", "Overlay BroadCast Handler");

                        if (GetNotiServ.instance.idle) {
                            GetNotiServ.instance.new NotiLoadTask().execute();
                        }
                    } catch (Exception e) {
                        Log.i("iamine", "LazyOverlayFrag onBroadcast getNotificationreceiver error = " + e);
                    }
                }
            }, 1000);
        }
    };

    /**
     * The battery-changed broadcast is sticky, so registering it delivers the current level
     * straight away. The level is written to five labels with a "% " suffix and stored in
     * settings. With battery mode on, a level of 29 closes the overlay and a level of 30 keeps it
     * open. A broadcast without the extra reads as 0, which also closes it.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            txt_battery.setText(String.valueOf(level) + "% ");
            txt_batteryEmoji.setText(String.valueOf(level) + "% ");

            txt_batteryCal.setText(String.valueOf(level) + "% ");
            txt_batteryPic.setText(String.valueOf(level) + "% ");
            txt_battery2.setText(String.valueOf(level) + "% ");
            settings.setBatteryLevel(level);

            if (settings.getBatteryMode())
            {
                if (level < 30)
                    closeOverlay();
            }
        }
    };

    /**
     * Walks the running-service list looking for an entry whose class name matches GetNotiServ. A
     * missing ActivityManager or no match returns false. onCreateView uses the result to decide
     * whether to request a notification load.
     */
    private boolean isNotiServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (GetNotiServ.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the list last passed to detectNotification after it has been cut to three items. Item
     * clicks read this field when the click happens, so a newer call changes which notification a
     * position refers to.
     */
    ArrayList<NotificationItem> notiItems;

    public static OverlayFragment newInstance() {
        return new OverlayFragment();
    }

    private static void sendMediaKey(Activity activity, int keyCode) {
        // A press is sent as ACTION_DOWN followed by ACTION_UP, so the media session sees one
        // complete button press. AudioManager hands it to the session; media apps no longer take
        // media button broadcasts from other apps.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        audioManager.dispatchMediaKeyEvent(keyEvent);

        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        audioManager.dispatchMediaKeyEvent(keyEvent);
    }

    /**
     * The int returned by settings.getUserId() is used as the colour here and for every text
     * colour. MULTIPLY keeps the face's shading while tinting it. analogView must be bound before
     * this runs, which onCreateView does just before calling it.
     */
    public void tintAnalogClock() {
        PorterDuffColorFilter filter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        analogView.faceDrawable.setColorFilter(filter);
    }

    /**
     * Only styles 0 and 1 start the refresh thread, and every call starts a new thread.
     */
    public void refreshTimerIfNeeded() {
        if (settings.getClockStyle() == 1 || settings.getClockStyle() == 0) {
            startRefreshTimer();
        }
    }

    public void updateClockVisibility() {
        // Style 0 hides the battery block and date; updateDate calls this after
        // applyDisplaySettings, so the battery block keeps the Settings switch's choice there.
        int visibility = (settings.getClockStyle() == 0) ? View.GONE : View.VISIBLE;
        batteryLayout.setVisibility(settings.getBatteryShown() ? visibility : View.GONE);
        tv_date.setVisibility(visibility);
    }

    /**
     * Call this once per created view: it registers both receivers, and onDestroy unregisters each
     * of them once. The memo size is capped, so a stored 85 becomes 70 while 40 stays 40. The
     * battery receiver writes to five labels, so those must already be bound, and onCreateView
     * binds them before calling this.
     */
    public void applyDisplaySettings() {
        if (!settings.getCustomTextShown()) {
            txt_memo.setText("");
        } else {
            txt_memo.setText(settings.getCustomText());
            txt_memo.setTextSize(settings.getCustomTextSize() >= 70 ? 70 : settings.getCustomTextSize());
        }

        batteryLayout.setVisibility(settings.getBatteryShown() ? View.VISIBLE : View.GONE);

        getActivity().registerReceiver(notiReceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"));
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Decodes with Base64.DEFAULT and then decodes the bytes as an image. If the bytes are not a
     * decodable image, BitmapFactory returns null.
     */
    public Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    // shows the music controls and fills the notification lists with the first three items
    public void detectNotification(ArrayList<NotificationItem> list) {
        // When music control is on, any notification whose package can open audio sets the music
        // title and shows the controls. With several matches, the last one's title is the one left
        // showing. Nothing in this method hides the controls again.
        Log.i("music", "detect_notification: entered");
        if (settings.getMusicControl()) {
            notiItems = list;
            if (notiItems != null) {
                Log.i("music", "detect_notification: music array good");
                for (int n = 0; n < notiItems.size(); n++) {
                    if (hasMusicApp(notiItems.get(n).getPackageName())) {
                        tv_music.setText(notiItems.get(n).getTitle());
                        ll_music.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (settings.getNotificationsShown()) {
            Log.i("listSize", "detect_notification: size====" + list.size());
            // With 5 notifications, additionalCount is 2 and all five badges show "+2". With 3 or
            // fewer notifications, all five badges are hidden.
            if (list.size() > 3) {
                int additionalCount = list.size() - 3;
                incrementNoti.setText("+" + additionalCount);
                incrementNoti.setVisibility(View.VISIBLE);

                incrementNewDigi.setText("+" + additionalCount);
                incrementNewDigi.setVisibility(View.VISIBLE);

                incrementEmoji.setText("+" + additionalCount);
                incrementEmoji.setVisibility(View.VISIBLE);
                incrementCal.setText("+" + additionalCount);
                incrementCal.setVisibility(View.VISIBLE);
                incrementPic.setText("+" + additionalCount);
                incrementPic.setVisibility(View.VISIBLE);

            } else {

                incrementNoti.setVisibility(View.GONE);
                incrementEmoji.setVisibility(View.GONE);
                incrementCal.setVisibility(View.GONE);
                incrementPic.setVisibility(View.GONE);

                incrementNewDigi.setVisibility(View.GONE);
            }

            Log.i("yehy", "detect_notification: " );
            grv_noti.setVisibility(View.VISIBLE);
            grv_notiCal.setVisibility(View.VISIBLE);
            grv_notiPic.setVisibility(View.VISIBLE);
            grv_notiEmoji.setVisibility(View.VISIBLE);
            grv_notiNewDigi.setVisibility(View.VISIBLE);
            notiDataLayout.setVisibility(View.VISIBLE);




            // subList(3, size).clear() removes the items from index 3 onward from the caller's own
            // list, so the log on the next line prints at most 3. All five lists then share one
            // adapter over this trimmed list.
            notiItems = list;
            if (notiItems.size() > 3) {
                notiItems.subList(3, notiItems.size()).clear();
            }
              Log.i("listSize", "detect_notification: size====" + list.size());
            adapter = new NotificationAdapter(notiItems, getActivity());
            grv_noti.setAdapter(adapter);
            grv_notiCal.setAdapter(adapter);
            grv_notiPic.setAdapter(adapter);
            grv_notiEmoji.setAdapter(adapter);
            grv_notiNewDigi.setAdapter(adapter);

            // Tapping the detail area launches the package whose name pkgSet currently holds,
            // which an item click sets. Any exception from the lookup or the launch is printed and
            // the tap has no other effect.
            notiDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (pkgSet != null) {
                        if (pkgSet.getText() != null) {
                            try {
                                Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(pkgSet.getText().toString());
                                startActivity(i);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                         }
                        }
            }
            });


            // The position indexes the trimmed notiItems, so it is 0 to 2. The item's package, its
            // icon bytes decoded to a bitmap and loaded through Glide, its title and its text fill
            // the detail area. A failure, for example from missing icon bytes, is printed and
            // logged.
            grv_noti.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        selectedPackage = notiItems.get(position).getPackageName();
                        pkgSet.setText(selectedPackage);

                        byte[] imageBytes = notiItems.get(position).getImageBytes();
                        Glide.with(OverlayFragment.this).asBitmap().load(BitmapFactory.decodeByteArray(imageBytes,0, imageBytes.length)).into(img_select_icon);

                        txt_select_title.setText(notiItems.get(position).getTitle());
                        txt_select_data.setText(notiItems.get(position).getText());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("iamino", "main broadReceiver model list = null error = " + e);

                    }
                }
            });


            // Same steps as the grv_noti handler, except that selectedPackage is not set and the
            // stack trace is not printed. The three list handlers below follow this same form.
            grv_notiCal.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String applicationPackage = notiItems.get(position).getPackageName();
                        pkgSet.setText(applicationPackage);
                        Log.i("iamind", " installed app list =  " + applicationPackage);

                        byte[] imageBytes = notiItems.get(position).getImageBytes();
                        Glide.with(OverlayFragment.this).asBitmap().load(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)).into(img_select_icon);

                        txt_select_title.setText(notiItems.get(position).getTitle());
                        txt_select_data.setText(notiItems.get(position).getText());

                    } catch (Exception e) {
                        Log.i("iamino", "main broadReceiver model list = null error = " + e);

                    }
                }
            });

            grv_notiPic.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String applicationPackage = notiItems.get(position).getPackageName();
                        pkgSet.setText(applicationPackage);
                        Log.i("iamind", " installed app list =  " + applicationPackage);

                        byte[] imageBytes = notiItems.get(position).getImageBytes();
                        Glide.with(OverlayFragment.this).asBitmap().load(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)).into(img_select_icon);

                        txt_select_title.setText(notiItems.get(position).getTitle());
                        txt_select_data.setText(notiItems.get(position).getText());

                    } catch (Exception e) {
                        Log.i("iamino", "main broadReceiver model list = null error = " + e);

                    }
                }
            });


            grv_notiEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String applicationPackage = notiItems.get(position).getPackageName();
                        pkgSet.setText(applicationPackage);
                        Log.i("iamind", " installed app list =  " + applicationPackage);

                        byte[] imageBytes = notiItems.get(position).getImageBytes();
                        Glide.with(OverlayFragment.this).asBitmap().load(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)).into(img_select_icon);

                        txt_select_title.setText(notiItems.get(position).getTitle());
                        txt_select_data.setText(notiItems.get(position).getText());

                    } catch (Exception e) {
                        Log.i("iamino", "main broadReceiver model list = null error = " + e);

                    }
                }
            });


            grv_notiNewDigi.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String applicationPackage = notiItems.get(position).getPackageName();
                        pkgSet.setText(applicationPackage);
                        Log.i("iamind", " installed app list =  " + applicationPackage);

                        byte[] imageBytes = notiItems.get(position).getImageBytes();
                        Glide.with(OverlayFragment.this).asBitmap().load(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)).into(img_select_icon);

                        txt_select_title.setText(notiItems.get(position).getTitle());
                        txt_select_data.setText(notiItems.get(position).getText());

                    } catch (Exception e) {
                        Log.i("iamino", "main broadReceiver model list = null error = " + e);

                    }
                }
            });


        } else {
            Log.i("iaminu", "main broadReceiver Notification Off");
        }
    }

    /**
     * Clears the locked-screen flag before finishing the host activity, so the stored flag already
     * reads false once the overlay is gone.
     */
    public void closeOverlay() {
        settings.setLockedScreenShown(false);
        getActivity().finish();

    }

    // checks whether the given package is one of the installed apps that can play audio
    public boolean hasMusicApp(String packageName) {
        Log.i("iamind", " get music");
        Intent mainIntent = new Intent(Intent.ACTION_VIEW);
        File musicPath = new File("content://media/internal/audio/media");
        Uri uri = Uri.fromFile(musicPath);
        mainIntent.setDataAndType(uri, "audio/*");
        List pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);


        for (Object pkgAppInfo : pkgAppsList) {
            ResolveInfo resolveInfo = (ResolveInfo) pkgAppInfo;
            String applicationPackage = resolveInfo.activityInfo.applicationInfo.packageName
                    .toString();
            Log.i("iamind", " installed app list =  " + applicationPackage);
            if (packageName.equals(applicationPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only while audio is playing. Below API level 20 it sends a broadcast with the "next"
     * command. From level 20 on it sends a media key press through sendMediaKey.
     */
    public void nextTrack() {
        AudioManager aManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        if (aManager.isMusicActive()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent next = new Intent(
                        "com.android.music.musicservicecommand");
                next.putExtra("command", "next");
                getActivity().sendBroadcast(next);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_NEXT);
            }

        }
    }

    /**
     * The branch is chosen by AudioManager.isMusicActive, not by isPlaying. Active audio is paused
     * and the button switches to the play icon. Otherwise play is sent and the button switches to
     * the pause icon. The icon changes even if no player reacts.
     */
    public void togglePlayPause() {
        AudioManager aManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        if (aManager.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "pause");
                isPlaying = false;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);

            }
            btn_play.setBackgroundResource(R.drawable.media_play);
        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "play");
                isPlaying = true;

                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);

            }
            btn_play.setBackgroundResource(R.drawable.media_pause);
        }
    }

    /**
     * Matches the button to the real playback state: the pause icon while audio is active, the
     * play icon otherwise. onCreateView calls it once, inside the try block that is only logged on
     * failure.
     */
    public void updatePlayButton() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (audioManager.isMusicActive()) {
                btn_play.setBackgroundResource(R.drawable.media_pause);
            } else {
                btn_play.setBackgroundResource(R.drawable.media_play);
            }
        }
    }

    /**
     * Mirrors nextTrack with the "previous" command or key, and does nothing when no audio is
     * playing.
     */
    public void previousTrack() {
        AudioManager aManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        if (aManager.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent prev = new Intent("com.android.music.musicservicecommand");
                prev.putExtra("command", "previous");
                getActivity().sendBroadcast(prev);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);

            }
        }

    }

    AnalogView analogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A single layout holds the views for every style. instance is published before any view
        // is bound.
        View view = inflater.inflate(R.layout.lazy_layout21, container, false);

        instance = this;
        clockPanels = new ClockStyler();
        Log.i("iamind", " Oveerlay fragment");
        GestureHandler gestureListener = new GestureHandler(getActivity());
        digiColLayout = view.findViewById(R.id.rel_digi_col);
        notiService = new GetNotiServ();

        emojiImageViewPic = view.findViewById(R.id.emojiImageViewPic);
        restClocksLayout = view.findViewById(R.id.restClocks);


        txt_batteryEmoji = view.findViewById(R.id.txt_batteryEmoji);
        txt_battery2 = view.findViewById(R.id.txt_battery2);

        tv_dateEmoji = view.findViewById(R.id.tv_dateEmoji);


        liveTime = view.findViewById(R.id.liveTime);
        liveTimeCal = view.findViewById(R.id.liveTimeCal);

        tv_dateCal = view.findViewById(R.id.tv_dateCal);
        txt_batteryCal = view.findViewById(R.id.txt_batteryCal);
        liveTimePic = view.findViewById(R.id.liveTimePic);
        txt_batteryPic = view.findViewById(R.id.txt_batteryPic);
        tv_datePic = view.findViewById(R.id.tv_datePic);
        tv_date2 = view.findViewById(R.id.tv_date2);
        // Paging is off and the top bar is hidden, so the calendar shows a single month with no
        // header. The two decorators below colour days in it.
        calendarView = view.findViewById(R.id.calendarViewCal);
        calendarView.setPagingEnabled(false);
        calendarView.setTopbarVisible(false);
        calendarView.setSelectionColor(R.color.white);
        calendarView.setWeekDayTextAppearance(R.style.CustomTextAppearanceCal);
        calendarView.setDateTextAppearance(R.style.CustomTextAppearanceCalDay);
        // Sundays in red
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new ForegroundColorSpan(Color.RED));
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                int dayOfWeek = day.getCalendar().get(Calendar.DAY_OF_WEEK);
                return dayOfWeek == Calendar.SUNDAY;
            }
        });

        // today in green
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new ForegroundColorSpan(Color.GREEN));
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                CalendarDay today = CalendarDay.today();
                return today != null && today.equals(day);
            }
        });


        // Built from the GestureHandler created earlier; the root view's touch listener feeds it
        // every event.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);


        clockLayout = view.findViewById(R.id.linear_clock);


        batteryLayout = view.findViewById(R.id.rel_batteryo);
        img_select_icon = view.findViewById(R.id.img_select_icon);
        txt_select_title = view.findViewById(R.id.txt_select_title);
        txt_select_data = view.findViewById(R.id.txt_select_data);
        tv_date = view.findViewById(R.id.tv_date);
        notiDataLayout = view.findViewById(R.id.relative_notidata);
        grv_noti = view.findViewById(R.id.grv_noti);
        grv_notiCal = view.findViewById(R.id.grv_notiCal);
        grv_notiPic = view.findViewById(R.id.grv_notiPic);
        grv_notiNewDigi = view.findViewById(R.id.grv_notiNewDigi);

        incrementNoti = view.findViewById(R.id.incrementNoti);

        incrementNewDigi = view.findViewById(R.id.incrementNewDigiNoti);


        incrementEmoji = view.findViewById(R.id.incrementEmoji);
        incrementCal = view.findViewById(R.id.incrementCal);
        incrementPic = view.findViewById(R.id.incrementPic);
        pkgSet = view.findViewById(R.id.pkgSet);


        grv_notiEmoji = view.findViewById(R.id.grv_notiEmoji);


        txt_battery = view.findViewById(R.id.txt_battery);


        // settings has to exist before applyStyle and every later line that reads the style or the
        // colour. The battery receiver and the refresh thread also read it.
        settings = new AppPreferences(getActivity());
        clockPanels.applyStyle(settings.getClockStyle(), clockLayout, getActivity());
        txt_memo = view.findViewById(R.id.txt_memo);
        Typeface memoFont = Typeface.createFromAsset(getActivity().getAssets(), "botom_font.ttf");
        txt_memo.setTypeface(memoFont);
        btn_farward = view.findViewById(R.id.btn_farward);
        btn_previous = view.findViewById(R.id.btn_previous);
        btn_play = view.findViewById(R.id.btn_play);
        tv_music = view.findViewById(R.id.tv_music);
        ll_music = view.findViewById(R.id.ll_music);


        // For style 21 there are three cases. A null picture code leaves both image views as laid
        // out. "default" shows a bundled drawable in the emoji view. Any other value is decoded as
        // Base64, given 20-pixel rounded corners, and shown in photoView.
        if (settings.getClockStyle() == 21) {

            photoView = view.findViewById(R.id.photo_view);

            if (settings.getPictureCode() != null) {
                if (settings.getPictureCode().equals("default")) {
                    photoView.setVisibility(View.INVISIBLE);
                    emojiImageViewPic.setVisibility(View.VISIBLE);

                    Glide.with(this).asBitmap()
                            .load(R.drawable.gen_emoti9)

                            .into(emojiImageViewPic);

                } else {
                    Bitmap bitmap = decodeBase64Bitmap(settings.getPictureCode());

                    Bitmap rounded = roundBitmap(bitmap, 20f);
                    emojiImageViewPic.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.VISIBLE);

                    Glide.with(this).asBitmap()
                            .load(rounded)

                            .into(photoView);



                }
            }
        }


        // Bound just before tintAnalogClock because that method dereferences
        // analogView.faceDrawable.
        analogView = (AnalogView) view.findViewById(R.id.clock);
        tintAnalogClock();
        // Only ShapeDrawable, GradientDrawable and ColorDrawable backgrounds are recoloured with
        // the preference colour. Any other background keeps its own colour.
        Drawable background = digiColLayout.getBackground();
// للتحقق من نوع الـ Drawable والتعامل معه بطريقة مختلفة
        if (background instanceof ShapeDrawable) {
            // إذا كان الـ Drawable من نوع ShapeDrawable
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(settings.getUserId());
        } else if (background instanceof GradientDrawable) {
            // إذا كان الـ Drawable من نوع GradientDrawable
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(settings.getUserId());
        } else if (background instanceof ColorDrawable) {
            // إذا كان الـ Drawable من نوع ColorDrawable
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(settings.getUserId());
        }

        btn_farward.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextTrack();
                    }
                });


        btn_previous.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previousTrack();
                    }
                });

        btn_play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePlayPause();
                    }
                });


        // Every clock and battery text uses the same preference int as the analog tint, so all
        // styles share one colour.
        txt_memo.setTextColor(settings.getUserId());
        txt_battery.setTextColor(settings.getUserId());
        txt_batteryEmoji.setTextColor(settings.getUserId());
        liveTime.setTextColor(settings.getUserId());
        txt_batteryCal.setTextColor(settings.getUserId());
        liveTimeCal.setTextColor(settings.getUserId());

        liveTimePic.setTextColor(settings.getUserId());
        txt_batteryPic.setTextColor(settings.getUserId());


        txt_battery2.setTextColor(settings.getUserId());


        // The timer starts first, then applyDisplaySettings registers the receivers. Date, month
        // and play-button setup come last, inside a try block, so a failure there is only logged
        // and the view is still returned. updateDate runs after applyDisplaySettings so its
        // style-0 hiding of the battery block takes effect last.
        refreshTimerIfNeeded();
        applyDisplaySettings();
        try {
            updateDate();
            updateMonth();
            updatePlayButton();

        } catch (Exception e) {
            Log.i("iamind", " play_music exception = r = " + e);

        }

        // Every touch on the root view goes to the gesture detector. Returning true consumes it,
        // so the detector receives the whole gesture, including the up event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });


        // A notification load is requested only if the service is running and notifications or
        // music control is enabled. The early return hands back the same view as the final return.
        try {

            if (isNotiServiceRunning()) {

                if (settings.getNotificationsShown() || settings.getMusicControl()) {
                    Log.i("iaminnp", "LazyOverlayFrag notification list size = ");
                    try {
                        GetNotiServ.instance.new NotiLoadTask().execute();

                    } catch (Exception e) {
                        Log.i("music", "onCreateView: music check" + e.toString());

                        e.printStackTrace();
                    }
                    return view;
                }
                Log.i("yehy", "onCreateView: get noti or music not ");
            } else {
                Log.i("iaminu", "LazyOverlayFrag Notification Not Activated");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("iaminq", "LazyOverlayFrag onBroadcast error = " + e);
        }

        return view;
    }

    @Override
    public void onDestroy() {

        // The refresh thread for styles 0 and 1 ends instead when getActivity() returns null,
        // which it checks once per ten-second pass.
        if (settings.getClockStyle() == 19) {
            running = false;
        }
        Log.i("music", "onDestroy: fragment destroyed ");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // applyDisplaySettings must have run for this view.
        getActivity().unregisterReceiver(notiReceiver);
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();


    }

    /**
     * The output has the source's size and the ARGB_8888 format. A black rounded rectangle is
     * drawn first as a mask, then SRC_IN draws the source only where the mask has alpha, which
     * leaves the corners transparent. cornerRadius is in pixels, so 20 gives 20-pixel corners
     * whatever the screen density. The input bitmap must be non-null.
     */
    public Bitmap roundBitmap(Bitmap bitmap, float cornerRadius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // إنشاء صورة جديدة بزوايا دائرية
        Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        // Fills the new bitmap with fully transparent pixels so the corners start empty before
        // masking.
        canvas.drawARGB(0, 0, 0, 0);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        // رسم الزوايا الدائرية
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // رسم الصورة داخل المستطيل الدائري
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedBitmap;
    }

    // refreshes the clock every 10 seconds while running and attached
    public void startRefreshTimer() {
        // Each pass checks running and the activity, posts the clock update to the main thread,
        // and then sleeps ten seconds, so a stop can take up to ten seconds to take effect. Style
        // 0 refreshes the new clock and any other style updates the S8 clock; refreshTimerIfNeeded
        // only starts this for styles 0 and 1. The style is read on every tick. An interrupt ends
        // the loop.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    while (running) {
                        Activity activity = getActivity();
                        if (activity == null) break;

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (settings.getClockStyle() == 0) {
                                    clockPanels.getNewClock().refresh();
                                } else {
                                    clockPanels.getS8Clock().updateTime();
                                }
                                Log.i("iamino", " Timer call");
                            }
                        });
                        Thread.sleep(10000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        });
        thread.start();
    }


    /**
     * The US locale keeps English names whatever the device language. Each of the four labels gets
     * the short weekday name, a comma with no space, then a two-digit day and the full month name.
     * updateClockVisibility runs last, so for style 0 it overrides what applyDisplaySettings set
     * for the battery block.
     */
    public void updateDate() {
        Date currentDate = Calendar.getInstance().getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.US);
        String formattedDate = sdf.format(currentDate);
        SimpleDateFormat sdf1 = new SimpleDateFormat("EE", Locale.US);

        String name = sdf1.format(new Date());
        tv_date.setText(name + "," + formattedDate);
        tv_date2.setText(name + "," + formattedDate);

        tv_dateEmoji.setText(name + "," + formattedDate);

        tv_datePic.setText(name + "," + formattedDate);


        updateClockVisibility();
    }

    /**
     * Writes the short month name, in the US locale, to the calendar panel's label. onCreateView
     * calls it once, so the label is set when the view is created.
     */
    public void updateMonth(){

        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM",Locale.US);
        String formattedDate = sdf.format(currentDate);
        tv_dateCal.setText(formattedDate);


    }

}
