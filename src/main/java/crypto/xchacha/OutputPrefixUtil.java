/*
 * Holds the XChaCha20-Poly1305 registration objects and the two-way mapping between key variants
 * and protobuf output prefix types that XChaCha20Poly1305Serializer relies on. The static block
 * builds the parameters and key serializers and parsers once, when the class loads. The parsers
 * are keyed by the same type URL bytes, and the serializers by the parameters and key classes.
 */
package crypto.xchacha;

import remoteviews.RemoteViewsMapper;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.OutputPrefixType;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;

import com.google.crypto.tink.util.Bytes;
import security.SecurityErrors;

public abstract class OutputPrefixUtil {
    public static final ParametersSerializer keyManager;
    public static final ParametersParser keyTemplateManager;
    public static final KeySerializer keyParserManager;
    public static final KeyParser keyRegistration;

    static {
        Bytes typeUrlBytes = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");

        keyManager = ParametersSerializer.create(new RemoteViewsMapper(28), XChaCha20Poly1305Parameters.class, ProtoParametersSerialization.class);

        keyTemplateManager = ParametersParser.create(new RemoteViewsMapper(29), typeUrlBytes, ProtoParametersSerialization.class);

        // Both serializer instances are used only through serializeKey and parseKey, which never
        // read kind, so 0 and 1 matter only to the other kind-driven methods.
        keyParserManager = KeySerializer.create(new XChaCha20Poly1305Serializer(0), XChaCha20Poly1305Key.class, ProtoKeySerialization.class);

        keyRegistration = KeyParser.create(new XChaCha20Poly1305Serializer(1), typeUrlBytes, ProtoKeySerialization.class);
    }

    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        if (Variant.TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        } else if (Variant.CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        } else if (Variant.NO_PREFIX.equals(variant)) {
            return OutputPrefixType.RAW;
        } else {
            // Null is returned only if failWithValue returns instead of throwing.
            SecurityErrors.failWithValue(variant, "Unable to serialize variant: ");
            return null;
        }
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // The mapping depends on the declaration order of OutputPrefixType constants, so
        // reordering them changes which variant each value parses to.
        int ordinal = outputPrefixType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return Variant.NO_PREFIX;
                }
                if (ordinal != 4) {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                }
            }
            // Ordinals 2 and 4 both become CRUNCHY, so at most one of them comes back unchanged
            // when the key is serialized again; for example, ordinal 3 parses to NO_PREFIX and
            // serializes back as RAW.
            return Variant.CRUNCHY;
        }
        return Variant.TINK;
    }
}
