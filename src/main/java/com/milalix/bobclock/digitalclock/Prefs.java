/*
 * Wraps one private SharedPreferences file, clock, behind typed static getters and setters, each
 * with its own default. On/off flags and the hour format are stored as ints, colours as ARGB ints
 * under "color" plus a mode number, and a custom background as Base64 text. apply() writes to disk
 * in the background, but a getter in the same process sees the new value at once.
 */
package com.milalix.bobclock.digitalclock;

import android.content.Context;
import android.content.SharedPreferences;

/** The wallpaper's settings, kept in SharedPreferences; every setter saves at once. */
public final class Prefs {
    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every call looks the file up again, so Prefs holds no Context or instance between calls.
        return context.getSharedPreferences("clock", Context.MODE_PRIVATE);
    }

    private static int get(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    private static void set(Context context, String key, int value) {
        // apply() returns without waiting for the disk write to finish.
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The number of built-in backgrounds; this index selects the custom image instead. */
    public static int getBackgroundCount(Context context) {
        // Fixed at 9 whatever the context. Back_Selection stores this value as the index of a
        // gallery image, so it must stay in step with the number of built-in backgrounds.
        return 9;
    }

    /** The display's width in pixels, 1080 on a full-HD phone. */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getClockSize(Context context) {
        return get(context, "clockSize", 140);
    }

    public static void setClockSize(Context context, int value) {
        set(context, "clockSize", value);
    }

    /** 1 is 24-hour, any other value 12-hour. */
    public static int getHourFormat(Context context) {
        // Defaults to 1, so a fresh install shows 24-hour time.
        return get(context, "hourFormat", 1);
    }

    public static void setHourFormat(Context context, int value) {
        set(context, "hourFormat", value);
    }

    public static int getBatteryVisible(Context context) {
        // The four display flags default to 0; the settings screen flips them between 0 and 1 on
        // each tap.
        return get(context, "battery", 0);
    }

    public static void setBatteryVisible(Context context, int value) {
        set(context, "battery", value);
    }

    public static int getWifiVisible(Context context) {
        return get(context, "wifi", 0);
    }

    public static void setWifiVisible(Context context, int value) {
        set(context, "wifi", value);
    }

    public static int getCarrierVisible(Context context) {
        return get(context, "carrier", 0);
    }

    public static void setCarrierVisible(Context context, int value) {
        set(context, "carrier", value);
    }

    public static int getWeekOfYearVisible(Context context) {
        return get(context, "weekOfYear", 0);
    }

    public static void setWeekOfYearVisible(Context context, int value) {
        set(context, "weekOfYear", value);
    }

    public static int getBackgroundIndex(Context context) {
        // Defaults to the first built-in background.
        return get(context, "backgroundIndex", 0);
    }

    public static void setBackgroundIndex(Context context, int value) {
        set(context, "backgroundIndex", value);
    }

    public static String getBackgroundImage(Context context) {
        // Stays null until a gallery image has been picked.
        return prefs(context).getString("backgroundImage", null);
    }

    public static void setBackgroundImage(Context context, String base64) {
        prefs(context).edit().putString("backgroundImage", base64).apply();
    }

    public static int getColorPickerMode(Context context) {
        // Defaults to 1, the mode whose colour getBackgroundColor reads.
        return get(context, "colorPickerMode", 1);
    }

    public static void setColorPickerMode(Context context, int mode) {
        set(context, "colorPickerMode", mode);
    }

    /** Stores the colour picked for a mode, 1 to 4. */
    public static void setColor(Context context, int mode, int color) {
        set(context, "color" + mode, color);
    }

    /** The colour of mode 1. */
    public static int getBackgroundColor(Context context) {
        // Defaults to opaque white, equal to Color.WHITE. A pick made while the mode is 1 writes
        // key color1, which is read here.
        return get(context, "color1", 0xFFFFFFFF);
    }

    /** The colour of mode 2, used for the minutes. */
    public static int getTextColor(Context context) {
        // A pick made while the mode is 2 writes key color2, read here; until then the default is
        // used.
        return get(context, "color2", 0xFFFFC107);
    }
}
