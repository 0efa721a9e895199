/*
 * Sends every screen start through one static call, which hands the intent to the given activity's
 * startActivity.
 */
package com.obvalix.freefireth;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that the galleries open. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
