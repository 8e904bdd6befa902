/*
 * Loads one native ad for a given ad unit and shows it in the activity's f2placeholder1 frame,
 * inflated from ad_unified_clocks. loadNativeAd builds the AdLoader and sends the request. The
 * loaded callback checks that the activity is still usable, destroys any ad this instance held
 * before, keeps the new one, and has populateAdView bind the headline, call-to-action and icon
 * before the view is swapped into the placeholder. Each instance holds at most one ad at a time.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.nordara.clock.screensaver.wallpapers.R;

public class NativeAdLoader2 {
    private NativeAd nativeAd;

    /**
     * The three asset views are registered before they are filled, and setNativeAd comes last,
     * after every asset is bound.
     */
    private void populateAdView(NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing call-to-action uses INVISIBLE, keeping its space in the layout, while a
        // missing icon uses GONE and collapses.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((android.widget.ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    public void loadNativeAd(Activity activity , String adUnitId) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // isDestroyed() exists only from API 17, so older devices rely on the isFinishing
                // and isChangingConfigurations checks.
                boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1? activity.isDestroyed():false ;
                if (isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                    // An ad arriving for a closing or recreating activity is destroyed at once
                    // rather than kept or shown.
                    nativeAd.destroy();
                    return;
                }

                // The previous ad is destroyed before it is replaced, so repeated loads do not
                // keep old ads alive.
                if (NativeAdLoader2.this.nativeAd != null) {
                    NativeAdLoader2.this.nativeAd.destroy();
                }

                NativeAdLoader2.this.nativeAd = nativeAd;
                // Requires the activity's layout to contain f2placeholder1; if findViewById
                // returns null, setVisibility throws.
                FrameLayout placeholder = (FrameLayout) activity.findViewById(R.id.f2placeholder1);
                placeholder.setVisibility(View.VISIBLE);
                // Inflated with no parent, so the layout's root params are ignored and addView
                // gives it default FrameLayout params.
                com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unified_clocks, null);

                populateAdView(nativeAd, adView);
                // Clearing first leaves only the newest ad view in the frame.
                placeholder.removeAllViews();
                placeholder.addView(adView);
            }

        });
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        AdLoader adLoader = builder.build();


        adLoader.loadAd(requestBuilder.build());

    }
}
