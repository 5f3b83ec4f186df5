/*
 * Robolectric tests of the gallery's long-press wallpaper flow: the menu's items, the storage
 * permission request and its rationale dialog, what a refusal leaves behind, and what a grant
 * does, which is to copy the asset under Pictures, ask the media scanner to index it and offer it
 * through an ACTION_ATTACH_DATA chooser. A last test makes that chooser fail and expects the
 * wallpaper to be set directly, with one toast however many change broadcasts arrive.
 */
package com.quavalor.imagenesdemotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per test, since JUnit creates a new instance for each.
     */
    private final Gallery70441 gallery = Robolectric.buildActivity(Gallery70441.class).setup().get();
    /**
     * Copies land in this folder under the public Pictures directory, and the tests read them from
     * there.
     */
    private final File folder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Imagenes de motos");

    /**
     * Waits for thumbnails first so the grid has children to long-press, then picks the group 1
     * wallpaper item.
     */
    private MenuItem wallpaperItem(int cell) throws Exception {
        Screens.loadedThumbnails(gallery);
        return Screens.itemOfGroup(Screens.contextMenu(gallery, cell), 1);
    }

    @Test
    public void longPressMenuHoldsWallpaperAndShare() throws Exception {
        Screens.loadedThumbnails(gallery);
        ContextMenuBuilder menu = Screens.contextMenu(gallery, 2);
        assertEquals("Photo", menu.getHeaderTitle());
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", Screens.itemOfGroup(menu, 1).getTitle());
        // Both items carry the cell's position as item id, here 2; the later tests show that this
        // position picks the photo that is copied.
        assertEquals(2, Screens.itemOfGroup(menu, 1).getItemId());
        assertEquals("Share", Screens.itemOfGroup(menu, 3).getTitle());
        assertEquals(2, Screens.itemOfGroup(menu, 3).getItemId());
    }

    @Test
    public void withoutPermissionItAsksAndARefusalSavesNothing() throws Exception {
        gallery.onContextItemSelected(wallpaperItem(0));
        // Without the permission, picking the item requests it with code 2 and shows no dialog,
        // since no rationale is due.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial, and an empty result as a cancelled request gives, must both leave no copy
        // behind.
        gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertFalse(new File(folder, "wallpaper.jpg").exists());
    }

    @Test
    public void afterARefusalTheRationaleComesFirst() throws Exception {
        // Once a rationale is due, the explanation dialog must appear before any permission
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        gallery.onContextItemSelected(wallpaperItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // The negative button dismisses the dialog without asking; a later positive click must
        // issue the request with code 2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        gallery.onContextItemSelected(wallpaperItem(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantCopiesThePhotoAndOffersItToSetAs() throws Exception {
        gallery.onContextItemSelected(wallpaperItem(1));
        shadowOf(app).grantPermissions(STORAGE);
        // A grant arriving through the result callback must finish the pending save for photo 1.
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(Screens.assetBytes(gallery, 1), Files.readAllBytes(copy.toPath()));
        // The first broadcast asks the media scanner to index the new file by its path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data URI has the media authority, so the chooser gets a MediaStore entry rather than
        // a file path.
        assertEquals("media", attach.getData().getAuthority());

        gallery.onContextItemSelected(wallpaperItem(2));
        // With the permission now held the save runs at once, and the existing wallpaper.jpg makes
        // the next copy wallpaper1.jpg instead of overwriting it.
        assertArrayEquals(Screens.assetBytes(gallery, 2), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        // checkActivities(true) makes starting an activity that no component matches fail, so the
        // chooser cannot start and the direct path is taken.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(STORAGE);
        gallery.onContextItemSelected(wallpaperItem(3));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        for (int broadcast = 0; broadcast < 2; broadcast++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two change broadcasts must give a single success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
