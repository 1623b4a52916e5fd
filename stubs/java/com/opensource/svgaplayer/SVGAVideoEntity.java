// Stand-in for the SVGA player's movie (com.opensource.svgaplayer), not rebuilt: it keeps the
// bytes of the asset it was read from; nothing is decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
