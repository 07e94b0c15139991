/*
 * Draws one frame of a digital clock face onto a given Canvas. It paints a background picture,
 * then the weekday, hour, an optional AM/PM marker, minutes, seconds and date, each sized and
 * placed from the stored clock size and screen size. drawClock reads every setting from Prefs as
 * it draws, so a changed preference shows on the next frame without building a new renderer. The
 * Paint and the BitmapFactory.Options are fields reconfigured step by step, so each text inherits
 * whatever size, color and style the earlier steps left on the paint. decodeBitmap turns a stored
 * Base64 string into the custom background, and the first built-in picture is used when that
 * fails.
 */
package com.milalix.bobclock.digitalclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ClockFaceRenderer {
    private Context context;
    Paint paint;
    private Bitmap bitmap;
    WifiManager wifiManager;
    WifiInfo wifiInfo;
    NetworkInfo networkInfo;
    TelephonyManager telephonyManager;
    private int canvasWidth;
    private int canvasHeight;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Reused on every call, so drawClock resets each input field it relies on before decoding and
     * no value from a previous frame carries over.
     */
    protected BitmapFactory.Options decodeOptions;
    /**
     * Built-in backgrounds picked by the stored background index. An index equal to
     * Prefs.getBackgroundCount selects the custom image instead, so every other index must lie
     * within these nine entries, 0 to 8.
     */
    int[] backgroundIds = new int[]{
            R.drawable.back, R.drawable.back1, R.drawable.back2,
            R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6,
            R.drawable.back7, R.drawable.back8
           };

    public ClockFaceRenderer(Context context){
        this.context=context;
        decodeOptions = new BitmapFactory.Options();
        paint = new Paint();
        // Center alignment makes each x passed to drawText the horizontal middle of the string,
        // which the offsets in drawClock assume.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Black shadow 2 px right and 2 px down with radius 4, applied to all text drawn with this
        // paint.
        paint.setShadowLayer(4.0f, 2.0f, 2.0f, Color.BLACK);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

    }
       @SuppressWarnings("deprecation")
       @SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
    public final void drawClock(Canvas canvas,int screenHeight, int screenWidth) {
        // Screen dimensions are kept because the sample-size step compares the picture width with
        // canvasWidth, while the scaling steps use canvas.getWidth().
        canvasWidth = screenWidth;
        canvasHeight = screenHeight;
           // Filled first with the background color; the scaled picture drawn afterwards covers it
           // wherever the picture is opaque.
           canvas.drawColor(Prefs.getBackgroundColor(context));
        // When the index equals the count, the user's own image is used, stored as a Base64 string
        // rather than as a resource.
        if (Prefs.getBackgroundIndex(context) == Prefs.getBackgroundCount(context)) {
            int drawableCanvasHeight = canvas.getHeight();
            int drawableCanvasWidth = canvas.getWidth();
            String value = Prefs.getBackgroundImage(context);
            // decodeBitmap returns null when the string cannot be decoded; the default background
            // is drawn in its place.
            Bitmap decoded = decodeBitmap(value);
            if (decoded == null) decoded = BitmapFactory.decodeResource(context.getResources(), backgroundIds[0]);
            // Stretched to exactly the canvas size without filtering, with no regard for aspect
            // ratio.
            Bitmap resized = Bitmap.createScaledBitmap(decoded,drawableCanvasWidth,drawableCanvasHeight,false);
            this.bitmap = resized;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            int originalBitmapId = backgroundIds[Prefs.getBackgroundIndex(context)];
            int drawableCanvasHeight = canvas.getHeight();
            int drawableCanvasWidth = canvas.getWidth();
            // With inJustDecodeBounds true the decode returns no pixels and only fills outWidth
            // and outHeight. inScaled false and density 0 keep those in the resource's raw pixels.
            decodeOptions.inTargetDensity = 0;
            decodeOptions.inScaled = false;
            decodeOptions.inSampleSize = 1;
            decodeOptions.inJustDecodeBounds = true; //get the image dimensions only
            BitmapFactory.decodeResource(context.getResources(),originalBitmapId,decodeOptions);
            // Subsamples only when the picture is wider than the screen. A 2160 px picture on a
            // 1080 px screen gives scale 2.0 and inSampleSize 2, while a 1600 px picture gives
            // 1.48, which rounds to 1, so no reduction.
            if (decodeOptions.outWidth > canvasWidth) {
                float scale = (float) decodeOptions.outWidth / canvasWidth;
                decodeOptions.inSampleSize = Math.round(scale);
            }
            decodeOptions.inJustDecodeBounds = false;
            Bitmap myBit = BitmapFactory.decodeResource(context.getResources(),originalBitmapId,decodeOptions);
            // The subsampled bitmap is then stretched to the canvas size, so subsampling only
            // lowers decode memory and does not change the final size.
            Bitmap resized = Bitmap.createScaledBitmap(myBit, drawableCanvasWidth, drawableCanvasHeight, false);
            this.bitmap = resized;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
           // Centers the picture. Since it was scaled to the canvas, both offsets are 0 whenever
           // screenWidth and screenHeight match the canvas size.
           canvas.drawBitmap(bitmap, screenWidth / 2 - bitmapWidth / 2,screenHeight / 2 - bitmapHeight / 2, null);
           // Time supplies minutes, seconds and date, while Calendar supplies the weekday, the
           // 12-hour hour and AM/PM. Each reads the clock on its own.
           Time now = new Time(Time.getCurrentTimezone());
           now.setToNow();
           Calendar calendar = Calendar.getInstance();
           // Shifts all later text up by 0.9 of the clock size, for example 180 px for a clock
           // size of 200. The shift stays on the canvas for the rest of this method.
           canvas.translate(0, (float) (-Prefs.getClockSize(context)*0.9));

           // Text sizes derive from base = clock size + screen size / 8. With clock size 200 and
           // screen size 1600 the base is 400, so the weekday, AM/PM and date get 400/9 ≈ 44.4 px,
           // the hour and minutes 400 px and the seconds 100 px.
           paint.setTextSize((Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8))/9.0f);
           paint.setColor(Prefs.getBackgroundColor(context));
           String dayName=null;
           // Calendar days are always 1 to 7, so dayName is always set. The names stay in English
           // whatever the locale.
           int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
           if (dayOfWeek == Calendar.MONDAY) {
               dayName="MONDAY";
           } else if (dayOfWeek == Calendar.TUESDAY) {
              dayName="TUESDAY";
          } else if (dayOfWeek == Calendar.WEDNESDAY) {
               dayName="WEDNESDAY";
          } else if (dayOfWeek == Calendar.THURSDAY) {
              dayName="THURSDAY";
          } else if (dayOfWeek == Calendar.FRIDAY) {
              dayName="FRIDAY";
          } else if (dayOfWeek == Calendar.SATURDAY) {
              dayName="SATURDAY";
          } else if (dayOfWeek == Calendar.SUNDAY) {
              dayName="SUNDAY";
          }
           // Positions are offsets from the canvas center, scaled by the same base. With base 400
           // the weekday is centered 266.7 px left of and 363.6 px below the center, before the
           // upward shift.
           canvas.drawText(dayName, canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 1.5), (float) (canvas.getHeight() / 2 + (Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8.0f)) / 1.1), paint);//weekday
           // Week-of-year flag 1 switches the text to 2 px outlines. The style is not reset
           // afterwards, so it also governs the hour, minutes, seconds and date.
           if (Prefs.getWeekOfYearVisible(context) == 1) {
               paint.setStrokeWidth(2.0f);
			paint.setStyle(Paint.Style.STROKE);
		} else {
        		paint.setStyle(Paint.Style.FILL);
		    }
           paint.setColor(Prefs.getBackgroundColor(context));
           paint.setTextSize(Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8));
           // Hour format 1 draws strftime %k, the hour 0-23 padded with a space. Any other value
           // draws SimpleDateFormat "hh", 01-12 with a leading zero, followed by the AM/PM marker.
           if(Prefs.getHourFormat(context)==1){
               canvas.drawText(now.format("%k"), canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 2.2), canvas.getHeight() / 2 + (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 7.5), paint);//hour
           }else{
               SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh");
                 canvas.drawText(simpleDateformat.format(calendar.getTime()), canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 2.2), canvas.getHeight() / 2 + (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 7.5), paint);//hour
                 paint.setTextSize((Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8))/9.0f);
                 int amPm = calendar.get(Calendar.AM_PM);
                 // The marker comes from DateUtils for the calendar's AM_PM value, 0 or 1, and is
                 // upper-cased with the default locale.
                 String amPmText = DateUtils.getAMPMString(amPm).toUpperCase();
                 // AM/PM sits left of and above the hour, base/1.2 left and base/1.6 above center,
                 // which is 333.3 px and 250 px for base 400.
                 canvas.drawText(amPmText, canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 1.2), (float) (canvas.getHeight() / 2 - (Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8.0f)) / 1.6), paint);


           }

           // Restores the full base size, because the 12-hour branch left the paint at base/9.
           paint.setTextSize(Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8));
           paint.setColor(Prefs.getTextColor(context));
           // Minutes are the only text painted with the text color; the weekday, hour, seconds and
           // date use the background color setting.
           canvas.drawText(now.format("%M"), canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 2.2), canvas.getHeight() / 2 + (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 1.6), paint);//minutes
           paint.setTextSize((Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8))/4.0f);
           paint.setColor(Prefs.getBackgroundColor(context));
           // Seconds use a quarter of the base and sit base/5 left of center and base/0.98 below
           // it, just above the date line at base/0.95.
           canvas.drawText(now.format("%S"), canvas.getWidth() / 2 - (Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 5.0f, (float) (canvas.getHeight() / 2 + (Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8.0f)) / 0.98), paint);//seconds

           paint.setTextSize((Prefs.getClockSize(context)+(Prefs.getScreenSize(context)/8))/9.0f);
           paint.setColor(Prefs.getBackgroundColor(context));
           // Date is the day of month, the upper-cased short month name from %h, and the year.
           canvas.drawText(now.monthDay + " " + now.format("%h").toUpperCase() + " " + now.year, canvas.getWidth() / 2 - (float) ((Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8)) / 1.5), (float) (canvas.getHeight() / 2 + (Prefs.getClockSize(context) + (Prefs.getScreenSize(context) / 8.0f)) / 0.95), paint);//date
    }
       /**
        * Returns null for input that cannot be decoded. Base64.decode throws on malformed text,
        * decodeByteArray returns null for bytes that are not an image, and any exception is caught
        * and dropped.
        */
       private static Bitmap decodeBitmap(String base64Image) {
           Bitmap image=null;
           try {

               byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
               image = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
           }catch (Exception e){
           }
           return image;
       }
}
