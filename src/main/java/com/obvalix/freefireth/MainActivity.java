/*
 * Builds the launcher list in code. Each title id is resolved to text and shown through a plain
 * ArrayAdapter, and a tap starts the gallery class at the same index through ActivityLauncher.
 */
package com.obvalix.freefireth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The launcher screen: lists the galleries by title and opens the one picked. */
public class MainActivity extends AppCompatActivity {
    /**
     * GALLERIES and TITLES are parallel arrays: the tapped list position indexes GALLERIES
     * directly, so entry i of each must describe the same gallery. Adding a gallery means
     * extending both arrays in the same order.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery223930.class, Gallery223931.class, Gallery223932.class, Gallery223934.class};
    private static final int[] TITLES = {
            R.string.Gallery223930_activity_title, R.string.Gallery223931_activity_title,
            R.string.Gallery223932_activity_title, R.string.Gallery223934_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are resolved to strings up front because ArrayAdapter shows each item's
        // toString(), and an int id would show as a number.
        final String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLauncher.start(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        // The ListView itself is the whole content view; no layout resource is inflated.
        setContentView(list);
    }
}
