/*
 * Contract for authenticated encryption, where each call takes associated data alongside the
 * message bytes.
 */
package app.auth;

import java.security.GeneralSecurityException;

public interface AeadPrimitive {
    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;

    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
