/*
 * Each engine owns a renderer and a self-reposting task on the main looper. The task draws one
 * frame into the wallpaper surface, then schedules itself a second later. Visibility changes start
 * and stop this chain, and surface loss or engine teardown stops it.
 */
package com.milalix.bobclock.digitalclock;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The live wallpaper: while visible, its engine draws a clock frame once a second. */
public class MyWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    class ClockEngine extends Engine {
        private final ClockFaceRenderer renderer = new ClockFaceRenderer(MyWallpaperService.this);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                draw();
                // The delay counts from the end of a draw, so ticks land slightly more than a
                // second apart.
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing first keeps a single chain even when visibility is reported twice. Posting
            // at once, rather than waiting, draws as soon as the wallpaper shows.
            handler.removeCallbacks(tick);
            if (visible) {
                handler.post(tick);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            handler.removeCallbacks(tick);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(tick);
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; that frame is skipped and
            // the next tick tries again.
            if (canvas != null) {
                try {
                    drawFrame(canvas);
                } finally {
                    // Unlocking in finally keeps the surface usable even if drawing throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * Package-private so a test can draw into a bitmap canvas. Note that height is passed
         * before width.
         */
        void drawFrame(Canvas canvas) {
            renderer.drawClock(canvas, canvas.getHeight(), canvas.getWidth());
        }
    }
}
