/*
 * Wraps a GIF drawable as a Glide resource whose size, warm-up and release all go through the
 * drawable.
 */
package app.imageresource;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifDrawableResource extends DrawableResource<GifDrawable> {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public final int getSize() {
        return drawable.getSize();
    }

    @Override
    public final void initialize() {
        // Only the first frame is prepared for drawing ahead of display.
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public final void recycle() {
        // The animation is stopped before its frames are recycled.
        drawable.stop();
        drawable.recycle();
    }
}
