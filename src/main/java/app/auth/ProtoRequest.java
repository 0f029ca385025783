/*
 * Declares what a serialized request exposes: header and trailer chunks, input, bytes and size.
 */
package app.auth;

public interface ProtoRequest extends ProtoMessage {
    Chunk getHeader();

    byte[] toByteArray();

    Chunk getTrailer();

    BytesInput getInput();

    int getSerializedSize();
}
