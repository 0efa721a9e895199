package com.obvalix.freefireth;

import android.content.Context;

/** Stand-in for the ad service's slot lookup, which is not rebuilt here: there is one slot, 0. */
public final class AdHelper {
    private AdHelper() {
    }

    public static int getAdSlot(Context context) {
        return 0;
    }
}
