/*
 * Stands in for Tink's PrimitiveRegistry: its constructors by PrimitiveConstructorIndex, a key class
 * paired with a primitive class.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Objects;

public class PrimitiveRegistry {
    /**
     * Tink keeps this map private and reads it through getPrimitive; here it is a public, mutable
     * map with no lookup method.
     */
    public final HashMap<PrimitiveConstructorIndex, PrimitiveConstructor> primitiveConstructorMap = new HashMap<>();

    public static final class PrimitiveConstructorIndex {
        private final Class<?> keyClass;
        private final Class<?> primitiveClass;

        public PrimitiveConstructorIndex(Class<?> keyClass, Class<?> primitiveClass) {
            this.keyClass = keyClass;
            this.primitiveClass = primitiveClass;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PrimitiveConstructorIndex && keyClass.equals(((PrimitiveConstructorIndex) other).keyClass) && primitiveClass.equals(((PrimitiveConstructorIndex) other).primitiveClass);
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
}
