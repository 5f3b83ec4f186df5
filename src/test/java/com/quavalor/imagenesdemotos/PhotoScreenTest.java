/*
 * Robolectric tests of the photo screen opened at position 2: it must decode the matching asset
 * under the gallery's title, and Up must start the gallery with CLEAR_TOP and finish the screen.
 */
package com.quavalor.imagenesdemotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest
{
    /**
     * Built afresh for each test, with the same position extra the gallery passes on a tap.
     */
    private final Gallery70441_Content photoScreen = Robolectric.buildActivity(Gallery70441_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery70441_Content.class).putExtra("index_position", 2))
            .setup().get();

    @Test
    public void showsThePhotoAtTheGivenIndex() throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) photoScreen.findViewById(R.id.photo)).getDrawable()).getBitmap();
        Bitmap third = Screens.assetBitmap(photoScreen, 2);
        assertEquals(third.getWidth(), shown.getWidth());
        // Width and pixel (5, 5) must match PHOTOS[2], which ties the photo array resource to the
        // order of Screens.PHOTOS.
        assertEquals(third.getPixel(5, 5), shown.getPixel(5, 5));
        assertEquals("Imagenes de motos", photoScreen.getSupportActionBar().getTitle());
    }

    @Test
    public void upStartsTheGalleryAndFinishes() {
        // The flag is set because Gallery70441 loads and differs from the photo screen's class, so
        // NavigationHelper.parentOf finds it.
        assertTrue((photoScreen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(photoScreen).clickMenuItem(android.R.id.home);

        Intent started = shadowOf(photoScreen).getNextStartedActivity();
        assertEquals(Gallery70441.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(photoScreen.isFinishing());
    }
}
