/*
 * Decrypts messages laid out as IV, ciphertext and a 16-byte tag, and checks the tag before
 * producing any plaintext. Both primitives come from the same key material and differ only in
 * starting counter. The counter 0 primitive yields a 32-byte MAC key for each IV, and the counter
 * 1 primitive decrypts the payload.
 */
package app.auth;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.AEADBadTagException;

public abstract class AbstractAeadCipher implements AeadPrimitive {
    public final CipherPrimitive payloadCipher;
    public final CipherPrimitive macKeyCipher;

    /**
     * createPrimitive runs here, before any subclass field is assigned, so implementations may use
     * only their arguments.
     */
    public AbstractAeadCipher(byte[] keyMaterial) throws InvalidKeyException {
        payloadCipher = createPrimitive(keyMaterial, 1);
        macKeyCipher = createPrimitive(keyMaterial, 0);
    }

    public abstract CipherPrimitive createPrimitive(byte[] keyMaterial, int initialCounter) throws InvalidKeyException;

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
        // Exactly IV plus tag is accepted and means an empty ciphertext; anything shorter cannot
        // hold both.
        if (buffer.remaining() < payloadCipher.getIvSize() + 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }

        // startPos is kept so the buffer can return to the start after reading the tag. Lowering
        // the limit below hides the tag from every later read.
        int startPos = buffer.position();

        // Extract MAC tag
        byte[] tag = new byte[16];
        ((Buffer) buffer).position(buffer.limit() - 16);
        buffer.get(tag);
        ((Buffer) buffer).position(startPos);
        ((Buffer) buffer).limit(buffer.limit() - 16);

        // Extract IV
        byte[] iv = new byte[payloadCipher.getIvSize()];
        buffer.get(iv);

        try {
            // Generate MAC key and verify
            ByteBuffer macKeyBuffer = macKeyCipher.createKeyStream(iv, 0);
            byte[] macKeyBytes = new byte[32];
            macKeyBuffer.get(macKeyBytes);

            // Each part is rounded up to a multiple of 16. For example, 5 bytes of associated data
            // and 20 of ciphertext give 16 + 32, so macData is 64 bytes and ends in both
            // little-endian lengths.
            int adPadding = (associatedData.length / 16) * 16;
            adPadding += (associatedData.length % 16 == 0) ? 0 : 16;

            int remaining = buffer.remaining();
            int dataPadding = remaining / 16;
            dataPadding = (remaining % 16 == 0) ? remaining : (dataPadding + 1) * 16;
            int totalPadding = adPadding + dataPadding;

            ByteBuffer macData = ByteBuffer.allocate(totalPadding + 16).order(ByteOrder.LITTLE_ENDIAN);
            macData.put(associatedData);
            ((Buffer) macData).position(adPadding);
            // This copies only the ciphertext between IV and tag, which leaves buffer at its
            // limit.
            macData.put(buffer);
            ((Buffer) macData).position(totalPadding);
            macData.putLong(associatedData.length);
            macData.putLong(remaining);

            byte[] expectedTag = ConstantTimeUtil.computeMac(macKeyBytes, macData.array());
            if (!ConstantTimeUtil.isEqual(expectedTag, tag)) {
                throw new GeneralSecurityException("invalid MAC");
            }
        } catch (GeneralSecurityException e) {
            // Any failure while deriving the key or checking the MAC is reported as
            // AEADBadTagException, which is still a GeneralSecurityException.
            throw new AEADBadTagException(e.toString());
        }

        ((Buffer) buffer).position(startPos);
        // Rewound to startPos, the buffer gives the payload cipher the IV followed by the
        // ciphertext, with the tag still cut off by the lowered limit.
        return payloadCipher.decryptPayload(buffer);
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) {
        throw null;
    }
}
