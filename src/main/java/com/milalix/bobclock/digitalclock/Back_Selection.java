/*
 * Lists each built-in background as a tappable full-width image and offers a gallery pick; either
 * choice is written to Prefs and the screen closes. A built-in tap stores its position in
 * ClockFaceRenderer's backgroundIds. A gallery image is re-encoded as PNG, saved as Base64 text,
 * and selected by storing Prefs.getBackgroundCount as the index. Cancelled or undecodable picks
 * return without closing, so the earlier choice stays in effect.
 */
package com.milalix.bobclock.digitalclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Picks the wallpaper's background: one of the built-in ones, or an image from the gallery. */
public class Back_Selection extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_selection);
        LinearLayout list = (LinearLayout) findViewById(R.id.Back_List);
        // A renderer is built only to read its id list; a position in this array is the value
        // stored as the background index.
        int[] backgroundIds = new ClockFaceRenderer(this).backgroundIds;
        for (int i = 0; i < backgroundIds.length; i++) {
            // Copied into a final local so each listener keeps its own position; for example, the
            // fifth image stores 4.
            final int index = i;
            ImageView image = new ImageView(this);
            image.setImageResource(backgroundIds[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefs.setBackgroundIndex(Back_Selection.this, index);
                    finish();
                }
            });
            // Inserting at position i puts these images ahead of any children the layout already
            // has, so child i matches backgroundIds[i]. Each row is 200 pixels tall.
            list.addView(image, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        }
        findViewById(R.id.Back_Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, a cancel, or a result without a URI leaves both the settings and the
        // screen as they were.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // Bytes that are not an image decode to null; the screen stays open and nothing is
            // stored.
            if (image == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Re-encoding as lossless PNG gives one stored format whatever the source was; the
            // quality argument of 100 has no effect for PNG.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            Prefs.setBackgroundImage(this, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            // The index one past the last built-in (9 with the current count) selects the custom
            // image.
            Prefs.setBackgroundIndex(this, Prefs.getBackgroundCount(this));
            finish();
        } catch (IOException e) {
            // An unreadable pick changes nothing.
        }
    }
}
