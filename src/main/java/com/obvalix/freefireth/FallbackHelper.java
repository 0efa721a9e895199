/*
 * Holds fixed switches for the set-wallpaper path: both return false, so a chooser is never forced
 * and no fallback is offered. showFallback starts the system ACTION_SET_WALLPAPER picker from the
 * given activity.
 */
package com.obvalix.freefireth;

import android.app.Activity;
import android.content.Intent;

/**
 * Settings of the set-wallpaper path. No fallback screen ships, so when no app takes the chooser
 * the galleries set the asset directly.
 */
public final class FallbackHelper {
    private FallbackHelper() {
    }

    public static boolean isChooserForced() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
