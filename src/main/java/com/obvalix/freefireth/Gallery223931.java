package com.obvalix.freefireth;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Images;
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

/** Index activity for the album. */
public class Gallery223931 extends AndromoActivity implements PhotoClickListener {

    /** Adapter for the photo thumbnails. */
    public static final class ThumbnailAdapter
        extends RecyclerView.Adapter {

        /** View holder for the photo thumbnails. */
        public static final class ThumbnailViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
            /** The listener to handle clicks. */
            private PhotoClickListener clickListener;

            /** The thumbnail image view. */
            ImageView thumbnail = null;

            /** Constructor. */
            public ThumbnailViewHolder(final View itemView, final int thumbnailSize,
                final PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled,
                // so a long press never opens a menu with nothing in it.
                if (Gallery223931.wallpaperEnabled || Gallery223931.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail =
                    (ImageView)itemView.findViewById(R.id.thumbnail);
                if (null != thumbnail) {
                    // The thumbnail is made a square of the cell size worked out in onCreate.
                    final ViewGroup.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }

            }

            /**
             * Called when the photo in this View Holder is clicked.
             */
            @Override
            public final void onClick(final View v) {
                if (this.clickListener != null) {
                    // The position may be -1 when the holder is no longer bound; it is passed on
                    // as is.
                    final int position = getAdapterPosition();
                    this.clickListener.onPhotoClick(position);
                }
            }

            /** Called when the context menu on the photo is invoked. */
            @Override
            public final void onCreateContextMenu(
                final ContextMenu menu, final View v,
                final ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery223931.wallpaperEnabled) {
                    // The photo's position goes in as the item id, and the group id as the action.
                    // onContextItemSelected reads both back to know which photo and which action
                    // were picked.
                    menu.add(CONTEXT_MENU_GROUP_ID_WALLPAPER, position,
                        0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(CONTEXT_MENU_GROUP_ID_SHARE, position,
                        0, R.string.photo_context_menu_share);
                }

            }
        }

        /** The inflater for layouts. */
        private final LayoutInflater inflater;

        /** The cache for images. */
        private BitmapCache imageCache = null;

        /** Resources. */
        Resources resources;

        /** Photo file names. */
        String[] photoFiles;

        /** Cell size. */
        private int thumbnailSize;

        /** Photo click listener. */
        private PhotoClickListener clickListener;

        int photoIndexFilesId = R.array.Gallery223931_photo_index_files;
        /** Constructor. */
        public ThumbnailAdapter(final Context context, final int thumbnailSize,
            final PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        /** Returns the number of cells. */
        @Override
        public final int getItemCount() {
            // One cell per entry in the index array; an empty array shows an empty grid.
            return photoFiles.length;
        }

        /** Returns a new view holder. */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
            final int viewType) {
            final LayoutInflater localInflater = LayoutInflater.from(parent.getContext());
            final View entryView = localInflater.inflate(R.layout.index_grid_entry,
                parent, false);

            return new ThumbnailViewHolder(entryView, this.thumbnailSize, this.clickListener);
        }

        /** Update the view holder content. */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder)viewHolder;
            if (null == thumbViewHolder) {
                return;
            }
            if (null == thumbViewHolder.thumbnail) {
                return;
            }
            // Asset paths are ASSET_ROOT_PATH plus the file name taken from the index array.
            final String filepath = Gallery223931.ASSET_ROOT_PATH + photoFiles[position];
            final ImageLoadCallback cb = new ImageLoadCallback(thumbViewHolder.thumbnail,
                filepath);
            // The tag records which file this view is waiting for. It is cleared below when the
            // cache returns the image at once.
            thumbViewHolder.thumbnail.setTag(filepath);
            final BitmapDrawable image = imageCache.getDrawable(filepath, cb);
            if (null != image) {
               // Cache hit: the image is shown at once and no load is left pending for this view.
               thumbViewHolder.thumbnail.setImageDrawable(image);
               thumbViewHolder.thumbnail.setTag(null);
            }
        }

    }
    /** Asset root path. */
    public static final String ASSET_ROOT_PATH = "Gallery223931/gallery_1058854_894327_223931/";

    /** Context menu group ID for the wallpaper setting. */
    private static final int CONTEXT_MENU_GROUP_ID_WALLPAPER = 1;
    /** Context menu group ID for the share action. */
    private static final int CONTEXT_MENU_GROUP_ID_SHARE = 3;

    /** Name of the subdirectory of the pictures directory where assets are saved. */
    private static final String EXTERNAL_PICTURE_SUBDIR = "BEST WALLPAPER 4K FREE-FIRE";

    /** The resources ID of the activity title. */
    private static final int PHOTO_INDEX_ACTIVITY_TITLE_ID = R.string.Gallery223931_activity_title;

    /** Whether the Set as Wallpaper action is enabled. */
    private static boolean wallpaperEnabled = !DeviceCapability.isRestricted();

    /** Whether the Share action is enabled. */
    private static boolean shareEnabled = true;

    /** Checks whether the parent activity can be reached. */
    private static AndromoActivity.ParentHelper parentResolver = new AndromoActivity.ParentHelper();

    /** The thumbnail adapter. */
    ThumbnailAdapter thumbnailAdapter;

    /** Index of the file that is selected to be the wallpaper. */
    private int selectedPosition;

    /** Request code to invoke after getting external storage permission. */
    int permissionRequestCode;

    /** Index of a pending wallpaper image. */
    private int pendingIndex = -1;

    /** Whether a wallpaper set call is pending. */
    private boolean wallpaperSetPending = false;

    /** Broadcast receiver to receive the wallpaper change messages. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /** Thumbnail size. */
    private int thumbnailSize = 0;

    /** Total number of spans (grid columns). */
    private int spanCount = 0;

    /** Handle to the recycler view. */
    protected RecyclerView recyclerView;

    /** Layout manager. */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Layout mode: 0 = list, 1 = grid.
     */
    private int layoutMode = 1;

    /**
     * Ad slot of the gallery.
     */
    int adSlot = -1;

    /**
     * Copy an asset file to the system pictures folder.
     * @param index The index in the array of photo files.
     * @param isWallpaper Should be true if the file is to be set as wallpaper.
     * @return The URI that points to the new file copy, or null when the copy fails.
     */
    private Uri copyAssetToPictures(final int index, final boolean isWallpaper) {
        final String assetPath = getAssetPath(index);
        if ("" == assetPath) {
            return null;
        }
        final Uri sourceUri = Uri.parse(assetPath);
        if (null == sourceUri) {
            return null;
        }

        final String inputFileName = sourceUri.getLastPathSegment();

        //Get the output file suffix (including the dot).
        String outputSuffix = inputFileName.substring(inputFileName.lastIndexOf("."));
        File outputFile;
        Uri outputFileUri;
        String outputFileDirectory;

        //Get the output filename without suffix.
        String outputFileNoSuffix = inputFileName;
        // Wallpaper copies are always named "wallpaper" plus the source suffix. Other copies keep
        // the source file name.
        if (isWallpaper) {
            if (null == inputFileName || "".equals(inputFileName)) {
                outputFileNoSuffix = "wallpaper";
                outputSuffix = ".jpg";
            } else {
                //Suffix (with .).
                outputFileNoSuffix = "wallpaper";
                outputSuffix = inputFileName.substring(inputFileName.lastIndexOf("."));
            }
        } else {
            if (null == inputFileName || "".equals(inputFileName)) {
                outputFileNoSuffix = "image";
                outputSuffix = ".jpg";
            }
        }

        // Only API 8 and up have the public Pictures directory call. Older versions build the same
        // path by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            //The Environment.getExternalStoragePublicDirectory() is only available in API 8+.
            outputFileDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + File.separator
                + Gallery223931.EXTERNAL_PICTURE_SUBDIR;
        } else {
            //Fallback.
            outputFileDirectory = Environment.getExternalStorageDirectory() + File.separator
                + "Pictures" + File.separator + Gallery223931.EXTERNAL_PICTURE_SUBDIR;
        }

        //Create the output directory if needed.
        final File directory = new File(outputFileDirectory);
        // The subdirectory is created the first time a file is saved.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String outputUriString = directory.getAbsolutePath();
        if (null != outputUriString) {
            //Get a unique file name.
            outputUriString = uniqueFileUri(outputUriString, outputFileNoSuffix, outputSuffix);
        }
        //Create the output file.
        if (null != outputUriString) {
            outputFileUri = Uri.parse(outputUriString);
            if (null == outputFileUri) {
                outputFile = null;
            } else {
                outputFile = new File(outputFileUri.getPath());
            }
        } else {
            outputFileUri = null;
            outputFile = null;
        }

        if (null != outputFile) {
            //Copy the file.
            try {
                // The media scanner is told about the file only after the copy succeeds. On
                // IOException the missing or partly written file is not handed on.
                Gallery223931.copyAssetToFile(
                    getResources().getAssets().openFd(assetPath), outputFile);
                //Notify the gallery app to scan the new file.
                final Intent mediaScannerIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                sendBroadcast(mediaScannerIntent);
            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
                return null;
            }
        }
        return outputFileUri;
    }

    /**
     * Return the file URI of the first file name that does not exist yet.
     * @param basePath Path to the directory to store the file.
     * @param baseFileNoSuffix The filename without extension.
     * @param suffix Filename extension (including the leading dot) .
     * @return Full path including filename.
     */
    private static String uniqueFileUri(final String basePath, final String baseFileNoSuffix,
                                         final String suffix) {
        //Include suffix.
        int i = 0;
        // The first try is the plain name with its suffix. While that file exists, a counter is
        // put before the suffix: wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on,
        // until a free name is found.
        String uniqueFileNoSuffix = baseFileNoSuffix + suffix;
        File testFile = new File(basePath, uniqueFileNoSuffix);
        while (testFile.exists()) {
            ++i;
            uniqueFileNoSuffix = baseFileNoSuffix + String.valueOf(i) + suffix;
            testFile = new File(basePath, uniqueFileNoSuffix);

        }
        return ("file://" + basePath + File.separator + uniqueFileNoSuffix);
    }

    /**
     * Copy the content of an AssetFileDescriptor into a file.
     * @param source The source AssetFileDescriptor.
     * @param target The target file.
     * @throws IOException If the copy process throws it.
     */
    private static void copyAssetToFile(
        final AssetFileDescriptor source, final File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            final byte[] buffer = new byte[8192];
            int c;
            // read() returns -1 at the end of the stream. Each pass writes only the c bytes
            // actually read, because the last block is usually shorter than the 8 KB buffer.
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and rethrown so the caller can skip the media scan.
            throw e;
        } finally {
            // Both streams are closed whether or not the copy succeeded. Closing the buffered
            // output also flushes its last bytes to the file.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Get the full path of the asset file based on the index in the photo files array.
     * @param index The index in the photo files array.
     * @return The full asset path.
     */
    private String getAssetPath(final int index) {
        // This reads Gallery223931_photo_files, while the thumbnails come from
        // Gallery223931_photo_index_files. The same index must be valid in both arrays, or an
        // ArrayIndexOutOfBoundsException is thrown.
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery223931_photo_files);
        if ("".equals(photoFiles[index])) {
            return "";
        }
        final String assetPath = Gallery223931.ASSET_ROOT_PATH + photoFiles[index];
        return assetPath;
    }

    /**
     * Set the image file at the specified index as the wallpaper.
     * @param index The index in the photo files array.
     */
    private void applyWallpaper(final int index) {
        // Nothing happens when the device cannot set wallpapers.
        if (!wallpaperEnabled) {
            return;
        }

        //Set the wallpaper directly below API 9 unless the chooser is preferred.
        final boolean useLegacyCall = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackHelper.isChooserForced());

        if (useLegacyCall) {
        final String assetPath = getAssetPath(index);
        if ("" == assetPath) {
            return;
        }

        InputStream in = null;
        try {
            //Open the asset file.
            wallpaperSetPending = true;
            final Resources resources = getResources();
            in = resources.getAssets().open(assetPath);

            //Access the wallpaper set API and set the wallpaper from the asset input stream.
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            try {
                wallpaperManager.setStream(in);
            } finally {
                in.close();
            }
            getActivityTitleForAnalytics();
            return;
        } catch (IOException e) {
            wallpaperSetPending = false;
            Toast toast = Toast.makeText(this,
                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
            toast.show();
        }
        return;
        }

        //Copy the file to the system picture directory.
        if (!wallpaperEnabled) {
            return;
        }
        final String assetPath = getAssetPath(index);
        if ("" == assetPath) {
            return;
        }
        // wallpaperEnabled is always true at this point, so the copy is always named as a
        // wallpaper.
        final Uri uri = copyAssetToPictures(index, wallpaperEnabled);
        if (null == uri) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        final File imageFile = new File(uri.getPath());
        final String filePath = imageFile.getAbsolutePath();

        //Look for the corresponding MediaStore ID, using the filename.
        //If there is none, insert one for the existing file.
        final ContentResolver cr = this.getContentResolver();
        // The copied file is looked up in MediaStore by its path. The scan broadcast sent after
        // copying may not have added the row yet, so a row is inserted when none is found.
        final Cursor cursor = cr.query(
                Images.Media.EXTERNAL_CONTENT_URI, new String[] {Images.Media._ID},
            Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        Uri imageContentUri;
        if (null != cursor && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
            imageContentUri = Uri.withAppendedPath(
                    Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            //No ID found but the file is there, time to insert.
            final ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, filePath);
            imageContentUri = getContentResolver().insert(
                Images.Media.EXTERNAL_CONTENT_URI, values);
        }  else {
        //File not found.
            imageContentUri = null;
        }
        if (null != cursor) {
            cursor.close();
        }

        if (null != imageContentUri) {
            //Let the user pick an app to set the image with.
            final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The MIME type is set both on the data and as a "mimeType" extra for apps that read
            // it from there. The grant flags let the chosen app open the content URI.
            attachIntent.setDataAndType(imageContentUri, "image/*");
            attachIntent.putExtra("mimeType", "image/*");
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            final Intent chooserIntent = Intent.createChooser(attachIntent,
                    getString(R.string.set_as_chooser_title));
            // FLAG_ACTIVITY_NEW_TASK starts the chooser as its own task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
                // If no app can take the chooser, a fallback is shown when one exists. Otherwise
                // the asset is streamed straight to WallpaperManager.
                if (FallbackHelper.hasFallback()) {
                    FallbackHelper.showFallback(this);
                } else {
                    //No app can handle the chooser: set the wallpaper directly.
                    try {
                        if ("" != assetPath) {
                            try {
                                wallpaperSetPending = true;
                                final InputStream in = getResources().getAssets().open(assetPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(in);
                                } finally {
                                    in.close();
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e2) {
                                wallpaperSetPending = false;
                                Toast.makeText(this,
                                    R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e3) {
                        //Don't retry.
                        return;
                    }
                }
            }
        }
    }

    /**
     * A PhotoClickListener implementation to handle clicks on photo thumbnails.
     * @param position The index of the photo in the photo files array.
     */
    @Override
    public final void onPhotoClick(final int position) {
        try {
            //Look for the page activity class.
            final Class<?> pageActivityClass = Class.forName(
                    "com.obvalix.freefireth.Gallery223931_Content");
            final Intent showContentIntent = new Intent(this, pageActivityClass);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing page activity instead of stacking another
            // copy. The page activity reads the chosen photo from "index_position".
            showContentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showContentIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, showContentIntent);
        } catch (ClassNotFoundException e) {
            //The class is not found.
        }

    }

    /**
     * Returns the activity title.
     * @return The activity title.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery223931_activity_title);
    }

    /**
     * Returns the type of this activity.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * We handle the color in this activity specially.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns the array of the class names of the parent activities.
     * @return The array of the class names of the parent activities.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Returns whether this is a detail activity.
     * @return Whether this is a detail activity.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Returns whether the parent activity of this activity is reachable.
     */
    @Override
    protected boolean isParentReachable() {
        return Gallery223931.parentResolver.isReachable(this, "material");
    }

    /**
     * For this activity, indicate that a toolbar is in use.
     * @return Whether this activity use the toolbar.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Calls the master method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Called when an item in a context menu is selected. */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Get the position and the context menu group.
        final int position = item.getItemId();
        // The item id carries the adapter position stored when the menu was built. It is
        // RecyclerView.NO_POSITION when the holder was no longer bound then, and such items go to
        // the superclass.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        final int groupId = item.getGroupId();
        // Groups 1 and 3 are the wallpaper and share actions. Group 2 is taken but does nothing.
        switch (groupId) {
            case Gallery223931.CONTEXT_MENU_GROUP_ID_WALLPAPER:
                if (Gallery223931.wallpaperEnabled) {
                    //Get permission to write external storage first.
                    this.permissionRequestCode = 2;

                    // The position is kept in a field because a permission grant arrives later, in
                    // onRequestPermissionsResult, which applies the wallpaper from this field.
                    this.selectedPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                        //We don't have permission yet.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //Show explanation in a dialogue to guide the user.
                            String explanations = this.getString(
                                R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener okListener =
                                new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // Only the positive button sends the permission request; any
                                    // other button just closes the dialog.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery223931.this,
                                                new String[]
                                                {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            final AlertDialog.Builder dialogBuilder =
                                new AlertDialog.Builder(this)
                                    .setMessage(explanations)
                                    .setPositiveButton(android.R.string.ok, okListener)
                                    .setNegativeButton(android.R.string.cancel, okListener);
                            dialogBuilder.create().show();
                        } else {
                            //No explanation needed.
                            ActivityCompat.requestPermissions(this, new String[]
                                    {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                        }
                        // Leave without setting the wallpaper. It is set only once the grant comes
                        // back through onRequestPermissionsResult.
                        break;
                    }
                    // Reached only when the storage permission is already granted.
                    applyWallpaper(this.selectedPosition);

                }
                break;
            case 2:
                break;
            case Gallery223931.CONTEXT_MENU_GROUP_ID_SHARE:
                    if (shareEnabled) {
                        final Intent shareIntent = share(position);
                        if (null != shareIntent) {
                            startActivity(shareIntent);
                        }
                    }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Configure the activity.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        //Call master method.
        super.onCreate(savedInstanceState);

        //Register a receiver to receive wallpaper change messages.
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is undone in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperReceiver, intentFilter);

        // An ad slot is taken only once per activity instance; -1 means none has been assigned
        // yet.
        if (adSlot == -1) {
            adSlot = AdHelper.getAdSlot(this);
        }

        this.setToolbarTitle(Gallery223931.PHOTO_INDEX_ACTIVITY_TITLE_ID);

        //Create a recycler view of the right dimension.
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Everything about the grid is skipped when the layout has no recycler view; the ad is
        // still loaded.
        if (null != this.recyclerView) {
        //Pick a suitable cell size from the screen dimensions.
        final Display display = ((WindowManager)this.getSystemService(WINDOW_SERVICE))
            .getDefaultDisplay();
            // Start with a cell a third of the shorter screen side, then see how many fit across.
            // For example, a 1080x1000 display gives min(360, 333) = 333 and 1080 / 333 = 3
            // columns.
            thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            spanCount = display.getWidth() / thumbnailSize;
        //Force an additional span if the math result above is not an integer.
        if (spanCount < display.getWidth() / (double) thumbnailSize)
        {
            spanCount += 1;
        }
        //Recalculate the thumbnail size.
        thumbnailSize = display.getWidth() / spanCount;

        // Every cell has the same fixed size, so the recycler view's own size does not depend on
        // its content.
        recyclerView.setHasFixedSize(true);
        //Select the layout manager.
        switch (layoutMode) {
            case 0:
                this.layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                // Grid mode uses the computed column count. The other modes fall back to a
                // single-column list.
                this.layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                this.layoutManager = new LinearLayoutManager(this);
                break;
        }
        recyclerView.setLayoutManager(layoutManager);

        //Create the adapter.
        this.thumbnailAdapter = new Gallery223931.ThumbnailAdapter(
            this, thumbnailSize, this);
        // The spacing decoration is only added in grid mode.
        if (layoutMode == 1) {
            //Create a custom decorator.
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
        }
        recyclerView.setAdapter(thumbnailAdapter);
        }

        //Load the ad.
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    /**
     * Initior for the options menu on this activity.
     * @param menu The options menu of this activity.
     * @return True if the menu is created successfully, false otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the ad when the delayed ad load is triggered.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    /**
     * Destructor method of the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Unregister the wallpaper change receiver.
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Respond to the item selection on the action bar.
     * @param item The menu item that is selected.
     * @return True if the item is handled by this method, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle permission request result.
     * @param requestCode The request code of the request.
     * @param permissions The permission requested.
     * @param grantResults Whether the request is granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
            final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Request code 2 matches the code used when asking for storage permission for the
            // wallpaper action.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission granted. Carry out the pending action.
                    applyWallpaper(this.selectedPosition);
                }
                return;
            default:
                //Call master method.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Invoked if the activity comes back into view.
     * Ordered calls:
     * onCreate => [onStart] => [onResume] => Viewing ... => [onPause]
     * => [onStop] => End.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Invoked if the activity becomes visible.
     * Ordered calls:
     * onCreate => [onStart] => [onResume] => Viewing ... => [onPause]
     * => [onStop] => End.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Invoked if the activity becomes hidden.
     * Ordered calls:
     * onCreate => [onStart] => [onResume] => Viewing ... => [onPause]
     * => [onStop] => End.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called when the activity is paused.
     * Ordered calls:
     * onCreate => [onStart] => [onResume] => Viewing ... => [onPause]
     * => [onStop] => End.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Attach layout to the activity.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Share a photo.
     *
     * @param position The index of the photo in the photo file array.
     * @return The share intent.
     */
    private Intent share(final int position) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        final String assetPath = getAssetPath(position);
        if ("" == assetPath) {
            return null;
        }
        // The asset is shared through the app's content provider URI, with the asset path
        // appended, rather than being copied first. The type is always image/jpeg, whatever the
        // file suffix.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
            "content://com.obvalix.freefireth.provider.FileAssetProvider/"
            + assetPath));
        final Intent finalIntent = Intent.createChooser(shareIntent,
            getString(R.string.share_using));
        return finalIntent;
    }

    /**
     * Broadcast receiver to receive wallpaper change.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Whenever the wallpaper is changed while a set call is pending, show a
         * toast to let the user know that the wallpaper was set successfully.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The success toast shows only while a set call started here is pending. Clearing the
            // flag keeps later wallpaper changes from showing it again.
            if (Gallery223931.this.wallpaperSetPending) {
                final Toast toast = Toast.makeText(context,
                    R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                wallpaperSetPending = false;
            }
        }
    }
}
