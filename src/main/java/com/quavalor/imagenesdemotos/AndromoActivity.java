/*
 * Base screen class whose onCreate first lets the subclass set its layout, then installs the
 * toolbar as the action bar and shows the Up arrow when isParentReachable says so. Parent lookup
 * goes through one NavigationHelper shared by all screens, which walks getParentClassNamesArray
 * and loads each name by reflection. Pressing Up repeats that lookup, starts the parent with
 * CLEAR_TOP and finishes the current screen.
 */
package com.quavalor.imagenesdemotos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's layout, its toolbar as the action bar, and the Up
 * arrow leading to the parent screen named in getParentClassNamesArray().
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    private static final NavigationHelper navigation = new NavigationHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass hook runs before the toolbar lookup, since findViewById can only find the
        // toolbar once the layout is in place.
        setContentView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Screens that disable the toolbar, or whose layout has no view with this id, get none of
        // this setup.
        if (isToolbarEnabled() && toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = navigation.parentOf(this);
        if (item.getItemId() == android.R.id.home && parent != null) {
            Intent parentIntent = new Intent(this, parent);
            // CLEAR_TOP brings an existing parent instance to the front and drops the screens
            // above it, instead of stacking a new copy.
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityStarter.start(this, parentIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    public static class NavigationHelper
    {
        /**
         * The first class named in the activity's parent names that exists and is not the activity
         * itself, or null.
         */
        Class<?> parentOf(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(className);
                    // Skipping the activity's own class keeps Up from restarting the current
                    // screen; names that fail to load fall into the empty catch and are passed
                    // over.
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException exception) {
                }
            }
            return null;
        }

        public boolean isReachable(AndromoActivity activity, String style) {
            return parentOf(activity) != null;
        }
    }
}
