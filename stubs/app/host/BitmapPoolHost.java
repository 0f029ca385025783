// Stand-in for Glide's GifDecoder, as app/imageresource/ByteArrayPoolAdapter (a copy of Glide's
// GifBitmapProvider) names it. That copy keeps only the byte-array member of GifDecoder.BitmapProvider,
// so the served interface, with five more members, does not fit it.
package app.host;

public interface BitmapPoolHost {

    interface ByteArrayProvider {
        byte[] getBytes(int size);
    }
}
