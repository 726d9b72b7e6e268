/*
 * Stands in for Tink's shaded protobuf Internal.ProtobufList: the list of a repeated field.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

public interface y_2 extends List<Object> {
}
