/*
 * Tests the launcher list, and GalleryTest reuses its helpers. TITLES holds the expected display
 * strings in list order, and pickGallery returns the intent a tap starts, so other tests reach a
 * gallery the way a user does. Each pick sets up a fresh launcher screen.
 */
package com.obvalix.freefireth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final Class<?>[] GALLERIES = {Gallery223930.class, Gallery223931.class, Gallery223932.class, Gallery223934.class};
    static final String[] TITLES = {"Characters", "Weapons", "Landscapes", "Logos"};

    private static ListView galleryList(MainActivity launcher) {
        // The ListView is set as the content view directly, so it is the only child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Picks the gallery at position on a new launcher screen and returns the intent it starts. */
    static Intent pickGallery(int position) {
        final MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // A null view is enough here, because the click listener reads only the position.
        galleryList(launcher).performItemClick(null, position, position);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void listsTheFourGalleriesByTitleAndOpensThePickedOne() {
        final ListView list = galleryList(Robolectric.setupActivity(MainActivity.class));
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(TITLES[i], list.getAdapter().getItem(i));
            // Checks that the two arrays stay aligned: position i must show TITLES[i] and start
            // GALLERIES[i].
            assertEquals(GALLERIES[i].getName(), pickGallery(i).getComponent().getClassName());
        }
    }
}
