/*
 * Gives PhotoContentActivity this gallery's title, file list and asset folder; the folder must end
 * in a slash because file names are appended directly.
 */
package com.obvalix.freefireth;

/** The full-size view of Gallery223934's photos. */
public class Gallery223934_Content extends PhotoContentActivity {
    public Gallery223934_Content() {
        super(R.string.Gallery223934_activity_title, R.array.Gallery223934_photo_files,
                "Gallery223934/gallery_1058854_894327_223934/");
    }
}
