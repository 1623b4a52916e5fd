/*
 * Holds the scratch-card view: six pictures, each with its own frame, a ScratchCardMaskView at
 * view_scratch_touch, a content container and an SVGAImageView. All are found by id once, when the
 * binding is built from the view_scratch_card layout.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.opensource.svgaplayer.SVGAImageView;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.actives.view.ScratchCardMaskView;

public class ViewScratchCardBinding extends BaseBinding {
    /**
     * The six images and the six frames carry the numbers 1 to 6, but the binding offers no array,
     * so code that handles all of them must name each field.
     */
    public final ImageView imgPicture1;
    public final ImageView imgPicture2;
    public final ImageView imgPicture3;
    public final ImageView imgPicture4;
    public final ImageView imgPicture5;
    public final ImageView imgPicture6;
    public final FrameLayout flPicture1;
    public final FrameLayout flPicture2;
    public final FrameLayout flPicture3;
    public final FrameLayout flPicture4;
    public final FrameLayout flPicture5;
    public final FrameLayout flPicture6;
    /**
     * The field type is the app's ScratchCardMaskView, so the layout must declare that class at
     * view_scratch_touch, or the generic findViewById cast fails with a ClassCastException.
     */
    public final ScratchCardMaskView viewScratchTouch;
    public final View llContent;
    /**
     * An SVGAImageView, the SVGAPlayer widget that plays SVGA animation files.
     */
    public final SVGAImageView svgaPlayer;

    public ViewScratchCardBinding(@NonNull View root) {
        super(root);
        imgPicture1 = root.findViewById(R.id.img_picture1);
        imgPicture2 = root.findViewById(R.id.img_picture2);
        imgPicture3 = root.findViewById(R.id.img_picture3);
        imgPicture4 = root.findViewById(R.id.img_picture4);
        imgPicture5 = root.findViewById(R.id.img_picture5);
        imgPicture6 = root.findViewById(R.id.img_picture6);
        flPicture1 = root.findViewById(R.id.fl_picture1);
        flPicture2 = root.findViewById(R.id.fl_picture2);
        flPicture3 = root.findViewById(R.id.fl_picture3);
        flPicture4 = root.findViewById(R.id.fl_picture4);
        flPicture5 = root.findViewById(R.id.fl_picture5);
        flPicture6 = root.findViewById(R.id.fl_picture6);
        viewScratchTouch = root.findViewById(R.id.view_scratch_touch);
        llContent = root.findViewById(R.id.ll_content);
        svgaPlayer = root.findViewById(R.id.svga_player);
    }

    public static ViewScratchCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.view_scratch_card, parent, attach);
    }
}
