/*
 * Hands out byte buffers for the bitmap host, taking them from Glide's array pool when one is set.
 */
package app.imageresource;

import app.host.BitmapPoolHost;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ByteArrayPoolAdapter implements BitmapPoolHost.ByteArrayProvider {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public ByteArrayPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    public final byte[] getBytes(int size) {
        // With no pool, exactly size bytes are allocated; a pooled array may be longer than size.
        if (arrayPool == null) return new byte[size];
        return arrayPool.get(size, byte[].class);
    }

}
