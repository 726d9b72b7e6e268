/*
 * The XChaCha20-Poly1305 parameters serializer and parser that OutputPrefixUtil registers (kinds 28
 * and 29). Parameters travel as a key template: the XChaCha20Poly1305Key type URL, an empty
 * XChaCha20Poly1305KeyFormat and the variant's output prefix type. Not app.widget.RemoteViewsMapper.
 */
package remoteviews;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import crypto.xchacha.OutputPrefixUtil;

import java.security.GeneralSecurityException;

/**
 * One class serves both directions; kind only records which registration an instance was built
 * for.
 */
public final class RemoteViewsMapper implements
        ParametersSerializer.ParametersSerializationFunction<XChaCha20Poly1305Parameters, ProtoParametersSerialization>,
        ParametersParser.ParametersParsingFunction<ProtoParametersSerialization> {
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";

    // 28 is registered as the serializer and 29 as the parser; neither method reads it.
    public final int kind;

    public RemoteViewsMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public ProtoParametersSerialization serializeParameters(XChaCha20Poly1305Parameters parameters) throws GeneralSecurityException {
        // The template value is the serialized default key format, since these parameters hold
        // nothing but a variant. The variant itself travels only as the template's output prefix
        // type.
        return ProtoParametersSerialization.create(KeyTemplate.newBuilder()
                .setTypeUrl(TYPE_URL)
                .setValue(XChaCha20Poly1305KeyFormat.getDefaultInstance().toByteString())
                .setOutputPrefixType(OutputPrefixUtil.toOutputPrefixType(parameters.getVariant()))
                .build());
    }

    @Override
    public Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        KeyTemplate template = serialization.getKeyTemplate();
        // A template for another key type is refused before its bytes are parsed. Note that this
        // case throws IllegalArgumentException, while the failures below throw
        // GeneralSecurityException.
        if (!template.getTypeUrl().equals(TYPE_URL)) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " + template.getTypeUrl());
        }
        XChaCha20Poly1305KeyFormat format;
        try {
            // An empty extension registry is passed for parsing. Malformed bytes become a
            // GeneralSecurityException that keeps the protobuf error as its cause.
            format = XChaCha20Poly1305KeyFormat.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: " + e.getMessage(), e);
        }
        // Version is the only field of the format that is checked. The default instance written by
        // serializeParameters has version 0, so a round trip passes.
        if (format.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }
        // LEGACY maps to CRUNCHY, as for keys.
        return XChaCha20Poly1305Parameters.create(OutputPrefixUtil.toVariant(template.getOutputPrefixType()));
    }
}
