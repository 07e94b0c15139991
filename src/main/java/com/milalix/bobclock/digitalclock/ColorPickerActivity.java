/*
 * Shows a fixed column of colour swatches. A tap writes that colour under whichever mode Prefs
 * holds at that moment and closes the screen, so the caller must store the mode before opening it.
 */
package com.milalix.bobclock.digitalclock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/** A palette of swatches; a tap stores its colour for the mode of the row that opened it. */
public class ColorPickerActivity extends Activity {
    private static final int[] SWATCHES = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.RED, Color.MAGENTA, Color.BLACK};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);
        LinearLayout list = (LinearLayout) findViewById(R.id.Color_List);
        // The loop variable is final, so each listener captures its own colour. Child order
        // matches SWATCHES; for example, child 3 is green.
        for (final int color : SWATCHES) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefs.setColor(ColorPickerActivity.this, Prefs.getColorPickerMode(ColorPickerActivity.this), color);
                    finish();
                }
            });
            // Zero height with weight 1 gives each swatch an equal share of the list's height in a
            // vertical list.
            list.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
