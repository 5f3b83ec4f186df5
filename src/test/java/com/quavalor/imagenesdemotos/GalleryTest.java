/*
 * Robolectric tests of the gallery screen started by the launcher intent: the grid's title,
 * columns and decoded thumbnails, binding from the thumbnail cache, the stale-view check of
 * ThumbnailLoadTask, the tap that opens the photo screen and the wallpaper receiver's lifetime.
 * Tests wait through Screens.loadedThumbnails, because decoding runs on the AsyncTask pool and
 * results are delivered on the main looper.
 */
package com.quavalor.imagenesdemotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    /**
     * JUnit builds a new instance for each test, so every test gets its own controller and drives
     * it through setup() itself.
     */
    private final ActivityController<Gallery70441> controller =
            Robolectric.buildActivity(Gallery70441.class, Screens.launcherIntent());

    @Test
    public void launcherOpensTheGridWithEveryThumbnailDecoded() throws Exception {
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Screens.launcherIntent(), 0);
        // The manifest must make Gallery70441 the MAIN/LAUNCHER entry, the same lookup LaunchApp
        // relies on.
        assertEquals(Gallery70441.class.getName(), launcher.activityInfo.name);

        Gallery70441 gallery = controller.setup().get();
        assertEquals("Imagenes de motos", gallery.getSupportActionBar().getTitle());
        // The top screen's action bar must not carry the Up flag.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // 320 px wide: a third is 106 px, so 4 columns of 80 px
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Four items, one per entry of Screens.PHOTOS.
        assertEquals(4, recycler.getAdapter().getItemCount());

        List<ImageView> thumbnails = Screens.loadedThumbnails(gallery);
        assertEquals(4, thumbnails.size());
        for (int i = 0; i < 4; i++) {
            BitmapDrawable shown = (BitmapDrawable) thumbnails.get(i).getDrawable();
            assertEquals(80, thumbnails.get(i).getLayoutParams().width);
            // Pixel (5, 5) of each cell is compared with the decoded asset of the same index, so
            // the cells must follow the photo array's order.
            assertEquals(Screens.assetBitmap(gallery, i).getPixel(5, 5), shown.getBitmap().getPixel(5, 5));
        }
    }

    @Test
    public void cachedPathIsBoundAtOnceAndAStaleViewIsLeftAlone() throws Exception {
        Gallery70441 gallery = controller.setup().get();
        Screens.loadedThumbnails(gallery);
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(2));
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        // Clearing the drawable first makes the next assertion prove that the bind itself set an
        // image.
        thumbnail.setImageDrawable(null);

        gallery.adapter.onBindViewHolder(holder, 2);
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        // On a cache hit the test expects an immediate image and a tag that stays null.
        assertNull(thumbnail.getTag());

        ImageView recycled = new ImageView(gallery);
        recycled.setTag("another path");
        // The tag names another path, so the task must decode and cache PHOTOS[1] yet not set it;
        // get() waits for doInBackground and idle() runs the posted onPostExecute.
        new ThumbnailLoadTask(recycled, Screens.FOLDER + Screens.PHOTOS[1])
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recycled.getDrawable());
    }

    @Test
    public void tapOpensThePhotoScreenAtThatPosition() throws Exception {
        Gallery70441 gallery = controller.setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        Screens.loadedThumbnails(gallery);
        recycler.getChildAt(1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery70441_Content.class.getName(), started.getComponent().getClassName());
        // Tapping the second cell, child 1, must pass position 1 in the extra that the photo
        // screen reads.
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void wallpaperReceiverLivesFromCreateToDestroy() {
        Gallery70441 gallery = controller.setup().get();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(Intent.ACTION_WALLPAPER_CHANGED)).size());
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(Intent.ACTION_WALLPAPER_CHANGED)).isEmpty());
    }
}
