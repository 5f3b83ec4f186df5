/*
 * Every query answers false and showFallback does nothing, whatever the device or activity.
 */
package com.quavalor.imagenesdemotos;

import android.app.Activity;

/**
 * The ACTION_ATTACH_DATA chooser is used from API 9 on, below the app's minSdk, so no older
 * chooser support is needed. When no chooser can start, the gallery sets the wallpaper directly:
 * there is no other fallback.
 */
public class WallpaperChooserSupport
{
    public static boolean isAvailable() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
    }
}
