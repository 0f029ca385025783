package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.options.TranscodeOptions;

import p2.w_2;

import x2.b_2;

/**
 * Encodes a Bitmap as JPEG and returns the encoded bytes as a new resource.
 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

	public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * JPEG has no alpha channel, so transparent pixels lose their transparency at any quality.
	 */
	public final int quality = 100;

	@Override
	public w_2<byte[]> transcode(w_2<Bitmap> toTranscode, TranscodeOptions options) {
		Bitmap bitmap = toTranscode.get();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, quality, os);
		// Called only after compress has written every byte to os.
		toTranscode.e();
		return new b_2(os.toByteArray());
	}
}
