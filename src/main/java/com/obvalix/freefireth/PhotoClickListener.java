/*
 * Receives a thumbnail tap, given the position of the tapped photo.
 */
package com.obvalix.freefireth;

/** Receives taps on a gallery's thumbnails. */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
