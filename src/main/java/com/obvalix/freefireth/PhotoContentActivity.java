/*
 * Serves as the shared full-size screen, whose gallery subclasses only pass constructor arguments.
 * It inflates photo_content_main, sets the toolbar title and decodes the chosen asset
 * synchronously on the main thread inside onCreate. The asset path is the folder followed by the
 * file name at the extra's index in the string array. Up is never offered, because
 * isParentReachable returns false and no parent names are listed.
 */
package com.obvalix.freefireth;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A gallery's full-size view: shows the photo at the "index_position" extra, read from the
 * gallery's photo_files array and asset folder, under the gallery's title.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private final int titleId;
    private final int photoFilesId;
    private final String assetFolder;

    protected PhotoContentActivity(int titleId, int photoFilesId, String assetFolder) {
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.assetFolder = assetFolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which installs the toolbar as the action bar; before that,
        // setToolbarTitle would find no action bar.
        setToolbarTitle(titleId);
        // A missing extra defaults to 0, the first photo. The index is zero-based, so 1 picks the
        // array's second name.
        final int position = getIntent().getIntExtra("index_position", 0);
        final String path = assetFolder + getResources().getStringArray(photoFilesId)[position];
        try (InputStream in = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable asset is only logged; the screen stays open without a bitmap set on
            // the ImageView.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Content";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // An empty array leaves findParentClass with nothing to load, which matches
        // isParentReachable returning false.
        return new String[0];
    }
}
