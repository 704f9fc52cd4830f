/*
 * Adapts a bitmap recycler and an optional array recycler to the frame decoder's buffer-provider
 * interface, so a decoder can borrow and return bitmaps, int arrays and byte arrays. Bitmap calls
 * always go to the bitmap recycler. Array calls go to the array recycler when one was given;
 * without one, arrays are freshly allocated and released ones are simply dropped.
 */
package app.imageload;

import android.graphics.Bitmap;

public final class BitmapArrayPoolAdapter implements b4.FrameDecoder.BufferProvider {
    private final f4.BitmapRecycler bitmapPool;
    private final f4.ArrayRecycler arrayPool;

    /**
     * arrayPool may be null, and every array method checks for that; bitmapPool is used by the
     * bitmap methods without a check.
     */
    public BitmapArrayPoolAdapter(f4.BitmapRecycler bitmapPool, f4.ArrayRecycler arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.obtain(width, height, config);
    }

    @Override
    public int[] obtainIntArray(int size) {
        f4.ArrayRecycler pool = this.arrayPool;
        if(pool == null) {
            return new int[size];
        }

        // The cast relies on the recycler returning an array of the requested class, int[] here.
        return (int[])pool.obtain(size, int[].class);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        this.bitmapPool.recycle(bitmap);
    }

    @Override
    public void releaseByteArray(byte[] bytes) {
        f4.ArrayRecycler pool = this.arrayPool;
        if(pool == null) {
            return;
        }

        pool.recycle(bytes);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        f4.ArrayRecycler pool = this.arrayPool;
        if(pool == null) {
            return new byte[size];
        }

        return (byte[])pool.obtain(size, byte[].class);
    }

    @Override
    public void releaseIntArray(int[] ints) {
        f4.ArrayRecycler pool = this.arrayPool;
        if(pool == null) {
            return;
        }

        pool.recycle(ints);
    }
}
