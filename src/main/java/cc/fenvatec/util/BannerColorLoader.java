package cc.fenvatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Banner pages by Glide; each loaded picture's light vibrant colour (Palette, else its dominant
 * colour) goes to the ThemeStyles with its address.
 */
public class BannerColorLoader extends ImageLoader {

    private final List<ThemeStyle> styles;

    public BannerColorLoader(List<ThemeStyle> styles) {
        this.styles = styles;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).asBitmap().load(path).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                super.setResource(bitmap);
                if (bitmap == null) {
                    return;
                }
                Palette palette = Palette.from(bitmap).generate();
                int color = palette.getLightVibrantColor(palette.getDominantColor(0));
                for (ThemeStyle style : styles) {
                    if (path.equals(style.text)) {
                        style.color = color;
                    }
                }
            }
        });
    }

    /**
     * The colour of the page at index (0 and count + 1 are the looping copies), 0 until loaded.
     */
    public int getVibrantLightColor(int index) {
        return styles.get(index).color;
    }
}
