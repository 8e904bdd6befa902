/*
 * Shows a clock screen with a photo the user picks, rounded and shown in a PhotoView, and saved in
 * AppPreferences as Base64 PNG text. The add button asks for storage read permission where the API
 * level needs it, then opens the system picker; onActivityResult loads the chosen image with
 * Glide, rounds its corners and sets the pending flag through setPictureEmpty. A sticky CallRecord
 * named "apply" saves the shown picture or the "default" marker, and every CallRecord recolours
 * the clock and sets the bottom line. onCreateView restores a saved picture by decoding the stored
 * text, then registers with EventBus once its views are found.
 */
package app.clock.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPickerFragment extends Fragment {

    View rootView;
    FragmentActivity hostActivity;
    ImageView cancelPictureButton;
    PhotoView photoView;
    /**
     * Passed to the picker and matched in onActivityResult.
     */
    private final int pickRequestCode=1;
    RelativeLayout selectPicLayout;
    ImageView addImageButton;
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private int permissionRequestCode =986;
    TextView dateText;
    ProgressBar progressBar;
    AppPreferences settings;
    DigiClock clockView;
    LinearLayout clockLayout;
    TextView bottomHeadText;
    TextView batteryText;
    /**
     * ACTION_PICK with an image MIME type lets the user choose any image; the choice comes back to
     * onActivityResult under pickRequestCode.
     */
    private void openImagePicker() {

        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, pickRequestCode);
    }

    private void requestPermissionAndPick()
    {
        // From API 23 through 32 reading storage is a runtime permission, so there the picker
        // opens only from onRequestPermissionsResult; on 33 and later, and below 23, it opens at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                // Asks even when already granted; the result callback opens the picker if the
                // first result is a grant.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},permissionRequestCode);

            } else {
                openImagePicker();
            }
        } else {
            openImagePicker();
        }
    }

    /**
     * Reverse of encodeToBase64: Base64 text to bytes, then bytes to a Bitmap; BitmapFactory
     * returns null for bytes it cannot decode.
     */
    public Bitmap decodeBase64Bitmap(String input)
    {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array, leaves the picker closed and shows no message.
        if (grantResults.length > 0) {
            if (requestCode == permissionRequestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
            }
        }
    }

    /**
     * Turns a bitmap into text that can be stored as a preference; PNG is lossless, so the quality
     * value of 100 does not change the output, and DEFAULT flags add line breaks that a DEFAULT
     * decode accepts.
     */
    public String encodeToBase64(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }


    @Override
    public void onStart() {
        // onCreateView registers first, so this guard stops a second register, which EventBus
        // rejects; after onStop it registers again and the sticky event is redelivered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);}
        super.onStart();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with transparent rounded corners, the radius
     * given in pixels; the input bitmap is only read.
     */
    public Bitmap roundCorners(Bitmap bitmap, float pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts fully transparent, so everything outside the rounded rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // The black rounded rectangle is only a mask; SRC_IN uses its alpha, not its colour.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps source pixels only where the mask is opaque; for a 400x300 image with
        // radius 20, each corner loses a quarter circle of radius 20 pixels and the rest is copied
        // unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Same rect for source and destination, so the image is drawn at full size with no
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    /**
     * Unregisters only when registered, so this method and onDestroy can both run without a double
     * unregister.
     */
    @Override
    public void onStop() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Weekday abbreviation, comma, then day and full month in Locale.US, e.g. "Wed,01 June".
     */
    public void updateDateText() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.US);
        String formattedDate = sdf.format(date);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EE", Locale.US);
        String formattedDate2 = sdf2.format(new Date());
        dateText.setText(formattedDate2 + "," + formattedDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception thrown while starting the load lands in the catch below, which hides the
        // spinner and shows a toast.
        super.onActivityResult(requestCode, resultCode, data);
        try {
        // A cancelled pick, another request code or a null intent goes to the else branch and its
        // "not picked" toast.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            if (progressBar != null) {
                // Replaces the add button with the spinner while Glide decodes.
                if (!progressBar.isShown()) {
                    addImageButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

                Uri picUri = data.getData();


                // A hardware bitmap cannot be drawn into a software Canvas, so disallowing it lets
                // roundCorners use the result; RGB_565 takes 2 bytes per pixel instead of 4.
                Glide.with(hostActivity).asBitmap().load(picUri).disallowHardwareConfig().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                        if (progressBar != null) {
                            if (progressBar.isShown()) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // This visibility state (add button hidden) is what the "apply" handler
                        // reads as a picture being present.
                        cancelPictureButton.setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.VISIBLE);
                        addImageButton.setVisibility(View.INVISIBLE);
                        // Radius 20 pixels, the same as when onCreateView restores a saved
                        // picture.
                        Glide.with(PhotoPickerFragment.this).asBitmap().load(roundCorners(resource, 20)).into(photoView);
                        // Sets the pending flag that the next "apply" event checks before saving.
                        settings.setPictureEmpty("yes");

                    }

                });


            }
        else {
            if (progressBar != null) {
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Also reached when the user backs out of the picker without choosing.
            Toast.makeText(hostActivity.getApplicationContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();

        }
        } catch (Exception e) {
            if (progressBar != null) {
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Hides the spinner so the screen is not left loading after a failure.
            Toast.makeText(hostActivity.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            Log.i("pic", "onActivityResult: error" + e.toString());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        hostActivity = (FragmentActivity) context;
    }

    /**
     * Because the subscription is sticky, the most recent CallRecord is delivered again on each
     * register. That lets colours and the bottom text catch up after onStart registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event){

        // On "apply", store the shown picture, or reset it when none is set
        if(event.getName()!=null && event.getName().equals("apply")){

            // Captures the view as drawn, so the saved image holds the PhotoView's current zoom
            // and pan, not the bitmap as picked.
            View v1 = rootView.findViewById(R.id.photo_view);
            v1.setDrawingCacheEnabled(true);
            Bitmap bm = v1.getDrawingCache();
            Bitmap b = Bitmap.createBitmap(bm);

            // A hidden add button means a picture is showing; it is saved as Base64 PNG only when
            // the pending flag is "yes", otherwise the screen goes back to the add state.
            if(!addImageButton.isShown())
            {
                if(settings.getPictureEmpty().equals("yes")) {
                    settings.setPictureCode(encodeToBase64(b));
                }
                else {
                    addImageButton.setVisibility(View.VISIBLE);
                    cancelPictureButton.setVisibility(View.INVISIBLE);
                }
            }
            else {

                // The add button is showing, so there is no picture; onCreateView reads "default"
                // as no picture.
                settings.setPictureCode("default");

            }

            // Sticky delivery hands this same event object to later registrations, so clearing the
            // name keeps the save from repeating on every onStart.
            event.setName(null);

        }
        bottomHeadText.setTextColor(settings.getUserId());
        clockView.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"%");
        batteryText.setTextColor(settings.getUserId());
        // A null number clears the bottom line instead of keeping the custom text.
        if(event.getNumber()!=null)
        {
            bottomHeadText.setText(event.getNumber());
        }
        else
        {
            bottomHeadText.setText("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        settings = new AppPreferences(hostActivity);
        rootView = inflater.inflate(R.layout.lazy_layout36, container, false);
        selectPicLayout = rootView.findViewById(R.id.selectPic);
        photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        // Keeps the pick area drawn above the photo view.
        selectPicLayout.bringToFront();
         cancelPictureButton=rootView.findViewById(R.id.cancelPicture);
        addImageButton=rootView.findViewById(R.id.addImage);
        dateText = rootView.findViewById(R.id.tv_date);
        updateDateText();
        progressBar=rootView.findViewById(R.id.progressBar);
        // Tints the spinner with the app colour; MULTIPLY blends that colour with the drawable's
        // own pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(getContext().getColor(R.color.main_top_color), PorterDuff.Mode.MULTIPLY);
        cancelPictureButton.bringToFront();
        cancelPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to the add state and stores "default" at once, so the picture
                // stays gone on the next onCreateView even without an "apply" event.
                photoView.setVisibility(View.INVISIBLE);
                addImageButton.setVisibility(View.VISIBLE);
                cancelPictureButton.setVisibility(View.GONE);
              settings.setPictureCode("default");
                if(progressBar.isShown())
                {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        clockLayout = rootView.findViewById(R.id.linear_clock);
       clockView = rootView.findViewById(R.id.liveTime);
        clockView.setTextColor(settings.getUserId());


        batteryText =rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"%");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface typeface = Typeface.createFromAsset(hostActivity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(typeface);
        bottomHeadText.setTextColor(settings.getUserId());
        if(settings.getCustomText() != null)
        {
            bottomHeadText.setText(settings.getCustomText());
        }
        else
        {
            bottomHeadText.setText("");


        }

        // An empty code or "default" shows the add state; any other value is treated as Base64 PNG
        // text written by encodeToBase64.
        if(settings.getPictureCode().isEmpty() || settings.getPictureCode() == null )
        {
            addImageButton.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
            cancelPictureButton.setVisibility(View.INVISIBLE);

        }
        else
        {
            Log.i("pic", "onCreateView: "+settings.getPictureCode());
            if(!settings.getPictureCode().equals("default")) {
                addImageButton.setVisibility(View.INVISIBLE);
                cancelPictureButton.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.VISIBLE);
                Bitmap bitmap = decodeBase64Bitmap(settings.getPictureCode());
                // Restored with the same 20-pixel rounding as a newly picked image.
                Glide.with(this).asBitmap().load(roundCorners(bitmap, 20)).into(photoView);

            }
            else
            {
                addImageButton.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.INVISIBLE);
                cancelPictureButton.setVisibility(View.INVISIBLE);

            }
        }


        // Starts the permission check and picker flow from requestPermissionAndPick.
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionAndPick();
            }
        });

        // Registered last, so a sticky CallRecord delivered during register finds rootView and
        // every view field already set.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Uses the same guarded unregister as onStop, so the order of the two calls does not matter.
     */
    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
