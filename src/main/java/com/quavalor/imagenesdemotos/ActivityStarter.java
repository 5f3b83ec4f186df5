/*
 * Starts the given intent from the given activity in one static call.
 */
package com.quavalor.imagenesdemotos;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter
{
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
