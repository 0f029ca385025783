/*
 * Concrete AEAD cipher whose two primitives are CipherPrimitiveImpl instances, built from the key
 * material and the counter the base class asks for.
 */
package app.auth;

import java.security.InvalidKeyException;

public final class AeadCipherImpl extends AbstractAeadCipher {
    public AeadCipherImpl(byte[] keyMaterial) throws InvalidKeyException {
        super(keyMaterial);
    }

    @Override
    public final CipherPrimitive createPrimitive(byte[] keyMaterial, int initialCounter) throws InvalidKeyException {
        return new CipherPrimitiveImpl(keyMaterial, initialCounter);
    }
}
