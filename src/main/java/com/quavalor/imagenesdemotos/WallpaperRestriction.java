/*
 * Answers a fixed false, so setting wallpapers is never reported as blocked.
 */
package com.quavalor.imagenesdemotos;

public class WallpaperRestriction
{
    /**
     * Whether setting wallpapers is switched off. The app sets no such restriction.
     */
    public static boolean isActive() {
        return false;
    }
}
