/*
 * Stand-in, on the test class path only: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class, which SDK 35 lacks. An empty class lets the shadow load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
