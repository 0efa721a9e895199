/*
 * Runs one onCreate sequence for every screen. The subclass's setContentView() comes first so that
 * the toolbar lookup can find its view, the toolbar becomes the action bar only when the subclass
 * enables it, and the Up arrow follows isParentReachable(). Up looks up the first loadable name in
 * getParentClassNamesArray(), relaunches that class with CLEAR_TOP and finishes this screen. The
 * ad hook is posted to the decor view, so it runs after onCreate has returned.
 */
package com.obvalix.freefireth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the subclass's content, sets up its toolbar with Up to the
 * parent screen, and loads ads once the screen is up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Tells whether a parent class named in an activity's getParentClassNamesArray() exists. */
    public static class ParentHelper {
        public boolean isReachable(AndromoActivity activity, String theme) {
            return findParentClass(activity) != null;
        }
    }

    /**
     * Returns the class of the first name that loads and skips names that don't. Returns null when
     * none load, which includes an empty array.
     */
    private static Class<?> findParentClass(AndromoActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Try the next name.
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up on a screen that reports a reachable parent is handled here; every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            final Intent parent = new Intent(this, findParentClass(this));
            // CLEAR_TOP removes the screens above an existing parent instead of stacking a new
            // copy of it, and finish() then drops this screen.
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(parent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        // The action bar is null on screens whose isToolbarEnabled() is false, because no toolbar
        // was set as the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    /** Loads the ads once the screen is up. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();
}
