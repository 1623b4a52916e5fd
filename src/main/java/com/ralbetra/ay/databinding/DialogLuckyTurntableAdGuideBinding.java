/*
 * Wraps the lucky turntable ad guide layout, whose single bound view is an SVGAImageView found by
 * id from a root the caller inflated.
 */
package com.ralbetra.ay.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogLuckyTurntableAdGuideBinding extends BaseBinding {
    public final SVGAImageView svgaPlayer;

    public DialogLuckyTurntableAdGuideBinding(@NonNull View root) {
        super(root);
        svgaPlayer = root.findViewById(R.id.svga_player);
    }
}
