/*
 * Shows a six-picture scratch card under a grey scratch mask and pulses the winning pictures once
 * the mask reports its hint view crossed. fillData loads a picture set for a card ID.
 * doScratchCard then picks the winning slots, swaps their images and enables the mask, which stays
 * disabled until then. The crossing callback starts the pulse through startAnim, and its end is
 * reported to the listener. indexList carries the winning slot indexes from doScratchCard to the
 * animation.
 */
package com.ralbetra.ay.module.actives.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ViewScratchCardBinding;
import com.ralbetra.ay.module.actives.ResUtils;
import com.ralbetra.ay.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScratchCardView extends FrameLayout {

    private ViewScratchCardBinding binding;
    /**
     * Both lists hold six entries in slot order, so index i in imgPictures and imgRoots is the
     * same slot.
     */
    private List<ImageView> imgPictures = new ArrayList<>();
    private List<FrameLayout> imgRoots = new ArrayList<>();
    /**
     * Winning slot indexes in the range 0 to 5, without duplicates, rebuilt by each doScratchCard
     * call.
     */
    private List<Integer> indexList = new ArrayList<>();
    private ObjectAnimator scaleXAnim;
    /**
     * Set on the first crossing and never cleared in this class, so the pulse can start only once
     * per view.
     */
    private boolean isStart;
    private OnScratchCardListener onScratchCardListener;

    public ScratchCardView(Context context) {
        super(context);

        init();
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = ViewScratchCardBinding.inflate(inflater, this, false);
        this.addView(binding.getRoot());

        imgPictures.clear();
        imgPictures.add(binding.imgPicture1);
        imgPictures.add(binding.imgPicture2);
        imgPictures.add(binding.imgPicture3);
        imgPictures.add(binding.imgPicture4);
        imgPictures.add(binding.imgPicture5);
        imgPictures.add(binding.imgPicture6);

        imgRoots.clear();
        imgRoots.add(binding.flPicture1);
        imgRoots.add(binding.flPicture2);
        imgRoots.add(binding.flPicture3);
        imgRoots.add(binding.flPicture4);
        imgRoots.add(binding.flPicture5);
        imgRoots.add(binding.flPicture6);

        binding.viewScratchTouch.enableAcrossMonitor(binding.llContent, new ScratchCardMaskView.OnAcrossHintViewListener() {
            @Override
            public void onAcrossHintView(View hintView) {
                if (isStart) return;

                isStart = true;
                startAnim();
            }
        });
        // Scratching stays off until doScratchCard has chosen and drawn the winning pictures.
        binding.viewScratchTouch.setEnabled(false);
        binding.viewScratchTouch.setMaskColor(Color.parseColor("#e2e2e2"));

        binding.viewScratchTouch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (binding.svgaPlayer.isShown()) {
                        binding.svgaPlayer.setVisibility(GONE);
                    }
                }
                // Returning false leaves the event to the mask's own handling, so scratching still
                // works after the overlay is hidden.
                return false;
            }
        });
    }

    private void startAnim() {
        // With no winning slots there is no pulse, so onEnd is never reported.
        if (ListUtils.isEmpty(indexList)) return;


        // No target is given, so the values 1, 1.3 and 1 over three seconds reach the pictures
        // only through the update listener, which applies each one to both axes.
        scaleXAnim = ObjectAnimator.ofFloat(null, "scaleX", 1, 1.3f, 1);
        scaleXAnim.setDuration(3000);
        scaleXAnim.start();
        scaleXAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            for (Integer index : indexList) {
                imgPictures.get(index).setScaleY(value);
                imgPictures.get(index).setScaleX(value);
            }
        });
        scaleXAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (onScratchCardListener != null) {
                    onScratchCardListener.onEnd();
                }
            }
        });
    }

    public void fillData(int cardID) {
        // nextInt(4) + 2 gives 2 to 5, the variant shown in the first slot.
        int random = new Random().nextInt(4) + 2;
        // For example, cardID 3 and random 4 give "img_03_04", while cardID 12 and random 2 give
        // "img_12_02". An unknown name falls back to the default bitmap.
        String imgName = "img_" + (cardID > 0 && cardID < 10 ? "0" : "") + cardID + "_0" + random;
        if (imgPictures.get(0) != null) {
            imgPictures.get(0).setImageResource(
                    ResUtils.getResourceId(getContext(), imgName, R.mipmap.scratch_card_con_bitmap)
            );
        }

        for (int i = 1; i < imgPictures.size(); i++) {
            if (imgPictures.get(i) != null) {
                // Slots 1 to 5 use fixed variants, so i = 5 gives "_06".
                imgName = "img_" + (cardID > 0 && cardID < 10 ? "0" : "") + cardID + "_0" + (i + 1);
                imgPictures.get(i).setImageResource(
                        ResUtils.getResourceId(getContext(), imgName, R.mipmap.scratch_card_con_bitmap)
                );
            }
        }

        List<FrameLayout> cardViews = new ArrayList<>();
        cardViews.addAll(imgRoots);
        // The mask receives a separate list holding the six slot containers.
        binding.viewScratchTouch.setCardViews(cardViews);
    }

    public void doScratchCard(int cardID, int winn_num) {
        // A zero or negative count returns early and leaves the mask disabled, so no scratching or
        // pulse can happen.
        if (winn_num <= 0) {
            return;
        }

        indexList.clear();
        // at most one winning slot per picture, otherwise no free position is left
        int count = Math.min(winn_num, 6);
        for (int i = 0; i < count; i++) {
            // Each pick skips indexes already taken. For example, winn_num 2 might give [4, 1].
            int pos = getRandomPos(indexList);
            indexList.add(pos);
        }

        for (Integer index : indexList) {
            // The winning image overwrites whatever fillData loaded into that slot.
            imgPictures.get(index).setImageResource(
                    ResUtils.getSelectResID(getContext(), cardID)
            );
        }

        binding.viewScratchTouch.setEnabled(true);
    }

    /**
     * Draws an index from 0 to 5 and retries recursively while it is already in the list, so it
     * terminates only while a free index remains.
     */
    private int getRandomPos(List<Integer> indexList) {
        Random random = new Random();
        int pos = random.nextInt(6);

        if (indexList.contains(pos)) {
            return getRandomPos(indexList);
        } else {

            return pos;
        }
    }

    public void setOnScratchCardListener(OnScratchCardListener onScratchCardListener) {
        this.onScratchCardListener = onScratchCardListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (binding.svgaPlayer != null) {
            binding.svgaPlayer.removeCallbacks(null);
        }
        binding.getRoot().removeCallbacks(null);

        if (scaleXAnim != null) {
            // The listeners go first, so cancelling a running animation does not report onEnd.
            scaleXAnim.removeAllListeners();
            scaleXAnim.cancel();
        }
    }

    /**
     * onEnd fires when the winning-picture pulse finishes.
     */
    public interface OnScratchCardListener {
        void onEnd();
    }
}
