// Stand-in for Tink's ChaCha20 in Firebase Auth (not served), which app/auth/AeadCipherImpl creates.
package app.auth;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherPrimitiveImpl extends CipherPrimitive {
    public CipherPrimitiveImpl(byte[] key, int initialCounter) {
        super(key, initialCounter);
    }

    @Override
    public int getIvSize() {
        return 12;
    }

    @Override
    Cipher cipher(byte[] iv, int counter) throws GeneralSecurityException {
        return chaCha20(key, iv, counter);
    }
}
