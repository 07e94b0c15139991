/*
 * Robolectric tests drive the real screens, the wallpaper engine and Prefs end to end. The ads
 * classes here finish their loads on the main looper and show the interstitial as an "Ad" toast.
 * Images are told apart by comparing the pixel at (1, 1) with that of a known drawable, and frames
 * are checked for exact ARGB colours. Robolectric resets application state between tests, so each
 * test starts from the Prefs defaults.
 */
package com.milalix.bobclock.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric's application, used as the Context for every Prefs call here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MyWallpaperSettings settings() {
        // MainActivity runs first to fill MainActivity.d, then finishes; the returned settings
        // screen is a separate instance.
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(MyWallpaperSettings.class).setup().get();
    }

    private Bitmap frame() {
        // A new service and engine are made on each call, so each frame comes from a fresh
        // renderer built after the test's Prefs changes.
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // The engine draws straight into a 1080 by 1920 bitmap, with no surface and no tick loop.
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        ((MyWallpaperService.ClockEngine) service.onCreateEngine()).drawFrame(new Canvas(frame));
        return frame;
    }

    /** Whether the colour is in the rows above bottom. */
    private static boolean has(Bitmap bitmap, int color, int bottom) {
        // bottom must not exceed the bitmap height; passing 1920 scans the whole frame.
        int[] pixels = new int[bitmap.getWidth() * bottom];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bottom);
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    private int colorOf(int drawable) {
        // Pixel (1, 1) serves as a fingerprint, so any drawables compared this way must differ
        // there.
        return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(1, 1);
    }

    private static int colorOf(Activity screen, int imageId) {
        // Throws ClassCastException unless the view holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(imageId)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void launcherStartCreatesAdObjectAndOpensSettings() {
        // Cleared first, so the check proves this launch created the object.
        MainActivity.d = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.d != null);
        assertEquals(MyWallpaperSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowStoredFlagsAndPlaceAd() {
        Prefs.setHourFormat(app, 0);
        Prefs.setBatteryVisible(app, 1);
        Prefs.setCarrierVisible(app, 1);
        MyWallpaperSettings screen = settings();
        // Hour format 0 shows twelw. Flags stored as 1 are expected to show R.drawable.no, and
        // flags left at 0 R.drawable.yes.
        assertEquals(colorOf(R.drawable.twelw), colorOf(screen, R.id.TT_Hour));
        assertEquals(colorOf(R.drawable.no), colorOf(screen, R.id.Battery_Status));
        assertEquals(colorOf(R.drawable.yes), colorOf(screen, R.id.Wifi_Status));
        assertEquals(colorOf(R.drawable.no), colorOf(screen, R.id.Carrier_Status));
        assertEquals(colorOf(R.drawable.yes), colorOf(screen, R.id.Weekofyear_Status));
        ViewGroup root = screen.findViewById(R.id.XXX);
        // a$6 appends the loaded ad, so it is the root's last child.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof NativeExpressAdView);
    }

    @Test
    public void tapsFlipHourFormatAndFlagsWithTheirImages() {
        Prefs.setBatteryVisible(app, 1);
        Prefs.setCarrierVisible(app, 1);
        MyWallpaperSettings screen = settings();
        // One tap each flips hour 1 to 0, battery 1 to 0, wifi 0 to 1, carrier 1 to 0 and week of
        // year 0 to 1, and each image follows its new value.
        for (int id : new int[]{R.id.TT_Hour, R.id.Battery_Status, R.id.Wifi_Status, R.id.Carrier_Status, R.id.Weekofyear_Status}) {
            screen.findViewById(id).performClick();
        }
        assertEquals(0, Prefs.getHourFormat(app));
        assertEquals(colorOf(R.drawable.twelw), colorOf(screen, R.id.TT_Hour));
        assertEquals(0, Prefs.getBatteryVisible(app));
        assertEquals(colorOf(R.drawable.yes), colorOf(screen, R.id.Battery_Status));
        assertEquals(1, Prefs.getWifiVisible(app));
        assertEquals(colorOf(R.drawable.no), colorOf(screen, R.id.Wifi_Status));
        assertEquals(0, Prefs.getCarrierVisible(app));
        assertEquals(1, Prefs.getWeekOfYearVisible(app));
        assertEquals(colorOf(R.drawable.no), colorOf(screen, R.id.Weekofyear_Status));
    }

    @Test
    public void sliderTouchAtThreeOClockSetsQuarterOfMax() {
        settings().findViewById(R.id.Clock_Size).performClick();
        // Runs pending main-looper tasks before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.Txtx);
        assertEquals(Prefs.getClockSize(app) + "/280", text.getText().toString());
        CircularSlider slider = dialog.findViewById(R.id.Btn_SeekBar);
        long now = SystemClock.uptimeMillis();
        // A touch at the right edge, mid-height, is 90 degrees from the top, so progress is 90 ×
        // 280 / 360 = 70. The listener is expected to store that value and update the text.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        assertEquals(70, Prefs.getClockSize(app));
        assertEquals("70/280", text.getText().toString());
    }

    @Test
    public void wallpaperDrawsStoredBackgroundAndClockInPrefsColours() {
        // Index 3 should draw back3, whose top-left pixel the frame must match. Both default
        // colours must also appear somewhere in the frame.
        Prefs.setBackgroundIndex(app, 3);
        Bitmap frame = frame();
        assertEquals(colorOf(R.drawable.back3), frame.getPixel(0, 0));
        assertTrue(has(frame, Prefs.getBackgroundColor(app), 1920));
        assertTrue(has(frame, Prefs.getTextColor(app), 1920));
    }

    @Test
    public void onlyTwelveHourFrameDrawsAmPmAboveTheHour() {
        // Exact white within the top 668 rows appears only in the 12-hour frame.
        assertFalse(has(frame(), Color.WHITE, 668));
        Prefs.setHourFormat(app, 0);
        assertTrue(has(frame(), Color.WHITE, 668));
    }

    @Test
    public void tapOnBuiltInBackgroundStoresItsIndex() {
        Back_Selection screen = Robolectric.buildActivity(Back_Selection.class).setup().get();
        ((ViewGroup) screen.findViewById(R.id.Back_List)).getChildAt(4).performClick();
        // Child 4 is the fifth built-in image, so index 4 is stored.
        assertEquals(4, Prefs.getBackgroundIndex(app));
        assertTrue(screen.isFinishing());
    }

    private Back_Selection pick(int result, byte[] content) {
        Back_Selection screen = Robolectric.buildActivity(Back_Selection.class).setup().get();
        Uri uri = Uri.parse("content://media/image/1");
        // Robolectric's content resolver serves these bytes for the URI that the result will
        // carry.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        screen.findViewById(R.id.Back_Gallery).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers the result as the gallery would, under the request code the screen used.
        shadowOf(screen).receiveResult(request, result, new Intent().setData(uri));
        return screen;
    }

    @Test
    public void galleryImageIsStoredAndDrawnAsBackground() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A solid 8 by 8 image keeps the same colour at any scale, so the frame's corner must show
        // it.
        photo.eraseColor(Color.rgb(10, 120, 30));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(pick(Activity.RESULT_OK, png.toByteArray()).isFinishing());
        // The stored index equals the count, 9, which selects the custom image.
        assertEquals(Prefs.getBackgroundCount(app), Prefs.getBackgroundIndex(app));
        assertEquals(Color.rgb(10, 120, 30), frame().getPixel(0, 0));
        // After the stored text is replaced, the frame is expected to fall back to
        // R.drawable.back.
        Prefs.setBackgroundImage(app, "bm90IGFuIGltYWdl");
        assertEquals(colorOf(R.drawable.back), frame().getPixel(0, 0));
    }

    @Test
    public void cancelledOrUnreadablePickChangesNothing() {
        Prefs.setBackgroundIndex(app, 2);
        // A cancel returns before anything is read. The unreadable bytes then decode to null, so
        // the screen stays open.
        pick(Activity.RESULT_CANCELED, new byte[]{1});
        assertFalse(pick(Activity.RESULT_OK, "not an image".getBytes()).isFinishing());
        assertEquals(2, Prefs.getBackgroundIndex(app));
        assertNull(Prefs.getBackgroundImage(app));
    }

    @Test
    public void colourRowOpensPickerThatStoresTextColourDrawnOnMinutes() {
        MyWallpaperSettings screen = settings();
        // The row stores mode 2 before opening the picker, which reads the mode when a swatch is
        // tapped.
        screen.findViewById(R.id.Color_Piker1).performClick();
        assertEquals(2, Prefs.getColorPickerMode(app));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ColorPickerActivity.class.getName(), opened.getComponent().getClassName());
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, opened).setup().get();
        ((ViewGroup) picker.findViewById(R.id.Color_List)).getChildAt(3).performClick();
        // Child 3 of SWATCHES is green; it is stored as mode 2's colour and drawn by the
        // wallpaper.
        assertEquals(Color.GREEN, Prefs.getTextColor(app));
        assertTrue(has(frame(), Color.GREEN, 1920));
    }

    @Test
    public void openingSubScreensShowsInterstitialAndLoadsNext() {
        MyWallpaperSettings screen = settings();
        screen.findViewById(R.id.Background_selection).performClick();
        // The constructor's load has completed, so opening the first sub-screen shows the toast
        // and requests the next load.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        // Lets the next load finish; without this, the second open finds nothing loaded and shows
        // no toast.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.Color_Piker).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
