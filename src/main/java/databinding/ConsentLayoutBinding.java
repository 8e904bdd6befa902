/*
 * Inflates consent_layout once and keeps its root FrameLayout and the loading ProgressBar, so
 * callers reach the spinner without their own lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nordara.clock.screensaver.wallpapers.R;

/**
 * The binding that Android's build generates from res/layout/consent_layout.xml.
 */
public final class ConsentLayoutBinding {
    private final FrameLayout rootView;
    public final ProgressBar loadingView;

    private ConsentLayoutBinding(FrameLayout rootView, ProgressBar loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ConsentLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params until it is added somewhere, and the cast
        // requires the layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.consent_layout, null, false);
        return new ConsentLayoutBinding((FrameLayout) root, root.findViewById(R.id.loadingView));
    }
}
