/*
 * Drives the long-press "Set as wallpaper" item for each gallery, as GalleryTest does for the
 * other features, and checks what it produces. With storage permission, the chosen asset is copied
 * under the public Pictures folder and an ACTION_ATTACH_DATA chooser points at a MediaStore image.
 * Without it, the permission is requested and only a grant performs the copy, and a rationale
 * dialog may request only from its positive button. When no app can take the chooser, the photo
 * goes straight to WallpaperManager, and the toast appears only on the wallpaper-changed
 * broadcast.
 */
package com.obvalix.freefireth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each of the four galleries holds its own copy of the set-wallpaper path, so each is run. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryTest.galleries();
    }

    private final int position;
    private final String folder;
    private final Application application = RuntimeEnvironment.getApplication();

    public WallpaperTest(String id, int position) {
        this.position = position;
        this.folder = "Gallery" + id + "/gallery_1058854_894327_" + id + "/";
    }

    /**
     * Menu item 0 is "Set as wallpaper"; idling afterwards runs any main-thread work the handler
     * posted.
     */
    private void setAsWallpaper(AppCompatActivity gallery, int index) {
        gallery.onContextItemSelected(GalleryTest.longPress(gallery, index).getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = application.getAssets().open(folder + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Recurses so that copies in subfolders of Pictures are found. listFiles returns null for a
     * missing folder, which counts as empty.
     */
    private static void collect(File dir, List<File> files) {
        final File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }

    /** The files under the public Pictures folder, by name. */
    private List<File> pictures() {
        final List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        return files;
    }

    /**
     * Matches by file name only and returns the first hit or null; a null return makes the
     * following toPath throw, which fails the test.
     */
    private File picture(String name) {
        for (File file : pictures()) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    @Test
    public void withThePermissionTheCopyGoesToPicturesAndAnAttachDataChooserStarts() throws Exception {
        shadowOf(application).grantPermissions(STORAGE);
        final AppCompatActivity gallery = GalleryTest.openGallery(position);
        setAsWallpaper(gallery, 1);
        // Index 1 is the second cell, so the copy must equal photo_2.jpg byte for byte.
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Cuts off the last path segment to check that the data URI is an item under the external
        // images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                attach.getData().toString().substring(0, attach.getData().toString().lastIndexOf('/')));

        setAsWallpaper(gallery, 2);
        // The second copy is expected under the next name, wallpaper1.jpg, holding the third
        // photo's bytes.
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutThePermissionItIsRequestedAndOnlyAGrantSetsThePhoto() throws Exception {
        final AppCompatActivity gallery = GalleryTest.openGallery(position);
        setAsWallpaper(gallery, 0);
        // The same request code is replayed through onRequestPermissionsResult below.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // No copy may be written before a grant.
        assertTrue(pictures().isEmpty());

        // A denial must leave Pictures empty.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(pictures().isEmpty());

        // The permission is granted in the shadow as well as in the result array, so a fresh
        // permission check inside the handler also sees the grant.
        shadowOf(application).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The copy made after the grant is of cell 0, the cell long-pressed before the request.
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
    }

    @Test
    public void theExplanationDialogRequestsOnlyFromItsPositiveButton() {
        // Makes the rationale check return true, so the explanation dialog shows instead of a
        // direct request.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        final AppCompatActivity gallery = GalleryTest.openGallery(position);
        setAsWallpaper(gallery, 0);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog shows, no permission request may have been made.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // Cancelling the dialog must not request the permission.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // Long-presses again to get a fresh dialog, since the first one was dismissed.
        setAsWallpaper(gallery, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserWallpaperManagerGetsThePhotoAndTheBroadcastShowsTheToast() throws Exception {
        shadowOf(application).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that no activity resolves fails instead of
        // being recorded, which stands for the case where no app takes the chooser.
        shadowOf(application).checkActivities(true);
        final AppCompatActivity gallery = GalleryTest.openGallery(position);
        // A wallpaper-changed broadcast before any set must show no toast.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        setAsWallpaper(gallery, 1);
        // No started activity may be recorded, because the photo went straight to
        // WallpaperManager.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        final Bitmap set = shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        assertTrue(set.sameAs(GalleryTest.asset(folder + "photo_2.jpg")));
        // Setting the wallpaper alone shows no toast; the toast waits for the broadcast below.
        assertEquals(0, ShadowToast.shownToastCount());

        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
