package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Banner 1.4's ImageLoaderInterface (com.youth.banner, 1.4 not served): makes the view
 * of one page and shows an image (whatever was put in setImages) in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
