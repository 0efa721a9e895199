package com.obvalix.freefireth;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner, which is not rebuilt here: it fills the ad area with a
 * plain placeholder view.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
        final TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        adLayout.addView(placeholder);
    }
}
