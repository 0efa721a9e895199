/*
 * The caller must tag the view with the path before requesting, or the result is never shown.
 * Clearing the tag after a match also makes a second late result for the same path miss.
 */
package com.obvalix.freefireth;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a drawable that BitmapCache loaded, unless the view has since been tagged for another
 * path (a recycled grid cell), and clears the tag.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // Calling equals on path means an untagged view simply fails the match. A null drawable
        // from a failed decode still clears the image when the tag matches.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
