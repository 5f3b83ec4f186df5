/*
 * Photo detail screen: after the base class sets the photo layout and toolbar, it reads the
 * position extra, maps it through the photo file array to an asset path and decodes that asset
 * into the image view. Its parent is the gallery, so the Up arrow is shown and leads back there.
 */
package com.quavalor.imagenesdemotos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the gallery photo at the position given in the extra "index_position".
 */
public class Gallery70441_Content extends AndromoActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery70441_activity_title);

        // A missing extra gives 0, the first photo; a position past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        int index = getIntent().getIntExtra("index_position", 0);
        String assetPath = "Gallery70441/gallery_516323_533898_70441/"
                + getResources().getStringArray(R.array.Gallery70441_photo_files)[index];
        try (InputStream in = getAssets().open(assetPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A failed open or read only logs the trace, so the view gets no decoded photo.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{Gallery70441.class.getName()};
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery70441_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return new NavigationHelper().isReachable(this, "material");
    }
}
