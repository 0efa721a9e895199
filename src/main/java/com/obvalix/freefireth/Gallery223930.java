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
import android.provider.MediaStore.Images.Media;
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

public class Gallery223930 extends AndromoActivity implements PhotoClickListener {
    private static boolean wallpaperEnabled;
    int adSlot = -1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    // Whether sharing is enabled in this app
    private static boolean shareEnabled;
    // Used to determine whether the parent activity is reachable.
    private static AndromoActivity.ParentHelper parentChecker;
    // Keeps track of the index of the selected position within the context menu callback.
    private int selectedPosition;
    private int lastIndex = -1;
    // Holds the pending request code used when requesting permissions needed for operations on the selectedPosition.
    int pendingRequestCode;
    // The size of each grid item, in pixels. Used when creating the layout manager.
    private int itemSize = 0;
    // The number of items per row in the grid when grid layout is used.
    private int columnCount = 0;
    // The type of layout to be used for the adapter. 0 = linear layout, 1 = grid layout
    private int layoutType = 1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver changeReceiver = new WallpaperChangeReceiver();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Load ads
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    // Called when the activity is created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // unregisterReceiver throws IllegalArgumentException.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(changeReceiver, filter);
        // -1 means no ad slot has been looked up yet.
        if (adSlot == -1) {
            adSlot = AdHelper.getAdSlot(this);
        }
        setToolbarTitle(R.string.Gallery223930_activity_title);
        // Get a reference to the RecyclerView that will be used to present the photos.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Determine the size of the thumbnails
            // In landscape mode, height of the RecyclerView may be less than the width of each item.
            // We pick the smaller of 1/3 width and 1/3 height.
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Assumes both display dimensions are at least 3 pixels, so that itemSize is nonzero
            // before the divisions below. For 1080x1920 this gives min(360, 640) = 360. For
            // 1920x1080 it gives min(640, 360) = 360.
            itemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / itemSize;
            // A partial column counts as a whole one. For 1920/360 the integer result is 5 but the
            // exact value is 5.33, so there are 6 columns. For 1080/360 the result is exactly 3,
            // so nothing is added.
            if (columnCount < ((double)display.getWidth()) / itemSize) {
                // Account for remainder by adding a new column and then resizing each image to fit.
                columnCount++;
            }
            // Shrinks the items so the columns fill the width exactly. For 1920 wide with 6
            // columns, each item is 320.
            itemSize = display.getWidth() / columnCount;
            // Improve performance by declaring our size as a constant.
            recyclerView.setHasFixedSize(true);
            // Determine which type of layout manager to use.
            switch(layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    // Uses the column count worked out above, so each cell matches itemSize.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            // Specify an adapter
            adapter = new PhotoAdapter(this, itemSize, this);
            // Add decorations to the grid
            if (layoutType == 1) {
                // The spacing decoration is added only for the grid layout. The linear layout has
                // none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        // Load ads
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * This class is in charge of updating the images within the Views
     * contained by the RecyclerView.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        // A bitmap cache shared across all activities. Used to prevent reloading images during
        // activity transitions.
        private BitmapCache imageCache = null;
        // The inflater used to create the individual views/holders.
        private final LayoutInflater inflater;
        // An array of the photo files to present in this adapter.
        String[] photoFiles;
        // The resources class associated with this context.
        Resources resources;
        // The ID of the array containing the images to show in this activity.
        int arrayResId = R.array.Gallery223930_photo_index_files;
        // Interface to fire photo click events at.
        private PhotoClickListener clickListener;
        private int thumbnailSize;

        /**
                * Holds each photo for the grid. Additional functionality can be added to the holder
         * such as on*Click handlers or LongClickListener for creating context menus.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            // The thumbnail image view of this holder
            ImageView thumbnail = null;
            // Listener to send click events to.
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The flags are static and are set only in the static initializer, so every holder
                // either gets the menu or none does.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Set sizing so that thumbnails are squares.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Register callbacks for a set wallpaper action
                if (wallpaperEnabled) {
                    // The group id chooses the action and the item id carries the position, so
                    // onContextItemSelected needs no other state.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                // Register callbacks for the Share action
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Called before the ViewHolder is bound and shown to the user.
         * The implementation should set text and other view properties within the holder according
         * to the contents of the associated index in @file photo_index_files.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Ask imageCache to fill the ImageView with the thumbnail, and a callback if
                // the thumbnail needs to be loaded or a valid thumbnail cannot be found.
                final String uri = "Gallery223930/gallery_1058854_894327_223930/" + photoFiles[position];
                final ImageLoadCallback cb = new ImageLoadCallback(viewHolder.thumbnail, uri);
                // The tag records which uri this view is waiting for. It is set before the cache
                // lookup and cleared when the cache returns the drawable at once.
                viewHolder.thumbnail.setTag(uri);
                final BitmapDrawable thumbnail = imageCache.getDrawable(uri, cb);
                if (thumbnail != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnail);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }

        @Override
        public final int getItemCount() {
            // Fixed by the string array read in the constructor. It does not change while the
            // adapter lives.
            return photoFiles.length;
        }

        /**
         * Constructs a new instance of PhotoAdapter
         * @param context - the context where this adapter resides
         * @param thumbnailSize - the dimension, in pixels, that the thumbnails should be
         * @param clickListener - the listener to send click events to
         */
        public PhotoAdapter(Context context, final int thumbnailSize, PhotoClickListener clickListener) {
            // Initialize the layout inflater used for creating views
            inflater = LayoutInflater.from(context);
            // Initialize imageCache to the context's cache.
            imageCache = BitmapCache.getInstance(context);
            // Get the resource object associated with this context and store the
            // photoFiles list that will be used for file paths.
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }
    }

    // When the photo is clicked, bring up the Content Activity for that photo.
    @Override
    public final void onPhotoClick(int position) {
        // Attempt to load the Content activity class for this layout.
        try {
            Intent contentActivity;
            // The class is looked up by name. If it is absent, the click does nothing.
            contentActivity = new Intent(this, Class.forName("com.obvalix.freefireth.Gallery223930_Content"));
            // Flag the activity for clearing if it is pre-existing.
            contentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Place the index basd on what index was clicked.
            contentActivity.putExtra("index_position", position);
            // Launch the content activity.
            ActivityLauncher.start(this, contentActivity);
        }
        catch (ClassNotFoundException e) {
            // If activity was not found, do nothing.
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made unconditionally in onCreate.
        unregisterReceiver(changeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        switch (requestCode) {
            // Code 2 is used both by pendingRequestCode and by the direct request below. Any other
            // code goes to the superclass.
            case 2: {
                // Set the wallpaper if the permission was granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position stored before the request, not one from this callback.
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle any additional options.
        int position = item.getItemId();
        // NO_POSITION reaches this point when the holder had no adapter position while the menu
        // was built.
        if (position != RecyclerView.NO_POSITION) {
            // Group ids are set in ThumbnailHolder.onCreateContextMenu: 1 is wallpaper and 3 is
            // share. The item id carries the adapter position.
            switch (item.getGroupId()) {
                // 3: Share image action. Creates a share intent and starts a chooser for it.
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        // If sharing was enabled, create the sharing intent.
                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            // The asset path is appended to the FileAssetProvider authority. An
                            // empty path means no chooser is started.
                            String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://com.obvalix.freefireth.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        // If sharing has been enabled for this activity and a share intent was created
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            break;
                        }
                        break;
                    }
                    break;
                }
                // 1: Set wallpaper action
                case 1: {
                    if (wallpaperEnabled) {
                        // The permission result arrives later in onRequestPermissionsResult, which
                        // does not carry the position. It is kept here and read back there.
                        pendingRequestCode = 2;
                        selectedPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show explanation for permissions
                                final String explanation = getString(R.string.file_save_permission_request);
                                // Only BUTTON_POSITIVE goes on to request the permission. Any
                                // other button returns, so the wallpaper is not set.
                                final DialogInterface.OnClickListener okCallback = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Prompt the user after displaying the explanation
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }
                                        ActivityCompat.requestPermissions(Gallery223930.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, okCallback).setNegativeButton(android.R.string.cancel, okCallback).create().show();
                            } else {
                                // No explanation needed, immediately request permissions.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                            // Permission granted
                        } else {
                            setAsWallpaper(position);
                        }

                    }
                    break;
                }
                // 2: No action
                case 2: {
                    // Group 2 is consumed without any action.
                    return true;
                }
                // Default: The context menu item was not found
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.photo_index_main);
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery223930_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes made through the direct WallpaperManager paths set wallpaperPending.
            // Clearing it stops later wallpaper changes from other sources from showing the toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(final int position, final boolean isWallpaper) {
        final String assetPath = getAssetPath(position);
        Uri res = null;
        File outputFile = null;
        if (assetPath != "") {
            res = Uri.parse(assetPath);
            if (res != null) {
                String filename = res.getLastPathSegment();
                // The extension keeps its dot: "abc.jpg" gives ".jpg". The asset name has to
                // contain a dot.
                String ext = filename.substring(filename.lastIndexOf("."));
                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        // Wallpaper copies always use the base name "wallpaper", with a numeric
                        // suffix added by buildUniqueFileUri.
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }
                File outputDir;
                // getExternalStoragePublicDirectory exists only from API 8. Older devices build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BEST WALLPAPER 4K FREE-FIRE");
                } else {
                    // Store in Pictures directory instead
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BEST WALLPAPER 4K FREE-FIRE");

                }
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                final String outDir = outputDir.getAbsolutePath();
                String outPath = outDir;
                if (outPath != null) {
                    outPath = buildUniqueFileUri(outDir, filename, ext);
                }
                if (outPath != null) {
                    res = Uri.parse(outPath);
                    if (res != null) {
                        outputFile = new File(res.getPath());
                    }
                } else {
                    res = null;
                }
                if (outputFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK. Otherwise it throws, and that is caught below, so no media scan is
                        // sent and null is returned.
                        final AssetFileDescriptor inputFile = getResources().getAssets().openFd(assetPath);
                        copyStream(inputFile, outputFile);
                        // Notify the system that there is a new photo.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, res);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A missing or partly written copy is not handed on.
                        outputFile.delete();
                        res = null;
                    }
                }
            } else {
                res = null;
            }
        }
        return res;
    }

    static private String buildUniqueFileUri(String dir, String filename, String ext) {
        File thefile;
        String file = filename + ext;
        thefile = new File(dir, file);
        int i = 0;
        while(thefile.exists())
        {
            i++;
            file = filename + i + ext;
            thefile = new File(dir, file);
        }
        return "file://" + dir + File.separator + file;
    }

    /**
     * Copies in 8192-byte chunks and closes both streams in finally, on success and on failure.
     */
    private static void copyStream(AssetFileDescriptor inputFile, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(inputFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            byte[] buffer = new byte[8192];
            int lengthRead;
            while ((lengthRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, lengthRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so that copyAssetToPictures skips the media-scan broadcast
            // for a failed copy.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns an empty string when the entry at position is empty. Callers test for that to skip
     * sharing or setting the wallpaper.
     */
    private String getAssetPath(final int position) {
        String res = "";
        final String[] photoListItems = getResources().getStringArray(R.array.Gallery223930_photo_files);
        if (!"".equals(photoListItems[position])) {
            res = "Gallery223930/gallery_1058854_894327_223930/" + photoListItems[position];
        }
        return res;
    }

    private void setAsWallpaper(int position) {
        if(wallpaperEnabled){
            // On API 9 and above, or when the chooser is forced, the image goes through a chooser.
            // Older devices set the stream directly below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || FallbackHelper.isChooserForced()) {
                // Start Wallpaper Chooser
                if (wallpaperEnabled) {
                    final String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        // The file is copied out of the assets first. The chooser below is handed
                        // a MediaStore Uri, and MediaStore can only point at a file on storage.
                        final Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imageFile = new File(imageUri.getPath());
                        final String imageAbsolutePath = imageFile.getAbsolutePath();
                        // Reuses an existing MediaStore row for the same absolute path before
                        // inserting one. This matters when the same file is handed over again.
                        final Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                                new String[] { Media._ID },
                                Media.DATA + "=? ",
                                new String[] {imageAbsolutePath}, null);
                        Uri imageURI = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            final int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                            imageURI = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(Media.DATA, imageAbsolutePath);

                            imageURI = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (imageURI != null) {
                            final Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setWallpaperIntent.setDataAndType(imageURI, "image/*");
                            setWallpaperIntent.putExtra("mimeType", "image/*");
                            // Lets the app picked in the chooser open the content Uri without
                            // holding storage permission itself.
                            setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent wallpaperIntent = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(wallpaperIntent);
                            } catch (ActivityNotFoundException e) {
                                // If startActivity fails, the wallpaper will not be set.
                                // Default to our fallback
                                if (FallbackHelper.hasFallback()) {
                                    FallbackHelper.showFallback(this);
                                } else {
                                    // Fall back to setting the wallpaper directly, as on pre-2.3 devices.
                                    try {
                                        if (assetPath != "") {
                                            // Set before setStream so that the WALLPAPER_CHANGED
                                            // broadcast this call causes shows the success toast.
                                            wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(assetPath);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            try {
                                                wm.setStream(in);
                                            } finally {
                                                in.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                    } catch (IOException e2) {
                                        // Cleared so a later wallpaper change does not show a
                                        // success toast for this failed attempt.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e2) {

                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                final String assetPath = getAssetPath(position);
                try {
                    if (assetPath != "") {
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    public String[] getParentClassNamesArray() {

        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Static initializers

    static {
        // Evaluated once when the class loads, so wallpaper and share availability stay fixed for
        // the whole process.
        wallpaperEnabled = !DeviceCapability.isRestricted();

        shareEnabled = true;

        parentChecker = new AndromoActivity.ParentHelper();
    }
}
