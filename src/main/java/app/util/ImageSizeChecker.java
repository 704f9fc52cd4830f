/*
 * Reports whether an image, given as a Bitmap or as a file, is larger than 4096 pixels on either
 * side, and can show a warning dialog with its size. Both checks end in one shared comparison.
 */
package app.util;

import com.evsatec.soundtest.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public abstract class ImageSizeChecker {

    private static final int MAX_SIZE = 4096;

    /**
     * Check if bitmap is larger than MAX_SIZE in either dimension.
     */
    public static boolean checkBitmap(Context context, Bitmap bitmap, boolean showWarning) {
        if (bitmap == null) return false;

        return needsDownscale(context, bitmap.getWidth(), bitmap.getHeight(), showWarning);
    }

    /**
     * Check file by decoding only its bounds (no full bitmap decode).
     */
    public static boolean checkFile(Context context, File file, boolean showWarning) {
        // A missing file counts as not needing a downscale, the same as a null bitmap.
        if (file == null || !file.exists()) return false;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in, and no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

        // A file that cannot be decoded leaves non-positive dimensions and is reported as not
        // needing a downscale.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return false;

        return needsDownscale(context, opts.outWidth, opts.outHeight, showWarning);
    }

    /**
     * Common size check, optionally showing a warning
     */
    private static boolean needsDownscale(Context context, int width, int height, boolean showWarning) {
        // The limit is exclusive: 4096 x 4096 passes, while 5000 x 3000 returns true.
        if (width > MAX_SIZE || height > MAX_SIZE) {
            if (showWarning) {
                showSizeWarning(context, width, height);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows warning about the image size exceeding MAX_SIZE
     */
    public static void showSizeWarning(Context context, int width, int height) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_warning)
                .setMessage(context.getString(R.string.error_warning_image_size,
                        width,
                        height,
                        MAX_SIZE,
                        MAX_SIZE))
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
