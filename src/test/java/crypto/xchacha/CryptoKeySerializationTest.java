/*
 * XChaCha20-Poly1305 key and parameters serialization through OutputPrefixUtil's registration
 * objects, checked against Tink's own registered XChaCha20Poly1305 proto serialization.
 */
package crypto.xchacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.protobuf.ByteString;

import java.math.BigInteger;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Checks the XChaCha20-Poly1305 registration objects held in OutputPrefixUtil against Tink's own
 * proto serialization, registered into the global registry by tink(). The key tests serialize with
 * keyParserManager, compare every field against Tink as a string, and parse the result back
 * through keyRegistration. For parameters, keyManager serializes a template that
 * keyTemplateManager parses. The second test checks how LEGACY prefixes are parsed, and the exact
 * exception text of each refusal.
 */
public class CryptoKeySerializationTest {
    private static final String URL = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    /**
     * The 32 key bytes follow a 4-hex-digit header, which is why the secret is built from
     * VALUE.substring(4).
     */
    private static final String VALUE = "1a20000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f";
    private static final String GSE = "java.security.GeneralSecurityException: ";
    private static final SecretKeyAccess ACCESS = InsecureSecretKeyAccess.get();

    private static MutableSerializationRegistry tink() throws Exception {
        // Registering again on each call is harmless to these tests, so no test depends on running
        // first.
        XChaCha20Poly1305ProtoSerialization.register();
        return MutableSerializationRegistry.globalInstance();
    }

    private static ByteString hex(String s) {
        // The leading "1" keeps leading zero bytes, which BigInteger would otherwise drop. Copying
        // from index 1 skips that sentinel. For example, "00ff" gives 0x100ff, then [01 00 ff],
        // then [00 ff]. An empty string gives an empty ByteString.
        byte[] b = new BigInteger("1" + s, 16).toByteArray();
        return ByteString.copyFrom(b, 1, s.length() / 2);
    }

    private static ProtoKeySerialization key(String url, String value, OutputPrefixType type, Integer id) throws Exception {
        return ProtoKeySerialization.create(url, hex(value), KeyMaterialType.SYMMETRIC, type, id);
    }

    private static Parameters parameters(String url, String value, OutputPrefixType type) throws Exception {
        return OutputPrefixUtil.keyTemplateManager.parseParameters(ProtoParametersSerialization.create(
                KeyTemplate.newBuilder().setTypeUrl(url).setValue(hex(value)).setOutputPrefixType(type).build()));
    }

    private static Key parse(ProtoKeySerialization s) throws Exception {
        return OutputPrefixUtil.keyRegistration.parseKey(s, ACCESS);
    }

    private static ProtoKeySerialization serialize(Key key) throws Exception {
        return (ProtoKeySerialization) OutputPrefixUtil.keyParserManager.serializeKey(key, ACCESS);
    }

    /**
     * Returns the exception's toString so that both type and message are compared. A call that
     * returns normally fails the test.
     */
    private static String refusal(Callable<?> call) {
        try {
            call.call();
        } catch (Exception e) {
            return e.toString();
        }
        fail("not refused");
        return null;
    }

    // Type URL, value in hex, key material type, output prefix type and id requirement.
    private static String fields(ProtoKeySerialization s) {
        // Pads to 68 hex digits, the length of VALUE, so leading zero nibbles survive the
        // BigInteger round trip.
        return s.getTypeUrl() + " " + String.format("%068x", new BigInteger(1, s.getValue().toByteArray())) + " "
                + s.getKeyMaterialType() + " " + s.getOutputPrefixType() + " " + s.getIdRequirementOrNull();
    }

    @Test
    public void keyAndParametersSerializeAsTinkDoesAndParseBack() throws Exception {
        SecretBytes secret = SecretBytes.copyFrom(hex(VALUE.substring(4)).toByteArray(), ACCESS);
        // Each case holds a variant, the expected output prefix type and the ID requirement. RAW
        // keys have none, so their ID is null.
        Object[][] cases = {
            {Variant.TINK, OutputPrefixType.TINK, 0x01020304},
            {Variant.CRUNCHY, OutputPrefixType.CRUNCHY, 0x01020304},
            {Variant.NO_PREFIX, OutputPrefixType.RAW, null}};
        for (Object[] c : cases) {
            XChaCha20Poly1305Key key = XChaCha20Poly1305Key.create((Variant) c[0], secret, (Integer) c[2]);
            ProtoKeySerialization ours = serialize(key);
            assertEquals(URL + " " + VALUE + " SYMMETRIC " + c[1] + " " + c[2], fields(ours));
            assertEquals(fields(tink().serializeKey(key, ProtoKeySerialization.class, ACCESS)), fields(ours));
            // equalsKey compares the key material and parameters, not object identity.
            assertTrue(key.equalsKey(parse(ours)));

            XChaCha20Poly1305Parameters parameters = key.getParameters();
            KeyTemplate template = ((ProtoParametersSerialization) OutputPrefixUtil.keyManager.serializeParameters(parameters)).getKeyTemplate();
            assertEquals(tink().serializeParameters(parameters, ProtoParametersSerialization.class).getKeyTemplate(), template);
            assertEquals(parameters, OutputPrefixUtil.keyTemplateManager.parseParameters(ProtoParametersSerialization.create(template)));
        }
    }

    @Test
    public void parsingMapsLegacyToCrunchyAndRefusesBadInput() throws Exception {
        // A LEGACY key with ID 7 parses as the CRUNCHY variant, as Tink's own parser does.
        ProtoKeySerialization legacy = key(URL, VALUE, OutputPrefixType.LEGACY, 7);
        XChaCha20Poly1305Key key = (XChaCha20Poly1305Key) parse(legacy);
        assertTrue(key.equalsKey(tink().parseKey(legacy, ACCESS)));
        assertEquals(Variant.CRUNCHY, key.getParameters().getVariant());
        // An empty template value still yields parameters, equal to the CRUNCHY ones above.
        assertEquals(key.getParameters(), parameters(URL, "", OutputPrefixType.LEGACY));

        // Each refusal uses one bad input: a non-zero version, bytes that do not parse, an unknown
        // prefix type, and a wrong type URL. The last is an IllegalArgumentException rather than a
        // GeneralSecurityException.
        assertEquals(GSE + "Only version 0 keys are accepted", refusal(() -> parse(key(URL, "0801" + VALUE, OutputPrefixType.TINK, 7))));
        assertEquals(GSE + "Parsing XChaCha20Poly1305Key failed", refusal(() -> parse(key(URL, "ff", OutputPrefixType.TINK, 7))));
        assertEquals(GSE + "Unable to parse OutputPrefixType: 0", refusal(() -> parse(key(URL, VALUE, OutputPrefixType.UNKNOWN_PREFIX, 7))));
        assertEquals("java.lang.IllegalArgumentException: Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey",
                refusal(() -> parse(key(URL + "X", VALUE, OutputPrefixType.RAW, null))));
    }
}
