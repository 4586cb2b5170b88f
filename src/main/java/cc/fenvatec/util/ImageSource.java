/*
 * Returns the drawable resource used as the side-drawer background image.
 */
package cc.fenvatec.util;

import cc.fenvatec.R;

/**
 * 侧滑菜单的背景图
 */
public class ImageSource {

    public static int getImage() {
        return R.drawable.drawer_bg;
    }
}
