/*
 * Draws an off-screen bitmap filled with the mask colour over whatever lies beneath it. Each touch
 * point erases a round 30dp stroke from that bitmap, drawn from the previous point. Each touch
 * point is also tested against the window bounds of the views given to setCardViews. Once every
 * one of those views has been touched, the across flag clears the bitmap, stops touch handling and
 * calls the listener given to enableAcrossMonitor. The bitmap is rebuilt on every size change, and
 * across decides whether the new bitmap starts filled or clear.
 */
package com.ralbetra.ay.module.actives.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qr.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The scratch layer of a card: a mask of one colour over the card that the finger wipes away
 * while the view is enabled. Once the finger has passed over every card view, the mask is gone
 * and the listener is told, once.
 */
public class ScratchCardMaskView extends View {

    /**
     * CLEAR makes every pixel under the stroke fully transparent, so lines drawn with this paint
     * cut holes in the mask rather than painting on it.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColor = Color.GRAY;
    /**
     * Null until the first size change with a non-zero width and height, so every use checks it
     * first.
     */
    private Bitmap mask;
    private Canvas maskCanvas;
    /**
     * The previous touch point; each event's stroke runs from it to the current point.
     */
    private float lastX, lastY;

    private View content;
    private OnAcrossHintViewListener listener;
    private List<FrameLayout> cardViews = new ArrayList<>();
    /**
     * The card views touched since the last setCardViews; being a set, touching the same card
     * twice counts it once.
     */
    private final Set<View> crossed = new HashSet<>();
    /**
     * Only ever set to true in this class, so once the card is uncovered the view stays clear and
     * ignores touches.
     */
    private boolean across;

    public ScratchCardMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(DensityUtil.dp2px(30));
    }

    public void enableAcrossMonitor(View content, OnAcrossHintViewListener listener) {
        this.content = content;
        this.listener = listener;
    }

    public void setMaskColor(int color) {
        maskColor = color;
        // Before the first layout, only the colour is stored. After it, the whole bitmap is
        // refilled, which also covers again any part already scratched.
        if (mask != null) {
            mask.eraseColor(color);
        }
        invalidate();
    }

    public void setCardViews(List<FrameLayout> cardViews) {
        // The list is kept as given, not copied, and the count starts again from none; across is
        // left as it is.
        this.cardViews = cardViews;
        crossed.clear();
    }

    // No size of its own: it covers the card it is stretched over.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with 0 takes the full size only from an exact spec; AT_MOST and UNSPECIFIED
        // give 0, so the view needs a fixed or match_parent size to show anything.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new bitmap replaces the old one, so any scratching done before a resize is lost.
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mask.eraseColor(across ? Color.TRANSPARENT : maskColor);
            maskCanvas = new Canvas(mask);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no more events from that gesture, so
        // touches fall through to the views behind it.
        if (!isEnabled() || across) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Setting the previous point to the down point keeps the new stroke from joining the spot
        // where the last gesture ended.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (maskCanvas != null) {
            maskCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        }
        lastX = x;
        lastY = y;
        // Every event is tested, including UP, so a single tap on a card counts it.
        checkAcross(x, y);
        invalidate();
        // Returning true claims the gesture, which keeps the MOVE events coming.
        return true;
    }

    // Marks the card view under the finger; when all are marked, the card is uncovered.
    private void checkAcross(float x, float y) {
        // Window coordinates are used because the card views need not be children of this view.
        // For example, with self at (40,200) and a 100x80 card at (60,260), the card's rect is
        // (20,60)-(120,140), and a touch at (50,100) falls inside it.
        int[] self = new int[2];
        int[] card = new int[2];
        getLocationInWindow(self);
        Rect rect = new Rect();
        for (FrameLayout view : cardViews) {
            view.getLocationInWindow(card);
            rect.set(card[0] - self[0], card[1] - self[1],
                    card[0] - self[0] + view.getWidth(), card[1] - self[1] + view.getHeight());
            if (rect.contains((int) x, (int) y)) {
                crossed.add(view);
            }
        }
        // The empty check matters: without it, 0 == 0 would uncover the card on the first touch.
        if (!cardViews.isEmpty() && crossed.size() == cardViews.size()) {
            across = true;
            if (mask != null) {
                mask.eraseColor(Color.TRANSPARENT);
            }
            if (listener != null) {
                // This runs once, because across makes onTouchEvent return before it can run
                // again. The view passed is the one from enableAcrossMonitor.
                listener.onAcrossHintView(content);
            }
        }
    }

    public interface OnAcrossHintViewListener {
        void onAcrossHintView(View hintView);
    }
}
