/*
 * Gives PhotoContentActivity this gallery's title, file list and asset folder; the trailing slash
 * matters because file names are appended directly.
 */
package com.obvalix.freefireth;

/** The full-size view of Gallery223930's photos. */
public class Gallery223930_Content extends PhotoContentActivity {
    public Gallery223930_Content() {
        super(R.string.Gallery223930_activity_title, R.array.Gallery223930_photo_files,
                "Gallery223930/gallery_1058854_894327_223930/");
    }
}
