/*
 * Robolectric test of sharing: the share item of a cell's context menu must start a chooser around
 * a JPEG ACTION_SEND whose stream URI points at FileAssetProvider, and reading that URI must yield
 * the asset's exact bytes.
 */
package com.quavalor.imagenesdemotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    private static final String PROVIDER = "content://com.quavalor.imagenesdemotos.provider.FileAssetProvider/";

    @Test
    public void sharedUriServesTheAssetBytes() throws Exception {
        Gallery70441 gallery = Robolectric.buildActivity(Gallery70441.class).setup().get();
        Screens.loadedThumbnails(gallery);
        // Group 3 on cell 1 is the share item for the second photo.
        gallery.onContextItemSelected(Screens.itemOfGroup(Screens.contextMenu(gallery, 1), 3));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider prefix plus the asset path, which the provider turns back into
        // the asset name by dropping the leading slash.
        assertEquals(Uri.parse(PROVIDER + Screens.FOLDER + Screens.PHOTOS[1]), stream);
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Screens.assetBytes(gallery, 1), in.readAllBytes());
        }

        try {
            // An asset that does not exist must come back as FileNotFoundException.
            gallery.getContentResolver().openInputStream(Uri.parse(PROVIDER + Screens.FOLDER + "none.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
