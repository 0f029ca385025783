/*
 * Applies a bitmap transformation to an animated GIF drawable by transforming only its first
 * frame, then handing the wrapped transformation and the transformed frame to the drawable.
 * Equality, hashing and the disk cache key all delegate to the wrapped transformation, so
 * instances wrapping equal transformations act as the same cache key.
 */
package app.imageresource;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import java.util.Objects;

public final class DrawableTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> transformation;

    public DrawableTransformation(Transformation<Bitmap> transformation) {
        Objects.requireNonNull(transformation, "Argument must not be null");
        this.transformation = transformation;
    }

    @Override
    public final Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap toTransform = drawable.getFirstFrame();
        // The first frame is wrapped in a temporary resource backed by the app's shared bitmap
        // pool, so the wrapped transformation can consume it.
        BitmapResource bitmapResource = new BitmapResource(toTransform, pool);
        Resource<Bitmap> transformed = transformation.transform(context, bitmapResource, outWidth, outHeight);
        // The temporary wrapper is recycled only when the transformation returned a new resource;
        // if it returned the same one, that frame is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap result = transformed.get();
        drawable.setFrameTransformation(transformation, result);
        // The original resource is returned unchanged, because the result now lives inside the
        // drawable.
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return transformation.hashCode();
    }
}
