package transform;

import java.nio.ByteBuffer;

public class GifBufferTransformer implements ResourceTransformation {

    @Override
    public e4.c_2 transform(e4.c_2 resource, c4.g_2 options) {
        // The input must hold an o4.c_2, or the cast throws ClassCastException.
        o4.c_2 gif = (o4.c_2) resource.get();
        ByteBuffer byteBuffer = gif.c();
        byte[] data = v4.a_2.e(byteBuffer);
        return new l4.b_2(data);
    }
}
