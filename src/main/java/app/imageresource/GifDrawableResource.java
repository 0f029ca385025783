package app.imageresource;

import android.graphics.Bitmap;

import app.recycle.ResourceRecycler;

public final class GifDrawableResource extends ResourceRecycler<GifDrawable> {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    /**
     * Reported size is the decoder's bytes plus one frame, e.g. 40000 + 10000 = 50000.
     */
    @Override
    public final int getSize() {
        FrameLoader frameLoader = data.state.frameLoader;
        return frameLoader.decoder.getByteSize() + frameLoader.frameSize;
    }

    @Override
    public final void initialize() {
        // Prepares the first frame for drawing before the resource is used.
        data.getFirstFrame().prepareToDraw();
    }

    /**
     * Playback stops and callbacks are dropped first, so no frame is delivered while the loader's
     * targets and decoder are torn down below.
     */
    @Override
    public final void recycle() {
        data.stop();
        GifDrawable drawable = data;
        drawable.recycled = true;
        FrameLoader frameLoader = drawable.state.frameLoader;
        frameLoader.callbacks.clear();
        Bitmap firstFrame = frameLoader.firstFrame;
        if (firstFrame != null) {
            // Returned to the pool and nulled so the same bitmap is never put back twice.
            frameLoader.bitmapPool.put(firstFrame);
            frameLoader.firstFrame = null;
        }
        frameLoader.running = false;
        FrameLoader.FrameTarget currentTarget = frameLoader.currentTarget;
        if (currentTarget != null) {
            frameLoader.requestManager.clear(currentTarget);
            frameLoader.currentTarget = null;
        }
        FrameLoader.FrameTarget nextTarget = frameLoader.nextTarget;
        if (nextTarget != null) {
            frameLoader.requestManager.clear(nextTarget);
            frameLoader.nextTarget = null;
        }
        FrameLoader.FrameTarget pendingTarget = frameLoader.pendingTarget;
        if (pendingTarget != null) {
            frameLoader.requestManager.clear(pendingTarget);
            frameLoader.pendingTarget = null;
        }
        // The decoder is cleared only after all three targets are released, and the loader is then
        // marked cleared.
        frameLoader.decoder.clear();
        frameLoader.cleared = true;
    }
}
