// Stand-in for the SVGA player's view (com.opensource.svgaplayer), not rebuilt: nothing is
// rendered; startAnimation plays the set number of loops in time (one second each, 0 = endless),
// reporting onRepeat between loops and onFinished at the end, after which FillMode.Clear removes
// the drawable. clear() stops and removes it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;

    public enum FillMode {
        Clear
    }

    private FillMode fillMode;
    private int loops;
    private int played;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        removeCallbacks(loopEnd);
        played = 0;
        postDelayed(loopEnd, LOOP_MILLIS);
    }

    public void clear() {
        removeCallbacks(loopEnd);
        setImageDrawable(null);
    }

    /**
     * This stub never calls onStep or onPause; the SVGA player reports onStep for every frame it
     * draws.
     */
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            played++;
            if (loops > 0 && played >= loops) {
                if (fillMode == FillMode.Clear) {
                    setImageDrawable(null);
                }
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(this, LOOP_MILLIS);
        }
    };
}
