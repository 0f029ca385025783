/*
 * Converts a Glide bitmap resource into a byte array by compressing it to JPEG at quality 100. It
 * then recycles the source resource and returns the bytes wrapped in a BytesResource.
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

	public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	public final int quality = 100;

	@Override
	public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
		Bitmap bitmap = toTranscode.get();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, quality, os);
		// Recycling comes only after compress, since by then the bytes have been copied into the
		// stream.
		toTranscode.recycle();
		return new BytesResource(os.toByteArray());
	}
}
