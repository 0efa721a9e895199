/*
 * Decides from Build.MANUFACTURER alone, compared case-insensitively, whether the device offers
 * apps no wallpaper setting.
 */
package com.obvalix.freefireth;

import android.os.Build;

/** What the device lets the app do. */
public final class DeviceCapability {
    private DeviceCapability() {
    }

    /** True on devices that give apps no wallpaper setting: Amazon's Fire devices. */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
