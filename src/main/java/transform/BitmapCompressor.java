/*
 * Turns a resource holding a Bitmap into an l4.b_2 resource holding the bytes that bitmap encodes
 * to, using the configured format and quality.
 */
package transform;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor implements ResourceTransformation {

    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * Defaults to JPEG at quality 100; JPEG keeps no alpha channel.
     */
    public BitmapCompressor() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public e4.c_2 transform(e4.c_2 resource, c4.g_2 options) {
        Bitmap bitmap = (Bitmap) resource.get();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(this.format, this.quality, out);

        // a() is called on the input only after compress has written the encoded bytes to out, and
        // the returned resource depends only on those bytes.
        resource.a();

        byte[] bytes = out.toByteArray();

        e4.c_2 compressed = new l4.b_2(bytes);
        return compressed;
    }
}
