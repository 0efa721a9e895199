/*
 * Gives PhotoContentActivity this gallery's title, file list and asset folder; the trailing slash
 * matters because file names are appended directly.
 */
package com.obvalix.freefireth;

/** The full-size view of Gallery223932's photos. */
public class Gallery223932_Content extends PhotoContentActivity {
    public Gallery223932_Content() {
        super(R.string.Gallery223932_activity_title, R.array.Gallery223932_photo_files,
                "Gallery223932/gallery_1058854_894327_223932/");
    }
}
