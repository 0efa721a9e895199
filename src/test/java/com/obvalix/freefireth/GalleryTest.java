package com.obvalix.freefireth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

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
        return Arrays.asList(new Object[][] {{"223930", 0}, {"223931", 1}, {"223932", 2}, {"223934", 3}});
    }

    private final String id;
    private final int position;
    private final String folder;

    public GalleryTest(String id, int position) {
        this.id = id;
        this.position = position;
        this.folder = "Gallery" + id + "/gallery_1058854_894327_" + id + "/";
    }

    /** Opens the gallery as the launcher screen does. */
    static AppCompatActivity openGallery(int position) {
        final Intent intent = MainActivityTest.pickGallery(position);
        final AppCompatActivity gallery = (AppCompatActivity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithItsTitleAndAThumbnailInEachCell() throws Exception {
        final AppCompatActivity gallery = openGallery(position);
        assertEquals(MainActivityTest.TITLES[position], gallery.getSupportActionBar().getTitle());
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(3, recycler.getChildCount());
        final long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            while (thumbnail.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            final Bitmap expected = asset(folder + "thumb_" + (i + 1) + ".jpg");
            final Bitmap shown = bitmapOf(thumbnail);
            assertNotNull(shown);
            System.out.println(shown.getWidth() + "x" + shown.getHeight() + " " + Integer.toHexString(shown.getPixel(5, 5)) + " " + Integer.toHexString(expected.getPixel(5, 5)));
            assertTrue(shown.sameAs(expected));
        }
        assertEquals(1, ((ViewGroup) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }
}
