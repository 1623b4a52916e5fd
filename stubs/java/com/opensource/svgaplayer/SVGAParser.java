// Stand-in for the SVGA player's parser (com.opensource.svgaplayer), not rebuilt: decodeFromAssets
// reads the named asset of the application and reports onComplete with an entity for it (onError
// when the asset cannot be read), on the main thread as the player does; the movie is not decoded.
package com.opensource.svgaplayer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();

    public static final class Companion {
        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity;
        // The asset is read on the calling thread in this stub, while the SVGA player reads and
        // decodes it on its own worker thread and only posts the result to the main thread.
        try (InputStream in = application().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            entity = new SVGAVideoEntity(out.toByteArray());
        } catch (IOException | ReflectiveOperationException e) {
            entity = null;
        }
        if (callback == null) {
            return;
        }
        SVGAVideoEntity result = entity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }

    // The shared parser is used without a context, so it reads the running application's assets.
    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
