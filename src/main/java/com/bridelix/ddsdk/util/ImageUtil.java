package com.bridelix.ddsdk.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageUtil {

    /**
     * The listener may be null, as in every call from DdSdkSplashVideoModel. In that case the load
     * runs with no callbacks.
     */
    public static void load(SimpleDraweeView iv, String url, ImageLoaderListener imageLoaderListener) {

        // The scale type is set on the view's hierarchy on every call, so it overrides any scale
        // type set earlier.
        iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        requestBuilder.setProgressiveRenderingEnabled(true);

        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) builder.setImageRequest(requestBuilder.build());

        controllerBuilder = controllerBuilder.setAutoPlayAnimations(true);

        controllerBuilder = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // A final image that arrives without ImageInfo counts as a failure, the same as
                // onFailure.
                if (imageInfo == null) {
                    if (imageLoaderListener != null) {
                        imageLoaderListener.onLoadFailed();
                    }
                } else if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadSuccess();
                }

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadFailed();
                }
            }
        });

        // Replaces the view's controller, so a load already in progress on this view is
        // superseded.
        iv.setController(controllerBuilder.setUri(Uri.parse(url)).build());


    }


    public static void loadDrawable(SimpleDraweeView iv, int resId) {
        iv.setImageURI("res://drawable/" + resId);
    }

    public static void loadMipmap(SimpleDraweeView iv, int resId) {
        iv.setImageURI("res://mipmap/" + resId);
    }


    //加载图片监听器
    public interface ImageLoaderListener {

        /**
         * Called from onFailure, or when the final image arrives without ImageInfo.
         */
        void onLoadFailed();

        void onLoadSuccess();

    }

}
