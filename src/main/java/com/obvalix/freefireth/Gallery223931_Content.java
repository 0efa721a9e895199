/*
 * Gives PhotoContentActivity this gallery's title, file list and asset folder; the folder must end
 * in a slash because file names are appended directly.
 */
package com.obvalix.freefireth;

/** The full-size view of Gallery223931's photos. */
public class Gallery223931_Content extends PhotoContentActivity {
    public Gallery223931_Content() {
        super(R.string.Gallery223931_activity_title, R.array.Gallery223931_photo_files,
                "Gallery223931/gallery_1058854_894327_223931/");
    }
}
