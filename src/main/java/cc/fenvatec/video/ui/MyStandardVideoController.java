package cc.fenvatec.video.ui;

import android.content.Context;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * The VOD player's controller: DKPlayer's standard controller with the components the player adds.
 */
public class MyStandardVideoController extends StandardVideoController {

    public MyStandardVideoController(Context context) {
        super(context);
    }
}
