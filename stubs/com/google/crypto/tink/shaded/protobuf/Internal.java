/*
 * Stands in for Tink's shaded protobuf Internal, only for its ProtobufList: the list of a repeated
 * field.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

public final class Internal {
    private Internal() {
    }

    public interface ProtobufList extends List<Object> {
    }
}
