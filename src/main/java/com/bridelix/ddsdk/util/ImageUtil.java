package com.bridelix.ddsdk.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.drawee.b.b;
import com.facebook.drawee.backends.pipeline.a;
import com.facebook.drawee.backends.pipeline.c_2;
import com.facebook.drawee.c.p;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.g.f_2;

public class ImageUtil {

    /**
     * imageLoaderListener may be null, in which case the image loads without notifications.
     */
    public static void load(SimpleDraweeView iv, String url, ImageLoaderListener imageLoaderListener) {

        iv.getHierarchy().p(p.c);

        b builder = a.c();

        com.facebook.imagepipeline.k.b requestBuilder = com.facebook.imagepipeline.k.b.m(Uri.parse(url));
        requestBuilder.n(true);

        c_2 controllerBuilder = (c_2) builder.A(requestBuilder.a());

        controllerBuilder = (c_2) controllerBuilder.x(true);

        controllerBuilder = (c_2) controllerBuilder.z(new com.facebook.drawee.b.c_2<f_2>() {
            // A final result without image info counts as a failure.
            @Override
            public void onFinalImageSet(String id, @Nullable f_2 imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    if (imageLoaderListener != null) {
                        imageLoaderListener.onLoadFailed();
                    }
                } else if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadSuccess();
                }

            }

            // Intermediate images are ignored, so the listener hears only final outcomes.
            @Override
            public void onIntermediateImageSet(String id, f_2 imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadFailed();
                }
            }
        });

        iv.setController(controllerBuilder.b(Uri.parse(url)).a());


    }


    public static void loadDrawable(SimpleDraweeView iv, int resId) {
        iv.setImageURI("res://drawable/" + resId);
    }

    public static void loadMipmap(SimpleDraweeView iv, int resId) {
        iv.setImageURI("res://mipmap/" + resId);
    }


    //加载图片监听器
    public interface ImageLoaderListener {

        void onLoadFailed();

        void onLoadSuccess();

    }

}
