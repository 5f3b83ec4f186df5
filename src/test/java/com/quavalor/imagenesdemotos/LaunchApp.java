/*
 * Manual launch check rather than a test with assertions: it resolves the launcher activity from
 * the manifest, runs it through Robolectric's full lifecycle, waits for thumbnails and counts
 * those with a drawable, then renders the window's decor view into a bitmap and writes it as a
 * PNG. NATIVE graphics mode makes drawing produce real pixels in the saved image.
 */
package com.quavalor.imagenesdemotos;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the MAIN/LAUNCHER activity of the manifest, under Robolectric.
 * Prints the screen's title and how many thumbnails show an image, and saves the screen as a PNG.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp
{
    @Test
    public void launch() throws Exception {
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Screens.launcherIntent(), 0);
        // Loading the resolved class name means the run follows whatever the manifest declares,
        // not a fixed class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), Screens.launcherIntent())
                .setup().get();
        int shown = 0;
        for (ImageView thumbnail : Screens.loadedThumbnails(activity)) {
            shown += thumbnail.getDrawable() != null ? 1 : 0;
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ resolves against the JVM's working directory, so under mvn the image lands in
        // the module's build folder.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails showing an image: " + shown);
        System.out.println("Screen saved to " + png);
    }
}
