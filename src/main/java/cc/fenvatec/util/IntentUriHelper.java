package cc.fenvatec.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A playable address for a URI another app opened the player with.
 */
public class IntentUriHelper {

    public static String handleUri(Activity activity, Uri uri) {
        return getPathFromUri(activity, uri);
    }

    /**
     * file:// gives its path, content:// the file path the provider names (else the URI itself),
     * any other URI itself; null for null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // no such column: the player opens the content URI itself
            }
        }
        return uri.toString();
    }
}
