/*
 * An AEAD cipher whose primitive is a MacPrimitive built from the key material and a starting
 * counter; construction can throw InvalidKeyException from the superclass.
 */
package app.auth;

import java.security.InvalidKeyException;

public final class XChaCha20Poly1305 extends AbstractAeadCipher {
    public XChaCha20Poly1305(byte[] keyMaterial) throws InvalidKeyException {
        super(keyMaterial);
    }

    @Override
    public final CipherPrimitive createPrimitive(byte[] keyMaterial, int initialCounter) throws InvalidKeyException {
        return new MacPrimitive(keyMaterial, initialCounter);
    }
}
