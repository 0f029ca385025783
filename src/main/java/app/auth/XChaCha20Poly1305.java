package app.auth;

import java.security.InvalidKeyException;

public final class XChaCha20Poly1305 extends AbstractAeadCipher {
    public XChaCha20Poly1305(byte[] bytes) throws InvalidKeyException {
        super(bytes);
    }

    @Override
    public final CipherPrimitive createPrimitive(byte[] bytes, int flags) throws InvalidKeyException {
        return new MacPrimitive(bytes, flags);
    }
}
