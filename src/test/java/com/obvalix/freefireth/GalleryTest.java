/*
 * Runs each test once per gallery; every row gives the gallery id, which builds the asset folder,
 * and its position in the launcher list. A gallery is opened the way a user reaches it:
 * MainActivityTest.pickGallery taps the launcher list and start() launches the component the
 * captured intent names, so the launcher's class mapping is covered too. The cases cover the three
 * thumbnails and the ad view, a tap opening the full-size photo, Up back to the launcher, and the
 * long-press menu whose Share item hands out a FileAssetProvider URI.
 */
package com.obvalix.freefireth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each of the four galleries holds its own copy of this code, so each is run. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Each row is {id, launcher position}; the name pattern uses the id, so a failing case
        // shows which gallery it ran for.
        return Arrays.asList(new Object[][] {{"223930", 0}, {"223931", 1}, {"223932", 2}, {"223934", 3}});
    }

    private final String id;
    private final int position;
    private final String folder;

    public GalleryTest(String id, int position) {
        this.id = id;
        this.position = position;
        // Mirrors the folder string in each Gallery…_Content constructor. The two must stay in
        // step, or the comparisons load the wrong assets.
        this.folder = "Gallery" + id + "/gallery_1058854_894327_" + id + "/";
    }

    /** Opens the gallery as the launcher screen does. */
    static AppCompatActivity openGallery(int position) {
        return start(MainActivityTest.pickGallery(position));
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static AppCompatActivity start(Intent intent) {
        try {
            // Loads the class named in the intent, so a wrong component in the launcher's intent
            // fails here as an AssertionError.
            final Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible. Idling the main looper
            // afterwards runs posted work such as the onDelayedAdLoad post.
            final AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Bitmap asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static Bitmap bitmapOf(ImageView view) {
        // Returns null when the view has no drawable; otherwise it expects a BitmapDrawable, which
        // both BitmapCache and ImageView.setImageBitmap produce.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithItsTitleAndAThumbnailInEachCell() throws Exception {
        final AppCompatActivity gallery = openGallery(position);
        assertEquals(MainActivityTest.TITLES[position], gallery.getSupportActionBar().getTitle());
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Every gallery must hold exactly three photos, and all three cells must be laid out.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(3, recycler.getChildCount());
        // One ten-second deadline is shared across all three cells rather than ten seconds for
        // each.
        final long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Sleeps so that the background decode can finish, then idles the main looper so that
            // its posted callback can set the drawable.
            while (thumbnail.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            final Bitmap expected = asset(folder + "thumb_" + (i + 1) + ".jpg");
            final Bitmap shown = bitmapOf(thumbnail);
            assertNotNull(shown);
            // sameAs compares size, config and pixels, so the check holds whether a cache hit or a
            // callback set the image.
            assertTrue(shown.sameAs(expected));
        }
        assertEquals(1, ((ViewGroup) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensTheFullSizePhotoAtItsPosition() throws Exception {
        final AppCompatActivity gallery = openGallery(position);
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
        final Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.obvalix.freefireth.Gallery" + id + "_Content", intent.getComponent().getClassName());
        // The extra carries the zero-based index, so cell 1 must show photo_2.jpg below.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        final AppCompatActivity content = start(intent);
        assertEquals(MainActivityTest.TITLES[position], content.getSupportActionBar().getTitle());
        final Bitmap shown = bitmapOf((ImageView) content.findViewById(R.id.photo));
        assertTrue(shown.sameAs(asset(folder + "photo_2.jpg")));
        // This negative check catches a screen that ignored the extra and fell back to index 0.
        assertFalse(shown.sameAs(asset(folder + "photo_1.jpg")));
    }

    @Test
    public void upReturnsToTheLauncherScreen() {
        final AppCompatActivity gallery = openGallery(position);
        final Toolbar toolbar = (Toolbar) gallery.findViewById(R.id.toolbar);
        // Scans the toolbar children for the ImageButton that acts as Up. If there is none, up
        // stays null and the click throws.
        View up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = toolbar.getChildAt(i);
            }
        }
        up.performClick();
        // Up must relaunch the launcher screen and close the gallery.
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    /** The menu that a long press on the cell at index builds. */
    static ContextMenuBuilder longPress(Activity gallery, int index) {
        // Builds the context menu without a real long press: the cell's createContextMenu fills
        // the builder through whatever listener the cell registered.
        final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(index).createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressOffersWallpaperAndShare_andShareServesTheAsset() throws Exception {
        final AppCompatActivity gallery = openGallery(position);
        // Index 2 is the third cell, so Share must serve photo_3.jpg.
        final ContextMenuBuilder menu = longPress(gallery, 2);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());

        gallery.onContextItemSelected(menu.getItem(1));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path; FileAssetProvider strips
        // the leading slash of that path to find the asset.
        assertEquals("content://com.obvalix.freefireth.provider.FileAssetProvider/" + folder + "photo_3.jpg", stream.toString());

        final ContentResolver resolver = gallery.getContentResolver();
        try (InputStream served = resolver.openInputStream(stream);
                InputStream asset = gallery.getAssets().open(folder + "photo_3.jpg")) {
            // Byte-for-byte equality shows the provider returns the asset file itself rather than
            // a re-encoded image.
            assertArrayEquals(asset.readAllBytes(), served.readAllBytes());
        }
        // A missing asset must surface through the resolver as FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.parse("content://com.obvalix.freefireth.provider.FileAssetProvider/" + folder + "missing.jpg")));
    }
}
