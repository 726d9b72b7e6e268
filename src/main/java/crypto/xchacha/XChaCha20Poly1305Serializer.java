/*
 * Converts XChaCha20-Poly1305 keys to and from their protobuf serialization, and through the kind
 * field also acts as a small function object with several uses. serializeKey and parseKey are
 * inverse steps: both use one type URL and the variant mapping in OutputPrefixUtil. apply and
 * create branch on kind, evaluate branches only on its arguments, and none of them share other
 * state. The static helpers only cast values or throw, several of them through sneakyThrow so that
 * checked exceptions escape undeclared.
 */
package crypto.xchacha;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import com.google.android.recaptcha.internal.CodedOutputStream.OutOfSpaceException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Cipher;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

import builders.TransportContextBuilder;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;

import cipher.CipherHolder;
import entries.Entry;
import errors.ErrorReporter;
import checks.Failures;
import priorities.PriorityMapping;
import providers.AlternateProvider;
import providers.DefaultProvider;
import providers.Provider;
import providers.SpecialProvider;
import security.SecurityErrors;
import tasks.TaskResult;
import transport.TransportContext;

public final class XChaCha20Poly1305Serializer implements
        com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction<XChaCha20Poly1305Key, ProtoKeySerialization>,
        com.google.crypto.tink.internal.KeyParser.KeyParsingFunction<ProtoKeySerialization>,
        functions.Function,
        store.DatabaseFunction,
        metadata.FramePredicate {
    // Selects which behaviour apply and create provide.
    public final int kind;

    /**
     * Any int is accepted; a kind with no matching case in apply or create falls through to that
     * method's default branch.
     */
    public XChaCha20Poly1305Serializer(int kind) {
        this.kind = kind;
    }

    /**
     * The task context is not kept; such an instance always has kind 12, which apply handles as a
     * plain cast to TaskResult.
     */
    public XChaCha20Poly1305Serializer(tasks.TaskContext taskContext) {
        this.kind = 12;
    }

    @Override
    public ProtoKeySerialization serializeKey(XChaCha20Poly1305Key key, SecretKeyAccess access) throws GeneralSecurityException {
        com.google.crypto.tink.proto.XChaCha20Poly1305Key.Builder builder = com.google.crypto.tink.proto.XChaCha20Poly1305Key.newBuilder();
        byte[] bArr = key.getKeyBytes().toByteArray(InsecureSecretKeyAccess.get());
        ByteString keyValue = ByteString.copyFrom(bArr, 0, bArr.length);
        // Only the key value is set, so the proto keeps its default version of 0, the only version
        // parseKey accepts.
        builder.setKeyValue(keyValue);
        ByteString serialized = builder.build().toByteString();
        // The key's variant becomes the output prefix type; an unsupported variant fails inside
        // toOutputPrefixType before anything is returned.
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", serialized, KeyMaterialType.SYMMETRIC, OutputPrefixUtil.toOutputPrefixType(key.getParameters().getVariant()), key.getIdRequirementOrNull());
    }

    @Override
    public com.google.crypto.tink.Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        // The type URL is checked before parsing, so a serialization for another key type never
        // reaches the proto parser.
        if (serialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            try {
                com.google.crypto.tink.proto.XChaCha20Poly1305Key keyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(serialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // An output prefix type with no variant mapping throws here, before the key bytes
                // are read.
                Variant variant = OutputPrefixUtil.toVariant(serialization.getOutputPrefixType());
                byte[] bArr = keyProto.getKeyValue().toByteArray();
                return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(bArr, InsecureSecretKeyAccess.get()), serialization.getIdRequirementOrNull());
            } catch (InvalidProtocolBufferException e) {
                SecurityErrors.fail("Parsing XChaCha20Poly1305Key failed");
            }
        } else {
            Failures.illegalArgument("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey");
        }
        // Null is reached only if the failure helpers above return instead of throwing.
        return null;
    }

    // Matches the frame ids "COMM" and "MLLT".
    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Besides the exact COMM and MLLT matches, when i is 2 the fourth character is not
        // checked, so C,O,M,X or M,L,L,X with i equal to 2 also return true.
        if (i2 != 67 || i3 != 79 || i4 != 77) {
            if (i2 == 77 && i3 == 76 && i4 == 76) {
                if (i5 == 84) {
                    return true;
                }
                if (i == 2) {
                    return true;
                }
            }
            return false;
        }
        if (i5 != 77) {
            if (i == 2) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static Cipher getCipher() {
        try {
            Cipher cipher = CipherHolder.localCipher.get();
            if (cipher == null) {
                // A null cipher is thrown as an undeclared GeneralSecurityException, while an
                // IllegalStateException from get is reported and turned into a null return, so
                // callers can see either outcome.
                throw sneakyThrow(new GeneralSecurityException("AES GCM SIV cipher is invalid."));
            }
            return cipher;
        } catch (IllegalStateException e) {
            ErrorReporter.report("AES GCM SIV cipher is not available or is invalid.", e);
            return null;
        }
    }

    public static BiometricManager asBiometricManager(Object o) {
        return (BiometricManager) o;
    }

    public static BiometricPrompt.AuthenticationResult asAuthenticationResult(Object o) {
        return (BiometricPrompt.AuthenticationResult) o;
    }

    public static Class getBiometricManagerClass() {
        return BiometricManager.class;
    }

    public static void throwInvalidWireType() {
        throw sneakyThrow(new InvalidProtocolBufferException.InvalidWireTypeException("Protocol message tag had invalid wire type."));
    }

    public static void throwWriteFailure(int i, int i2) {
        // The first argument is printed as a character, so 65 appears as A in the message.
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    public static void throwCodedFailure(int i, int i2, Throwable th) {
        throw sneakyThrow(new OutOfSpaceException(i, i2, th));
    }

    public static void throwNullSubfield(int i, Object obj) {
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj);
    }

    public static void throwUtf8LengthOverflow(long j) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + j);
    }

    public static void throwInvalidProto(String str) {
        throw sneakyThrow(new InvalidProtocolBufferException(str));
    }

    public static void throwIllegalArgument(String str, long j, Object obj, int i, Object obj2) {
        // The five parts are joined with no separators, so str must carry its own spacing.
        throw new IllegalArgumentException(str + j + obj + i + obj2);
    }

    public static void throwRuntimeFailure(String str, Object obj, Throwable th) {
        throw new RuntimeException(str + obj, th);
    }

    public static void wrapCryptoFailure(Throwable th) {
        throw new TinkBugException(th);
    }

    public Provider create(Context context, config.ProviderConfig providerConfig) throws Exception {
        switch (kind) {
            case 14:
                // Kinds 14 and 15 pick special providers; every other kind, including 0 and 1,
                // builds a DefaultProvider.
                return new SpecialProvider(context, providerConfig);
            case 15:
                return new AlternateProvider(context, providerConfig);
            default:
                return new DefaultProvider(context, providerConfig);
        }
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 5:
                // The join keeps only transport contexts that at least one event refers to, and
                // distinct drops a context repeated once per event.
                Cursor cursor = ((SQLiteDatabase) input).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList<Object>();
                    while (cursor.moveToNext()) {
                        final TransportContextBuilder builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        // The stored integer priority is turned back into a priority value through
                        // PriorityMapping.
                        builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                        final String string = cursor.getString(3);
                        Object o = null;
                        if (string != null) {
                            // Flag 0 is Base64.DEFAULT; a null extras column stays null instead of
                            // becoming an empty array.
                            o = Base64.decode(string, 0);
                        }
                        builder.extras = (byte[]) o;
                        arrayList.add(builder.build());
                    }
                } finally {
                    // The cursor is closed even if building a context throws, so it never leaks on
                    // a bad row.
                    cursor.close();
                }
                return arrayList;
            case 10:
                // Kinds 10 and 11 read the key or value of an Entry, so the input must be an
                // Entry.
                return ((Entry) input).key;
            case 11:
                return ((Entry) input).value;
            case 12:
                return (TaskResult) input;
            default:
                return (TaskResult) input;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler sees no checked exception; the
        // RuntimeException return type lets callers write throw sneakyThrow(...), although the
        // method never returns normally.
        throw (T) thrown;
    }
}
