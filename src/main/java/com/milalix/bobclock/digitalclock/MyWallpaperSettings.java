/*
 * Settings screen for the clock. It loads a native ad into the layout, sets each toggle icon from
 * its Prefs flag and wires click handlers. Each toggle row flips a 0/1 flag in Prefs and swaps the
 * icon in the same handler, so the icon and the stored value stay matched. The clock-size row
 * opens a dialog whose circular slider writes the size on every change. The background row and
 * four color rows start other activities, and the color rows also store which slot, 1 to 4, was
 * chosen.
 */
package com.milalix.bobclock.digitalclock;

import android.a$6;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class MyWallpaperSettings extends Activity  {
    /**
     * The activity itself serves as the Context passed to Prefs and to the ad view.
     */
    Context context=this;
    ImageView hourImage,batteryImage,wifiImage,carrierImage,weekOfYearImage;
    RelativeLayout clockSizeLayout,backgroundLayout;
    LinearLayout colorPickerLayout,colorPickerLayout1,colorPickerLayout2,colorPickerLayout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.XXX);
        // native ad shown inside the settings layout
        android.a adManager = MainActivity.d;
        String adUnitId = context.getResources().getString(R.string.ntv_Medium);
        adManager.k = mainlayout;
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(adUnitId);
        // -1 is the ad library's full-width value, so the ad spans the layout width at a height of
        // 150 dp.
        adView.setAdSize(new AdSize(-1, 150));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new a$6(adManager, context, adView));

                // These views are looked up after setContentView. Each id must exist in the
                // settings layout, or the setOnClickListener calls below throw.
                clockSizeLayout = (RelativeLayout)findViewById(R.id.Clock_Size);
                backgroundLayout = (RelativeLayout)findViewById(R.id.Background_selection);
                colorPickerLayout = (LinearLayout)findViewById(R.id.Color_Piker);
                colorPickerLayout1 = (LinearLayout)findViewById(R.id.Color_Piker1);
                colorPickerLayout2 = (LinearLayout)findViewById(R.id.Color_Piker2);
                colorPickerLayout3 = (LinearLayout)findViewById(R.id.Color_Piker3);
                hourImage = (ImageView)findViewById(R.id.TT_Hour);
                // Must mirror the hour click handler: 1 (24-hour) shows twentyforu, any other
                // value shows twelw.
                if(Prefs.getHourFormat(context)==1){
                    hourImage.setImageResource(R.drawable.twentyforu);
                }else {
                    hourImage.setImageResource(R.drawable.twelw);
                }
                batteryImage  = (ImageView)findViewById(R.id.Battery_Status);
                // For the battery, wifi, carrier and week-of-year flags, a stored 1 shows the "no"
                // image and any other value the "yes" image. The click handlers keep the same
                // mapping.
                if(Prefs.getBatteryVisible(context)==1){
                    batteryImage.setImageResource(R.drawable.no);
                }else {
                    batteryImage.setImageResource(R.drawable.yes);
                }
                wifiImage = (ImageView)findViewById(R.id.Wifi_Status);
                if(Prefs.getWifiVisible(context)==1){
                    wifiImage.setImageResource(R.drawable.no);
                }else {
                    wifiImage.setImageResource(R.drawable.yes);
                }
                carrierImage = (ImageView)findViewById(R.id.Carrier_Status);
                if(Prefs.getCarrierVisible(context)==1){
                    carrierImage.setImageResource(R.drawable.no);
                }else {
                    carrierImage.setImageResource(R.drawable.yes);
                }
                weekOfYearImage = (ImageView)findViewById(R.id.Weekofyear_Status);
                if(Prefs.getWeekOfYearVisible(context)==1){
                    weekOfYearImage.setImageResource(R.drawable.no);
                }else {
                    weekOfYearImage.setImageResource(R.drawable.yes);
                }


        // Builds a fresh dialog on each click; its slider edits the clock size live.
        clockSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MyWallpaperSettings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.seekbar);
                CircularSlider seekBar = (CircularSlider) dialog.findViewById(R.id.Btn_SeekBar);
                final TextView textViewProgress=(TextView)dialog.findViewById(R.id.Txtx);
                // The maximum is (int)(screen size / 2.6) minus (int)(screen size / 8). For screen
                // size 1600 that is 615 − 200 = 415, shown as "200/415" for size 200. The same
                // formula appears in setMax and in the change listener, so all three must change
                // together.
                textViewProgress.setText(Prefs.getClockSize(context)+"/"+((int)((Prefs.getScreenSize(context)/2.6))-(int)(Prefs.getScreenSize(context)/8)));
                seekBar.setMax((int)((Prefs.getScreenSize(context)/2.6))-(int)(Prefs.getScreenSize(context)/8));
                seekBar.setProgress(Prefs.getClockSize(context));
                seekBar.setOnSeekBarChangeListener(new CircularSlider.ProgressListener() {
                    @Override
                    public void onProgressChanged(int progressValue) {
                        // Saved on every slider change, not on dismissal. ClockFaceRenderer reads
                        // the size on each drawClock call, so each intermediate size shows on its
                        // next frame.
                        Prefs.setClockSize(context,progressValue);
                        textViewProgress.setText(progressValue+"/"+((int)((Prefs.getScreenSize(context)/2.6))-(int)(Prefs.getScreenSize(context)/8)));
                    }
                });
                // Cancelling only closes the dialog; sizes already written stay saved.
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyWallpaperSettings.this, Back_Selection.class);
                MyWallpaperSettings.this.startActivity(intent);
                MainActivity.d.a();
            }
        });
        colorPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyWallpaperSettings.this,ColorPickerActivity.class);
                MyWallpaperSettings.this.startActivity(intent);
                // The four color rows are identical apart from this mode value, 1 to 4, which is
                // stored after startActivity returns.
                Prefs.setColorPickerMode(context,1);
                MainActivity.d.a();
            }
        });
        colorPickerLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyWallpaperSettings.this,ColorPickerActivity.class);
                MyWallpaperSettings.this.startActivity(intent);
                Prefs.setColorPickerMode(context,2);
                MainActivity.d.a();
            }
        });
        colorPickerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyWallpaperSettings.this,ColorPickerActivity.class);
                MyWallpaperSettings.this.startActivity(intent);
                Prefs.setColorPickerMode(context,3);
                MainActivity.d.a();
            }
        });
        colorPickerLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyWallpaperSettings.this,ColorPickerActivity.class);
                MyWallpaperSettings.this.startActivity(intent);
                Prefs.setColorPickerMode(context,4);
                MainActivity.d.a();
            }
        });
        hourImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 0, so any stored value other than 1 is treated as 0 and
                // becomes 1.
                if(Prefs.getHourFormat(context)==1){
                    hourImage.setImageResource(R.drawable.twelw);
                    Prefs.setHourFormat(context,0);
                }else {
                    hourImage.setImageResource(R.drawable.twentyforu);
                    Prefs.setHourFormat(context,1);
                }
            }
        });
        batteryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the hour row. The icon is chosen from the flag's old
                // value before the new one is written, so an old 1 shows "yes" and stores 0.
                if(Prefs.getBatteryVisible(context)==1){
                    batteryImage.setImageResource(R.drawable.yes);
                    Prefs.setBatteryVisible(context,0);
                }else {
                    batteryImage.setImageResource(R.drawable.no);
                    Prefs.setBatteryVisible(context,1);
                }
            }
        });
        wifiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Prefs.getWifiVisible(context)==1){
                    wifiImage.setImageResource(R.drawable.yes);
                    Prefs.setWifiVisible(context,0);
                }else {
                    wifiImage.setImageResource(R.drawable.no);
                    Prefs.setWifiVisible(context,1);
                }
            }
        });
        carrierImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Prefs.getCarrierVisible(context)==1){
                    carrierImage.setImageResource(R.drawable.yes);
                    Prefs.setCarrierVisible(context,0);
                }else {
                    carrierImage.setImageResource(R.drawable.no);
                    Prefs.setCarrierVisible(context,1);
                }
            }
        });
        weekOfYearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Prefs.getWeekOfYearVisible(context)==1){
                    weekOfYearImage.setImageResource(R.drawable.yes);
                    Prefs.setWeekOfYearVisible(context,0);
                }else {
                    weekOfYearImage.setImageResource(R.drawable.no);
                    Prefs.setWeekOfYearVisible(context,1);
                }
            }
        });

    }

    /**
     * Adds nothing to the superclass; icons and listeners are set up once in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();


    }
}
