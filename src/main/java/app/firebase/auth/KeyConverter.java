/*
 * Turns a key value and its settings into a primitive (MultiCallback.verify).
 */
package app.firebase.auth;

import java.security.GeneralSecurityException;

public interface KeyConverter {
    Object convert(Object key, Object settings) throws GeneralSecurityException;
}
