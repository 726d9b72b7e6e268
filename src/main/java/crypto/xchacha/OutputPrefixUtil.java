/*
 * Holds the XChaCha20-Poly1305 registration objects and the two-way mapping between key variants
 * and protobuf output prefix types that XChaCha20Poly1305Serializer relies on. The static block
 * builds the parameters and key serializers and parsers once, when the class loads. The parsers
 * are keyed by the same type URL bytes, and the serializers by the parameters and key classes.
 */
package crypto.xchacha;

import remoteviews.RemoteViewsMapper;

import app.firebase.auth.KeyParser;
import app.firebase.auth.KeySerializer;
import app.firebase.auth.ParametersParser;
import app.firebase.auth.ParametersSerializer;
import app.firebase.auth.TypeUrls;

import java.security.GeneralSecurityException;

import proto.OutputPrefixType;

import aead.Variant;
import aead.XChaCha20Poly1305Key;
import aead.XChaCha20Poly1305Parameters;

import secrets.KeyBytes;
import security.SecurityErrors;

public abstract class OutputPrefixUtil {
    public static final ParametersSerializer keyManager;
    public static final ParametersParser keyTemplateManager;
    public static final KeySerializer keyParserManager;
    public static final KeyParser keyRegistration;

    static {
        KeyBytes typeUrlBytes = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");

        keyManager = new ParametersSerializer(XChaCha20Poly1305Parameters.class, new RemoteViewsMapper(28));

        keyTemplateManager = new ParametersParser(typeUrlBytes, new RemoteViewsMapper(29));

        // Both serializer instances are used only through serializeKey and parseKey, which never
        // read kind, so 0 and 1 matter only to the other kind-driven methods.
        keyParserManager = new KeySerializer(XChaCha20Poly1305Key.class, new XChaCha20Poly1305Serializer(0));

        keyRegistration = new KeyParser(typeUrlBytes, new XChaCha20Poly1305Serializer(1));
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
