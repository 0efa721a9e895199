/*
 * Tests the gallery grid and its image loading under Robolectric. The cases cover the span count
 * and cell size derived from display qualifiers, a thumbnail shown at once when BitmapCache
 * already holds it, a late load dropped because the view's tag has moved on, and the manufacturer
 * check. awaitLoad warms or drains BitmapCache's singleton so that each case starts from a known
 * cache state.
 */
package com.obvalix.freefireth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    private static final String THUMB = "Gallery223934/gallery_1058854_894327_223934/thumb_1.jpg";

    private static ImageView thumbnail(AppCompatActivity gallery, int index) {
        // Needs at least index+1 laid-out children; otherwise getChildAt returns null and the
        // chained lookup throws.
        return (ImageView) ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(index).findViewById(R.id.thumbnail);
    }

    /** Waits for BitmapCache's background decode of path, then runs what it posted to the main thread. */
    private static void awaitLoad(BitmapCache cache, String path) throws InterruptedException {
        // Polls getDrawable rather than waiting on a callback: a call returns the drawable once a
        // background decode has stored it, and each miss starts another decode. The polling
        // callbacks use a fresh untagged view, so they never show anything. Ten seconds caps the
        // wait.
        final long end = System.currentTimeMillis() + 10000;
        while (cache.getDrawable(path, new ImageLoadCallback(new ImageView(RuntimeEnvironment.getApplication()), path)) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Runs the callbacks that the decodes posted, so none of them fires later in the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void columnsAndCellSizeFollowTheDisplay() {
        // A third of the shorter side is 333 px; 1000 / 333 leaves a part column, so 4 columns of 250.
        RuntimeEnvironment.setQualifiers("w1000dp-h1500dp-mdpi");
        final AppCompatActivity gallery = GalleryTest.openGallery(3);
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(250, thumbnail(gallery, 0).getLayoutParams().width);
        assertEquals(250, thumbnail(gallery, 0).getLayoutParams().height);
    }

    @Test
    public void aCachedThumbnailIsShownAtOnceWithItsTagCleared() throws Exception {
        // Warms the cache first, so the gallery's bind can take the synchronous path. The cell
        // then has its drawable and no tag as soon as the gallery opens.
        awaitLoad(BitmapCache.getInstance(RuntimeEnvironment.getApplication()), THUMB);
        final ImageView cell = thumbnail(GalleryTest.openGallery(3), 0);
        assertNotNull(cell.getDrawable());
        assertNull(cell.getTag());
    }

    @Test
    public void aLateLoadIntoAViewRetaggedForAnotherPathIsDropped() throws Exception {
        final BitmapCache cache = BitmapCache.getInstance(RuntimeEnvironment.getApplication());
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Tags the view first, as a grid cell would. The null return confirms a miss, with a
        // decode now running.
        view.setTag(THUMB);
        assertNull(cache.getDrawable(THUMB, new ImageLoadCallback(view, THUMB)));
        // The retag happens before the decode's callback can run, because the main looper is not
        // idled until awaitLoad. The callback therefore sees other.jpg and leaves the view alone.
        view.setTag("other.jpg");
        awaitLoad(cache, THUMB);
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    @Test
    public void onlyRestrictedDevicesLoseTheWallpaperSetting() {
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(DeviceCapability.isRestricted());
        ShadowBuild.setManufacturer("Google");
        assertFalse(DeviceCapability.isRestricted());
    }
}
