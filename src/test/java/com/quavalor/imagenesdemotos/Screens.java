/*
 * Shared test helpers: the launcher intent, a polling wait for decoded thumbnails, context menu
 * building and item lookup by group, and the raw bytes or decoded bitmap of a bundled photo.
 * FOLDER and PHOTOS must match the app's asset layout and photo array order, because tests index
 * both by the same position.
 */
package com.quavalor.imagenesdemotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** What the tests do as the user or the system would, and what they compare with. */
final class Screens
{
    static final String FOLDER = "Gallery70441/gallery_516323_533898_70441/";
    static final String[] PHOTOS = {"moto_red.jpg", "moto_green.jpg", "moto_blue.jpg", "moto_yellow.jpg"};

    static Intent launcherIntent() {
        // setPackage limits resolution to this app's own launcher entry.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.quavalor.imagenesdemotos");
    }

    /** Runs the main looper until every visible thumbnail shows an image, for 10 s at most. */
    static List<ImageView> loadedThumbnails(Activity gallery) throws InterruptedException {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        List<ImageView> thumbnails = new ArrayList<>();
        // Polls every 20 ms for at most 10 s and, on timeout, still returns the last pass's list,
        // leaving the verdict to the caller's assertions.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs pending main-thread work, such as ThumbnailLoadTask.onPostExecute, before the
            // views are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            thumbnails.clear();
            // An empty grid counts as not loaded, so the loop keeps waiting for layout.
            boolean loaded = recycler.getChildCount() > 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                thumbnails.add(thumbnail);
                loaded &= thumbnail.getDrawable() != null;
            }
            if (loaded) {
                break;
            }
        }
        return thumbnails;
    }

    /** The context menu that a long-press on the gallery's cell builds. */
    static ContextMenuBuilder contextMenu(Activity gallery, int cell) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Fills the menu the way a long press would, by letting the cell view and its listeners
        // add their items.
        recycler.getChildAt(cell).createContextMenu(menu);
        return menu;
    }

    /**
     * Returns the first item whose group id matches, or null; the tests use group 1 for the
     * wallpaper item and group 3 for sharing.
     */
    static MenuItem itemOfGroup(ContextMenuBuilder menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static byte[] assetBytes(Activity activity, int photo) throws IOException {
        try (InputStream in = activity.getAssets().open(FOLDER + PHOTOS[photo])) {
            return in.readAllBytes();
        }
    }

    static Bitmap assetBitmap(Activity activity, int photo) throws IOException {
        try (InputStream in = activity.getAssets().open(FOLDER + PHOTOS[photo])) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
