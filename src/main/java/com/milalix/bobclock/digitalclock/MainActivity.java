/*
 * Replaces the static ad object on every launch, then opens the settings screen and finishes,
 * leaving no back-stack entry of its own.
 */
package com.milalix.bobclock.digitalclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The start, from the launcher or the wallpaper's settings entry: creates the shared ad object. */
public class MainActivity extends Activity {
    public static android.a d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context lets the object outlive this short-lived activity.
        d = new android.a(getApplicationContext());
        startActivity(new Intent(this, MyWallpaperSettings.class));
        finish();
    }
}
