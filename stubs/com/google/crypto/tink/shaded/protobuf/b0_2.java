/*
 * Stands in for Tink's shaded InvalidProtocolBufferException: the checked error for malformed wire
 * data, on top of protobuf-java's own class.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.InvalidProtocolBufferException;

public class b0_2 extends InvalidProtocolBufferException {
    public b0_2(String description) {
        super(description);
    }

    // Invalid tag.
    public static b0_2 a() {
        return new b0_2("Protocol message contained an invalid tag (zero).");
    }

    // Negative length.
    public static b0_2 e() {
        return new b0_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    // Parse failure.
    public static b0_2 f() {
        return new b0_2("Failed to parse the message.");
    }

    // Truncated input.
    public static b0_2 g() {
        return new b0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
