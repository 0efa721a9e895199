/*
 * Shows a grid of photo thumbnails whose file names come from a string-array resource, loads each
 * from assets through the shared BitmapCache, and opens a detail screen at the tapped position. A
 * long press opens a context menu whose item id carries the adapter position and whose group
 * selects set-wallpaper or share. Set-wallpaper first makes sure the write-storage permission is
 * granted, keeping the position in pendingIndex so onRequestPermissionsResult can resume it.
 * setWallpaper then either streams the asset straight to WallpaperManager or exports a copy to
 * public storage and offers it through an ATTACH_DATA chooser. A receiver registered in onCreate
 * and unregistered in onDestroy reports success only while wallpaperPending is set.
 */
package com.obvalix.freefireth;

import android.annotation.SuppressLint;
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
import android.content.res.AssetManager;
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

public class Gallery223932 extends AndromoActivity 
	implements PhotoClickListener
{
	/**
	 * Static so the nested static view holder can read it when it decides which context-menu
	 * entries to add.
	 */
	private static boolean canShare = true;
	/**
	 * Evaluated once when the class loads; when false, no wallpaper menu entry appears and
	 * setWallpaper does nothing.
	 */
	private static boolean canSetWallpaper = !DeviceCapability.isRestricted();
	
	/**
	 * -1 means no ad slot yet; onCreate fetches one only then.
	 */
	int adSlot = -1;
	
	/**
	 * Side length in pixels of each square thumbnail, worked out in onCreate from the display size
	 * and then shared with the adapter.
	 */
	private int itemSize = 0;
	private int columnCount = 0;
	/**
	 * Selects the layout manager in onCreate: 1 gives a grid with spacing decoration, 0 or any
	 * other value gives a single-column list.
	 */
	private int layoutMode = 1; 
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	PhotoAdapter adapter;
	
	private int lastIndex = -1;
	/**
	 * Set just before a wallpaper is applied directly and cleared by the receiver or on failure,
	 * so WALLPAPER_CHANGED broadcasts from elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Request code used for the storage permission prompt; onRequestPermissionsResult resumes the
	 * wallpaper action only for code 2.
	 */
	int pendingRequestCode;
	/**
	 * Adapter position waiting on the permission result, because the system callback does not
	 * carry it.
	 */
	private int pendingIndex;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// only report success for a wallpaper this activity set
			if (wallpaperPending)
			{ 
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	};
	
	/**
	 * Binds one thumbnail per entry of the index string array; positions in that array are the
	 * indexes later passed to the click listener and context menu.
	 */
	public static final class PhotoAdapter
		extends RecyclerView.Adapter
	{
		private BitmapCache bitmapCache = null;
		
		int arrayId = R.array.Gallery223932_photo_index_files;

	    private final LayoutInflater inflater;

	    Resources resources;
	    String[] fileNames;
	    
	    private int itemSize;
	    private PhotoClickListener clickListener;
	    
	    public PhotoAdapter(Context context, int itemSize, PhotoClickListener clickListener)
	    {
	    	this.inflater = LayoutInflater.from(context);
	    	this.bitmapCache = BitmapCache.getInstance(context);
	    	
	    	this.resources = context.getResources();
	    	// The array is read once here, so getItemCount and every bind use this snapshot.
	    	this.fileNames = this.resources.getStringArray(this.arrayId);
	    	this.itemSize = itemSize;
	    	
	    	this.clickListener = clickListener;
	    }

	    /**
	     * Forwards taps to the listener by adapter position and builds the per-item context menu.
	     */
	    public static final class PhotoViewHolder
	    	extends RecyclerView.ViewHolder
	    	implements View.OnClickListener, View.OnCreateContextMenuListener
	    {
	    	ImageView thumbnail = null;
	    	private PhotoClickListener listener;
	    	
	    	public PhotoViewHolder(View view, int itemSize, PhotoClickListener clickListener)
	    	{
	    		super(view);
	            listener = clickListener;
	            view.setOnClickListener(this);
	            
	            // With both actions turned off no context menu listener is attached, so a long
	            // press shows nothing.
	            if (canSetWallpaper || canShare)
	            {
	            	view.setOnCreateContextMenuListener(this);
	            }

	            thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
	    		if (thumbnail != null)
	    		{
	    			// Forces the thumbnail to an itemSize square, so every grid cell matches the
	    			// column width worked out in onCreate.
	    			thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
	    		}
	    	}

	        @Override
	        public final void onClick(View view) 
	        {
	            if (listener != null) 
	            {
	                int position = getAdapterPosition();
	                listener.onPhotoClick(position);
	            }
	        }
	        
	        @Override
	        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) 
	        {
	            int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (canSetWallpaper)
	            {
	            	// The item id is the adapter position and the group id picks the action;
	            	// onContextItemSelected decodes both (group 1 wallpaper, group 3 share).
	            	menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
	            }
	            if (canShare)
	            {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
	            }
			}
	    }
	    
	    @Override
		public final int getItemCount() 
	    {
	        return fileNames.length;
	    }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	    {
	    	PhotoViewHolder localHolder = (PhotoViewHolder)holder;
	    	if (localHolder != null)
	    	{
	    		if (localHolder.thumbnail != null)
	    		{
					// Same asset folder that getAssetPath uses, but this name comes from the index
					// array rather than the full-photo array.
					String relativePath = "Gallery223932/gallery_1058854_894327_223932/" + this.fileNames[position];

					{
			    		ImageLoadCallback callback = new ImageLoadCallback(localHolder.thumbnail, relativePath);
			    		// The view is tagged with the requested path before the lookup, which gets
			    		// a callback bound to the same view and path; on a synchronous cache hit
			    		// the image is set at once and the tag cleared.
			    		localHolder.thumbnail.setTag(relativePath);
						BitmapDrawable cachedBitmapDrawable = this.bitmapCache.getDrawable(relativePath, callback);
			    		if (cachedBitmapDrawable != null)
			    		{
			    			localHolder.thumbnail.setImageDrawable(cachedBitmapDrawable);
			    			localHolder.thumbnail.setTag(null);
			    		}
					}
	    		}
	    	}
	    }

	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	    {
	        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        PhotoViewHolder holder = new PhotoViewHolder(view, itemSize, clickListener);
	        return holder;
	    }
	}
	
	private Uri exportPhoto(int index, boolean forWallpaper)
	{
		String assetPath = getAssetPath(index);
		if (assetPath != "")
		{
			Uri sourceUri = Uri.parse(assetPath);
			if (sourceUri != null)
			{
				String lastSegment = sourceUri.getLastPathSegment();
				String fileName = null;
				String fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
				
				// For a wallpaper the base name is always "wallpaper" with the asset's extension,
				// so repeated exports become wallpaper.jpg, wallpaper1.jpg and so on.
				if (forWallpaper)
				{
					if ((lastSegment != null) && (!"".equals(lastSegment)))
					{
						fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else
					{
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else
				{
					if ((lastSegment != null) && (!"".equals(lastSegment)))
					{
						fileName = lastSegment;
					}
					else
					{
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
				
				File pictures = null;

				// From API 8 the platform's public Pictures directory is used; older releases
				// build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BEST WALLPAPER 4K FREE-FIRE");
				}
				else
				{
					pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BEST WALLPAPER 4K FREE-FIRE");
				}
				
				if (!pictures.exists())
				{
					pictures.mkdirs();
				}
				String pictureDirPath = pictures.getAbsolutePath();
				
				String photoFileName = null; 
				if (pictureDirPath != null)
				{
					photoFileName = uniqueFilePath(pictureDirPath, fileName, fileExtension);
				}
				
				File outputFile = null;
				Uri photoUri = null;
				if (photoFileName != null)
			    {
					photoUri = Uri.parse(photoFileName);
					if (photoUri != null)
					{
						outputFile = new File(photoUri.getPath());
					}
			    }
				
				if (outputFile != null)
				{
					try
					{
						// openFd needs an asset that is stored uncompressed in the package; any
						// IOException it raises falls into the catch below.
						copyAsset(getResources().getAssets().openFd(assetPath), outputFile);
						// Lets the media store index the new file; setWallpaper still queries or
						// inserts the row itself, since the scan may not have finished.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
						return photoUri;
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// A missing or partly written copy is not handed on.
						outputFile.delete();
						return null;
					}
				}
				return photoUri;
			}
		}
		return null;
	}
	
	private static String uniqueFilePath(String dirPath, String baseName, String ext)
    {
        String fileName = baseName + ext;
        File f = new File(dirPath, fileName);
        int index = 0;
        while (f.exists())
        {
            index++;
            fileName = baseName + index + ext;
            f = new File(dirPath, fileName);
        }
        
        return "file://" + dirPath + File.separator + fileName;
    }

	/**
	 * Streams the asset into destinationFile in 8 KB chunks, closes both streams in finally, and
	 * rethrows any IOException after logging it, so the caller can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor assetFd, File destinationFile) throws IOException
	{
	    InputStream inputStream = null;
	    OutputStream outputStream = null;
	    try
	    {
	        final byte[] buffer = new byte[8192];
	        int read;

	        inputStream = new BufferedInputStream(assetFd.createInputStream());
	        outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

	        while ((read = inputStream.read(buffer)) != -1)
	        {
	            outputStream.write(buffer, 0, read);
	        }
	    }
	    catch(IOException e)
	    {
	    	e.printStackTrace();
	    	throw e;
	    }
	    finally
	    {
	        try
	        {
	            if (inputStream != null)
	            {
	            	inputStream.close();
	            }
	            if (outputStream != null)
	            {
	            	outputStream.close();
	            }
	        }
	        catch(IOException e)
	        {
	        	e.printStackTrace();
				throw e;
	        }
	    }
	}
	
    /**
     * Indexes the full-size photo array; an empty entry yields "", which callers take to mean
     * there is no photo at that index.
     */
    private String getAssetPath(int index)
    {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery223932_photo_files);
		if (!"".equals(photoFiles[index]))
		{
			return ("Gallery223932/gallery_1058854_894327_223932/" + photoFiles[index]);		
		}
		else
		{
			return "";
		}
		
    }

	/**
	 * Applies photo index as wallpaper only while canSetWallpaper holds. Below API 9, unless
	 * FallbackHelper forces the chooser, the asset is streamed straight to WallpaperManager;
	 * otherwise the photo is exported, given a MediaStore content URI and offered to other apps
	 * through an ATTACH_DATA chooser. Both paths show a toast on failure.
	 */
	@SuppressLint("NewApi") 
	private void setWallpaper(int index) 
	{
		if (canSetWallpaper)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackHelper.isChooserForced())
			{
				String filePath = getAssetPath(index);
				if (filePath != "")
				{
					try 
					{
						AssetManager assetManager = getResources().getAssets();
						// Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
						// shows the success toast; the catch lowers it again.
						wallpaperPending = true;
						InputStream assetStream = assetManager.open(filePath);
						WallpaperManager wm = WallpaperManager.getInstance(Gallery223932.this);
						try
						{
							wm.setStream(assetStream);
						}
						finally
						{
							assetStream.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(Gallery223932.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			else
			{
				if (canSetWallpaper)
				{
					String filePath = getAssetPath(index);
					if (filePath != "")
					{
						// canSetWallpaper is true on this path, so the export always uses the
						// "wallpaper" naming.
						Uri photoUri = exportPhoto(index, canSetWallpaper);
						if (photoUri == null)
						{
							Toast.makeText(Gallery223932.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File photoFile = new File(photoUri.getPath());
						String absolutePath = photoFile.getAbsolutePath();
						
						Uri photoFileUri = null;
						ContentResolver resolver = getContentResolver();
						// Looks up an existing MediaStore row by absolute file path, so repeated
						// exports of the same path reuse one content URI.
						Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
				        if (cursor != null && cursor.moveToFirst()) 
				        {
				            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				            photoFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				        } 
				        else if (photoFile.exists()) 
				        {
				            // No row yet, likely because the scan started by exportPhoto has not
				            // finished, so a row is inserted for the file that exists on disk.
				            ContentValues cv = new ContentValues();
				            cv.put(MediaStore.MediaColumns.DATA, absolutePath);
				            photoFileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
				        }
				        if (cursor != null)
				        {
				            cursor.close();
				        }

				        if (photoFileUri != null)
				        {
				        	Intent i = new Intent(Intent.ACTION_ATTACH_DATA);

				        	i.setDataAndType(photoFileUri, "image/*");
				        	i.putExtra("mimeType", "image/*");
				        	// The receiving app needs the grants to open the content URI;
				        	// ACTION_ATTACH_DATA is the standard "set as" action for images.
				        	i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				        	Intent chooser = Intent.createChooser(i, this.getString(R.string.set_as_chooser_title));
				        	chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        
					        getActivityTitleForAnalytics();
				            
				            try
				            {
				            	startActivity(chooser);
				            }
				            catch (ActivityNotFoundException e)
				            {
				            	// With no app to handle the chooser, a helper-supplied fallback is
				            	// shown if there is one; otherwise the asset is streamed to
				            	// WallpaperManager as on old releases.
				            	if (FallbackHelper.hasFallback())
				            	{
				            		FallbackHelper.showFallback(Gallery223932.this);
				            	}
				            	else
				            	{
				            		// no activity can take the image, so set it directly
				            		try
				            		{
					            		if (filePath != "")
										{
											try 
											{
												AssetManager assetManager = getResources().getAssets();
												wallpaperPending = true;
												InputStream assetStream = assetManager.open(filePath);
												WallpaperManager wm = WallpaperManager.getInstance(Gallery223932.this);
												try
												{
													wm.setStream(assetStream);
												}
												finally
												{
													assetStream.close();
												}
												getActivityTitleForAnalytics();
											}
											catch (IOException e2)
											{
												wallpaperPending = false;
												Toast.makeText(Gallery223932.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
												return;
											}
										}
				            		}
				            		catch (NullPointerException e2)
				            		{
										return;
				            		}
								}
				            }
				        }
					}
				}
			}
		}
	}

	/**
	 * Builds the grid, registers the wallpaper-change receiver, fetches an ad slot once and loads
	 * the banner; the receiver must stay registered until onDestroy unregisters it.
	 */
	@Override
	@SuppressLint("InlinedApi") 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		if (adSlot == -1)
		{
			adSlot = AdHelper.getAdSlot(this);
		}
		
		setToolbarTitle(R.string.Gallery223932_activity_title);
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
    	if (recyclerView != null)
    	{
    		Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    		// Cells start at a third of the shorter screen side, then columns are rounded up to
    		// fill the width. Example 1000x1500: min(333, 500) = 333, 1000 / 333 = 3 columns, 3 <
    		// 3.003 so 4 columns, itemSize = 1000 / 4 = 250.
    		itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
    		columnCount = display.getWidth() / itemSize;
    		// Integer division rounds down; comparing with the exact quotient detects a remainder
    		// and adds a column, so cells shrink rather than leave a gap.
    		if (columnCount < display.getWidth() / (double)itemSize)
    		{
    			columnCount++;
    		}
    		// Recomputed so the chosen columns divide the width exactly; in the example 4 columns
    		// of 250 fill 1000 pixels.
    		itemSize = display.getWidth() / columnCount;
    		    		
    		// Fixed size is valid here because the item count comes from a resource array that
    		// does not change while the activity runs.
    		recyclerView.setHasFixedSize(true);
    		switch (layoutMode)
    		{
    			case 0:
    				layoutManager = new LinearLayoutManager(this);
    				break;
    			case 1:
        			layoutManager = new GridLayoutManager(this, columnCount);
    				break;
    			default:
    				layoutManager = new LinearLayoutManager(this);
    				break;
    		}
    		
    		recyclerView.setLayoutManager(layoutManager);
    		adapter = new PhotoAdapter(this, itemSize, this);
    		// Spacing of 4 is handed to the decoration together with the context; only the grid
    		// layout gets it.
    		if (layoutMode == 1)
    		{
    		    int dpSpacing = 4;
    		    GridSpacingDecoration gridSpacing = new GridSpacingDecoration(this, dpSpacing); 
    		    recyclerView.addItemDecoration(gridSpacing);
    		}
    		recyclerView.setAdapter(adapter);
    	}
    	
		// Loaded on every create; onDelayedAdLoad loads the same banner container again.
		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onCreate; skipping it would leak the receiver after the
		// activity is destroyed.
		unregisterReceiver(wallpaperReceiver);
	}
	
	/**
	 * Supplies the parent activity classes from a resource array for the base activity's up
	 * navigation.
	 */
	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		// The base class's shared static helper decides whether the parent can be reached, given
		// this activity and the "material" key.
		return parentHelper.isReachable(this, "material");
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery223932_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * One helper shared by all instances, used only by isParentReachable.
	 */
	private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    // Handle item selection
	    switch (item.getItemId())
	    {
			default:
				return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	/**
	 * The item id carries the adapter position and the group the action, as set in
	 * PhotoViewHolder.onCreateContextMenu. Group 1 sets the wallpaper after a permission check,
	 * group 2 is consumed with no effect, group 3 shares, and anything else goes to the base
	 * class.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) 
	{
		int position = item.getItemId();
		// getAdapterPosition yields NO_POSITION when the holder is not bound to a position, so
		// such items fall through to the default handling.
		if (position != RecyclerView.NO_POSITION)
		{
			int group = item.getGroupId();
			switch (group)
			{
				case 1:
					// setWallpaper
					if (canSetWallpaper)
					{
						// Stored before the permission check so either the dialog path or the
						// system result can resume with the same photo.
						pendingRequestCode = 2;
						pendingIndex = position;
		            	// Exporting writes to public external storage, so the write permission
		            	// must be held before setWallpaper runs.
		            	if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
			            {
				            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
				            {
				            	String message = getString(R.string.file_save_permission_request);
				            	// Both buttons share this listener, but only the positive button
				            	// sends the permission request; cancel just closes the dialog.
				            	DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() 
				            	{
						        	@Override
						        	public void onClick(DialogInterface dialog, int which) 
						        	{
						        		switch (which)
						        		{
						            		case DialogInterface.BUTTON_POSITIVE:
											    ActivityCompat.requestPermissions(Gallery223932.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
						        		}
						        	}
				            	};
				            	new AlertDialog.Builder(Gallery223932.this)
					            .setMessage(message)
					            .setPositiveButton(android.R.string.ok, okListener)
					            .setNegativeButton(android.R.string.cancel, okListener)
					            .create()
					            .show();
					            
					            return true;
				            }
				            // Requested straight away when no rationale is needed; the action
				            // continues in onRequestPermissionsResult.
				            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
				            return true;
			            }
		            	else
		            	{
		            		setWallpaper(pendingIndex);
		            	}
					}
	    			return true;
	    		case 2:
	    			return true;
				case 3:
					// sharePhoto
					if (canShare)
					{
					    Intent intent = null;
					    if (canShare)
					    {
			            	// The stream URI points at the package's own content provider with the
			            	// asset path appended, so the photo is shared without first being
			            	// copied to storage.
			            	Intent shareIntent = new Intent(Intent.ACTION_SEND);
			            	shareIntent.setType("image/jpeg");
			            	
			            	String filePath = getAssetPath(position);
			            	if (filePath != "")
			            	{
			            		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.obvalix.freefireth.provider.FileAssetProvider/" + filePath));
			            		intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			            	}
					    }
		            	if (intent != null)
		            	{
		            		startActivity(intent);
		            	}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
		else
		{
			return super.onContextItemSelected(item);			
		}
    }
	
	/**
	 * Resumes the stored wallpaper action only when the first permission was granted; a cancelled
	 * request delivers empty arrays and does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		switch (requestCode) 
		{
			case 2: 
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				{
					setWallpaper(pendingIndex);
				}
				break;
			} 
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	/**
	 * Starts the detail activity with the tapped position as "index_position"; CLEAR_TOP reuses an
	 * existing detail instance in the task. The class is looked up by name, and if it cannot be
	 * found the tap does nothing.
	 */
	@Override
	public final void onPhotoClick(int index)
	{
		try
		{
			Class<?> detailClass = Class.forName("com.obvalix.freefireth.Gallery223932_Content");

			Intent intent = new Intent(this, detailClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			intent.putExtra("index_position", index);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e)
		{
		}
	}
}
