/*
 * Loads an image with Glide into an ImageView through a Blur transformation. Blur shrinks the
 * bitmap to a sixteenth of the target size and scales it back up with filtering, which smears
 * detail. The fixed key and class-based equality let Glide's caches reuse blurred results.
 */
package cc.fenvatec.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads a picture (anything Glide loads: address, drawable id…) blurred into an ImageView.
 */
public class BlurImageLoader {

    public static void loadBlurred(ImageView target, Object image) {
        Glide.with(target).load(image).transform(new Blur()).into(target);
    }

    /** Scaled down to 1/16 and back up with filtering. */
    private static class Blur extends BitmapTransformation {
        /**
         * Fed into the disk cache key, so blurred results are cached apart from unblurred ones.
         */
        private static final byte[] ID = "cc.fenvatec.util.BlurImageLoader.Blur".getBytes(StandardCharsets.UTF_8);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // For a 1080×608 target the bitmap drops to 67×38 and returns to 1080×608; Math.max
            // keeps a side below 16 px from becoming 0, which createScaledBitmap rejects.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, outWidth / 16), Math.max(1, outHeight / 16), true);
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // Every Blur instance compares equal, since none carries settings.
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return Blur.class.hashCode();
        }
    }
}
