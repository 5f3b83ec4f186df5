/*
 * Reads only the application entry's theme id, so a theme set on a single activity is not
 * reflected.
 */
package com.quavalor.imagenesdemotos;

import android.content.Context;

public class ThemeHelper
{
    /**
     * The theme resource id the app's screens use, as the manifest sets it.
     */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
