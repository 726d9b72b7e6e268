/*
 * Stands in for Tink's PrimitiveRegistry index: a key class paired with a primitive class.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

public final class ra_2 {
    private final Class<?> keyClass;
    private final Class<?> primitiveClass;

    public ra_2(Class<?> keyClass, Class<?> primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ra_2 && keyClass.equals(((ra_2) other).keyClass) && primitiveClass.equals(((ra_2) other).primitiveClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, primitiveClass);
    }

    @Override
    public String toString() {
        return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
    }
}
