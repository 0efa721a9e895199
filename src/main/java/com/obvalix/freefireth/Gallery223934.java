/*
 * Shows bundled image assets as a grid of square thumbnails and lets the user open, share or set
 * each one as the wallpaper. PhotoAdapter binds thumbnails through a shared BitmapCache, and
 * ThumbnailHolder sends taps to onPhotoClick and builds a long-press menu whose item id carries
 * the adapter position. A wallpaper choice first passes a storage-write permission check in
 * onContextItemSelected, which records pendingPosition, so that onRequestPermissionsResult can
 * resume with applyWallpaper. applyWallpaper copies the asset into the public Pictures folder,
 * finds or creates its media store entry and offers a "set as" chooser, falling back to
 * WallpaperManager. A receiver registered in onCreate and removed in onDestroy shows a success
 * toast while wallpaperPending is set.
 */
package com.obvalix.freefireth;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery223934 extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads. It is shared by every instance and by ThumbnailHolder,
     * and it decides both whether the wallpaper menu entry appears and whether applyWallpaper does
     * anything.
     */
    private static boolean canSetWallpaper = !DeviceCapability.isRestricted();
    private static boolean canShare = true;
    /**
     * One helper shared across instances; isParentReachable delegates to it.
     */
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();
    PhotoAdapter adapter;
    /**
     * -1 means no slot has been fetched yet, so onCreate asks AdHelper only once per instance.
     */
    int adSlot = -1;
    private int columnCount = 0;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value gives a plain
     * vertical list.
     */
    private int layoutMode = 1;

    /**
     * Holds the chosen position while a permission request or rationale dialog is outstanding, so
     * that onRequestPermissionsResult knows which photo to apply.
     */
    private int pendingPosition;
    /**
     * Set to 2 before any request. The rationale dialog reads it, and onRequestPermissionsResult
     * only reacts to code 2.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    private int selectedIndex = -1;
    private int thumbWidth = 0;
    /**
     * Raised just before WallpaperManager.setStream and lowered on failure or by the receiver
     * after it has shown its toast. Wallpaper changes that arrive while it is false show nothing.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Supplies one item per entry of the photo index array and fills each thumbnail from the
     * shared image cache, either at once or later through a callback.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private BitmapCache imageCache = null;
        private final LayoutInflater inflater;
        private PhotoClickListener listener;
        /**
         * Thumbnail names come from this array, while getPhotoPath reads full images from
         * R.array.Gallery223934_photo_files at the same position, so both arrays are indexed by
         * one adapter position.
         */
        int photoIndexFilesId = R.array.Gallery223934_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private int thumbSize;

        /**
         * Forwards taps to the listener and builds the long-press menu for one thumbnail.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int thumbSize, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // With both actions disabled no menu listener is attached, so a long press opens
                // nothing.
                if (Gallery223934.canSetWallpaper || Gallery223934.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square thumbSize × thumbSize cell, e.g. 250×250 px when onCreate
                    // computes 250.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    int position = getAdapterPosition();
                    this.listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The adapter position becomes the menu item id and the action becomes the group
                // (1 for wallpaper, 3 for share); onContextItemSelected reads both back.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery223934.canSetWallpaper) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery223934.canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            // The name list is read once here, so getItemCount reflects the array as it was at
            // construction.
            this.photoFiles = this.resources.getStringArray(this.photoIndexFilesId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoPath, so names in the array are
                // relative to that folder.
                String path = "Gallery223934/gallery_1058854_894327_223934/" + this.photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, path);
                // The tag holds the requested path while a load may still be pending and is
                // cleared below once a cached drawable has been set directly.
                thumbnailHolder.thumbnail.setTag(path);
                // A cached drawable is shown at once; otherwise the callback fills the view later
                BitmapDrawable drawable = this.imageCache.getDrawable(path, imageLoadCallback);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets the adapter's current thumb size and click listener.
            return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbSize, this.listener);
        }
    }

    /**
     * Turns the system wallpaper-changed broadcast into a success toast, but only for a change
     * this activity started through the direct WallpaperManager path.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery223934.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery223934.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the photo asset into the public Pictures folder and returns a file URI for the copy,
     * or null when the index has no path or the copy fails. With isWallpaper true the copy is named
     * "wallpaper" and keeps the source extension; otherwise it keeps its asset name. An existing
     * name gets a numeric suffix.
     */
    private Uri saveWallpaperFile(int position, boolean isWallpaper) {
        Uri uri;
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri sourceUri = Uri.parse(photoPath);
            if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // The extension keeps its leading dot; e.g. "cat.png" gives ".png". It is taken
                // from the last dot, so "a.b.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                // From Froyo on, the public Pictures directory comes from the API; older builds
                // build the same path under external storage by hand. Both use the same fixed
                // subfolder.
                File outputDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BEST WALLPAPER 4K FREE-FIRE") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BEST WALLPAPER 4K FREE-FIRE");
                if (!outputDir.exists()) {
                    // The result of mkdirs is not checked. If the folder cannot be created,
                    // opening the output file fails inside the try below and ends in the
                    // IOException branch.
                    outputDir.mkdirs();
                }
                String outputPath = outputDir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFileUri(outputPath, fileName, extension);
                }
                if (outputPath != null) {
                    uri = Uri.parse(outputPath);
                    File outputFile = uri != null ? new File(uri.getPath()) : null;
                    if (outputFile != null) {
                        try {
                            // openFd only works for assets stored uncompressed; otherwise it
                            // throws an IOException, which is handled like any other copy failure.
                            copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
                            // Asks the media scanner to index the new file so gallery apps and the
                            // media store can see it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A missing or partly written copy is not handed on.
                            outputFile.delete();
                            uri = null;
                        }
                    }
                } else {
                    uri = null;
                }
                return uri;
            }
        }
        return null;
    }

    // Appends a counter to the file name until no file of that name exists in the directory
    private static String uniqueFileUri(String dir, String baseName, String extension) {
        int i = 0;
        String fileName = baseName + extension;
        File file = new File(dir, fileName);
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Errors are printed and
     * rethrown so that saveWallpaperFile can delete the partial output, and both streams are
     * closed in finally, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the folder prefix plus the name at position, or "" when that entry is empty. The
     * position must lie inside the array, or the array access throws.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery223934_photo_files);
        return !"".equals(photoFiles[position]) ? "Gallery223934/gallery_1058854_894327_223934/" + photoFiles[position] : "";
    }

    /**
     * On Gingerbread and later, or when FallbackHelper forces the chooser, it saves a copy and
     * lets the user pick a "set as" app. Older builds write the asset straight to
     * WallpaperManager.
     */
    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || FallbackHelper.isChooserForced()) {
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        Uri uri = null;
                        // canSetWallpaper is true on this path, so the copy is named "wallpaper"
                        // plus an optional counter and the source extension.
                        Uri savedFileUri = saveWallpaperFile(position, canSetWallpaper);
                        if (savedFileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File file = new File(savedFileUri.getPath());
                        String absolutePath = file.getAbsolutePath();
                        // Reuse the media store entry of the saved file, or register it
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                        // If the file is not yet in the media store, a new row is inserted holding
                        // only its path. No row is inserted when the file is missing, which leaves
                        // uri null and ends the method silently.
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (file.exists()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            }
                        } else {
                            // The row id is appended to the images content URI; e.g. id 42 gives
                            // ".../images/media/42".
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            // ACTION_ATTACH_DATA with read and write grants lets the chosen "set
                            // as" app open the media-store URI; the type is given both as the
                            // intent type and as a "mimeType" extra.
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, "image/*").putExtra("mimeType", "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent intent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // When no app can take the chooser, the helper's fallback comes
                                // first; only without one is the wallpaper set directly below.
                                if (FallbackHelper.hasFallback()) {
                                    FallbackHelper.showFallback(this);
                                    return;
                                }
                                // No app handles the chooser: set the wallpaper directly
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Raised before setStream so that the
                                            // wallpaper-changed broadcast this causes finds the
                                            // flag set and the receiver shows the success toast.
                                            this.wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(photoPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            } finally {
                                                // Closing in finally releases the asset stream even
                                                // when setStream throws.
                                                in.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            } else {
                // The direct path for builds older than Gingerbread, which use neither the chooser
                // nor the saved copy.
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a share chooser was started. An empty photo entry, or sharing turned
     * off, returns false without starting anything.
     */
    private boolean shareImage(int position) {
        if (canShare) {
            Intent intent = null;
            if (canShare) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The type is always image/jpeg, whatever the file's extension.
                sendIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // The stream is a content URI whose path is the asset path; e.g. "x.jpg"
                    // becomes
                    // ".../provider.FileAssetProvider/Gallery223934/gallery_1058854_894327_223934/x.jpg".
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.obvalix.freefireth.provider.FileAssetProvider/" + photoPath));
                    intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                }
            }
            if (intent != null) {
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found
            // the tap is silently ignored.
            Intent intent = new Intent(this, Class.forName("com.obvalix.freefireth.Gallery223934_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped position under the key "index_position".
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery223934_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" key.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The item id is the adapter position set in ThumbnailHolder's menu, and the group id
        // picks the action.
        int position = menuItem.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Both values are stored before any branch, so whichever path ends in
                        // applyWallpaper uses this position.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains the request first.
                            // Returning true consumes the item while the dialog is open.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explanation = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Only the positive button requests the permission;
                                            // any other choice leaves it unrequested.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery223934.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery223934.this.permissionRequestCode);
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            // The result arrives in onRequestPermissionsResult with code 2, which
                            // then applies pendingPosition.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            return true;
                        }
                        // The permission is already granted here, so the wallpaper is applied at
                        // once.
                        applyWallpaper(this.pendingPosition);
                    }
                    break;
                // ThumbnailHolder's menu adds no group 2 item; such an item would be consumed with
                // no action.
                case 2:
                    break;
                case 3:
                    // A failed share falls through to break and is still reported as handled.
                    if (shareImage(position)) {
                        return true;
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.adSlot == -1) {
            this.adSlot = AdHelper.getAdSlot(this);
        }
        setToolbarTitle(R.string.Gallery223934_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            // Thumbnails are about a third of the shorter screen side, stretched to fill whole columns
            Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example: a 1000×1600 display gives min(333, 533) = 333 and 1000/333 = 3
            // columns. Since 3 < 3.003 this becomes 4 columns, and the thumbnail width becomes
            // 1000/4 = 250, so the columns exactly fill the width. For 1080×1920 the result is 3
            // columns of 360.
            this.thumbWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.thumbWidth;
            // Rounds the column count up whenever the width is not an exact multiple of the first
            // thumbnail width, then shrinks each thumbnail so that no partial column is left over.
            if (this.columnCount < ((double) defaultDisplay.getWidth()) / this.thumbWidth) {
                this.columnCount++;
            }
            this.thumbWidth = defaultDisplay.getWidth() / this.columnCount;
            // Item changes do not alter the RecyclerView's own size, since every cell has a fixed
            // square size.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.thumbWidth, this);
            if (this.layoutMode == 1) {
                // Spacing is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The banner is loaded here at creation and again whenever onDelayedAdLoad fires.
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The wallpaper is applied only when a result is present and its first entry is a
                // grant. A denial, or a cancelled request with an empty result, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Provides the layout that contains R.id.recycler and R.id.contentAdLayout, which onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }
}
