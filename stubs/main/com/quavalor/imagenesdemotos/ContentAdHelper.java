/*
 * Stand-in for the app's ad helper: the ad service is not rebuilt here. It shows no ad and hides
 * the ad container.
 */
package com.quavalor.imagenesdemotos;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class ContentAdHelper
{
    public static void setUp(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
