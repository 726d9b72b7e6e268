/*
 * CommonUtils' data helpers as their library callers use them: Pigeon's deep equality and hashing,
 * the protobuf wire readers and their errors, and Tink's byte helpers checked against Tink itself.
 */
package app.cydetec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.firebase_auth_api.ArrayDecoders;
import com.google.crypto.tink.mac.internal.AesUtil;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.IntArrayList;
import com.google.crypto.tink.shaded.protobuf.Internal;
import com.google.crypto.tink.shaded.protobuf.MessageSchema;
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite;
import com.google.crypto.tink.subtle.Bytes;
import com.google.protobuf.ByteString;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.ToIntFunction;
import org.junit.Test;

public class CommonUtilsDataTest {
    /**
     * Lets byte values above 0x7F be written as unsigned ints; each is cast to byte, so 0x96
     * becomes -106.
     */
    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void pigeonDataClassesCompareAndHashByContent() {
        // Index f pairs an equality function with the hash function at the same position in the
        // second list; all four pairs must pass the same cases, except the two array checks at the
        // end of the loop.
        List<BiPredicate<Object, Object>> equal = Arrays.asList(CommonUtils::deepEquals, CommonUtils::valuesDeepEqual,
                CommonUtils::contentDeepEquals, CommonUtils::deepEqualsWithoutFloatArrays);
        List<ToIntFunction<Object>> hash = Arrays.asList(CommonUtils::deepHashCode, CommonUtils::valuesDeepHash,
                CommonUtils::contentDeepHashCode, CommonUtils::deepHashCodeWithoutFloatArrays);
        for (int f = 0; f < 4; f++) {
            BiPredicate<Object, Object> eq = equal.get(f);
            ToIntFunction<Object> h = hash.get(f);
            // Each pair must compare equal and hash alike: -0.0 matches 0.0, NaN matches NaN,
            // arrays and nested lists compare by content, and maps compare regardless of entry
            // order.
            Object[][] same = {
                    {new double[]{-0.0, Double.NaN}, new double[]{0.0, Double.NaN}},
                    {-0.0, 0.0}, {Double.NaN, Double.NaN}, {-0f, 0f},
                    {new byte[]{1, 2}, new byte[]{1, 2}},
                    {Arrays.asList(1, Arrays.asList(-0.0, "x")), Arrays.asList(1, Arrays.asList(0.0, "x"))},
                    {Map.of("a", new int[]{1}, "b", 2.0), Map.of("b", 2.0, "a", new int[]{1})},
            };
            for (Object[] pair : same) {
                assertTrue(eq.test(pair[0], pair[1]));
                assertEquals(h.applyAsInt(pair[0]), h.applyAsInt(pair[1]));
            }
            // An array never equals a list, even with the same elements.
            assertFalse(eq.test(new Object[]{1}, Collections.singletonList(1)));
            assertFalse(eq.test(Arrays.asList(1, 2), Arrays.asList(1, 3)));
            assertFalse(eq.test(Map.of("a", 1), Map.of("b", 1)) || eq.test(Map.of("a", 1), Map.of("a", 2)));
            // 994 is the usual list hash, 31*(31*1+1)+2, and an array of the same elements hashes
            // the same way.
            assertEquals(994, h.applyAsInt(Arrays.asList(1, 2)));
            assertEquals(994, h.applyAsInt(new Object[]{1, 2}));
            assertEquals(3006, h.applyAsInt(Map.of("a", 1)));
            // A double hashes as its bits folded to an int: 1.0 has bits 0x3FF0000000000000, and
            // high XOR low gives 0x3FF00000.
            assertEquals(0x3FF00000, h.applyAsInt(1.0));
            // The older generator compares float and object arrays by identity.
            assertEquals(f != 3, eq.test(new float[]{1f}, new float[]{1f}));
            assertEquals(f != 3, eq.test(new Object[]{1}, new Object[]{1}));
        }
    }

    @Test
    public void wireReadersDecodeEveryWireType() throws Exception {
        // Each reader returns the offset just past what it consumed and leaves the decoded value
        // in int1, long1 or object1.
        ArrayDecoders.Registers r = new ArrayDecoders.Registers();
        // 0x96 0x01 decodes to 0x16 + (1 << 7) = 22 + 128 = 150, reading two bytes.
        assertEquals(2, CommonUtils.readVarint32(b(0x96, 0x01), 0, r));
        assertEquals(150, r.int1);
        // Four 0xFF bytes plus 0x0F fill all 32 bits, which gives -1 as an int after 5 bytes.
        assertEquals(5, CommonUtils.readVarint32(b(0xFF, 0xFF, 0xFF, 0xFF, 0x0F), 0, r));
        assertEquals(-1, r.int1);
        // 0xAC 0x02 decodes to 0x2C + 2*128 = 44 + 256 = 300.
        assertEquals(2, CommonUtils.readVarint64(b(0xAC, 0x02), 0, r));
        assertEquals(300L, r.long1);
        // A zero length reads one byte and yields the shared empty ByteString, which is checked by
        // identity.
        assertEquals(1, CommonUtils.readBytesField(b(0x00), 0, r));
        assertSame(ByteString.EMPTY, r.object1);

        // Unknown fields of each wire type, a group among them.
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        UnknownFieldSetLite expected = UnknownFieldSetLite.newInstance();
        // A tag is the field number shifted left 3, OR the wire type. 0x08 is field 1 as a varint,
        // and the unknown set is keyed by the whole tag, hence 8 in storeField.
        assertEquals(2, CommonUtils.parseField(0x08, b(0x96, 0x01), 0, 2, set, r));
        expected.storeField(8, 150L);
        // 0x1A is field 3, length-delimited: a length of 3, then "abc". The expected ByteString
        // takes those same three bytes, starting at offset 1.
        assertEquals(4, CommonUtils.parseField(0x1A, b(0x03, 0x61, 0x62, 0x63), 0, 4, set, r));
        expected.storeField(26, ByteString.copyFrom(b(0, 0x61, 0x62, 0x63), 1, 3));
        UnknownFieldSetLite group = UnknownFieldSetLite.newInstance();
        group.storeField(8, 1L);
        // 0x1B opens a group for field 3, which is read into a nested set until its end tag 0x1C
        // (field 3, wire type 4).
        assertEquals(3, CommonUtils.parseField(0x1B, b(0x08, 0x01, 0x1C), 0, 3, set, r));
        expected.storeField(27, group);
        // Fixed-width values are little-endian: 01 00 00 80 gives 0x80000001, and the eight-byte
        // 0x29 field gives 0x8000000000000102.
        assertEquals(4, CommonUtils.parseField(0x25, b(0x01, 0, 0, 0x80), 0, 4, set, r));
        expected.storeField(37, 0x80000001);
        assertEquals(8, CommonUtils.parseField(0x29, b(0x02, 0x01, 0, 0, 0, 0, 0, 0x80), 0, 8, set, r));
        expected.storeField(41, 0x8000000000000102L);
        assertEquals(expected, set);

        // Length-delimited and group messages through a schema, single and repeated.
        MessageSchema schema = new MessageSchema();
        Object message = schema.newInstance();
        // A length of 2, then 08 07 (field 1 = 7), consumes three bytes; a message from this
        // schema then compares equal to an UnknownFieldSetLite holding that field.
        assertEquals(3, CommonUtils.parseLengthDelimited(message, schema, b(0x02, 0x08, 0x07), 0, 3, r));
        UnknownFieldSetLite seven = UnknownFieldSetLite.newInstance();
        seven.storeField(8, 7L);
        assertEquals(seven, message);
        Object grouped = schema.newInstance();
        // In the group form the fields run until the end tag passed in, 0x0C (field 1, end group).
        assertEquals(3, CommonUtils.parseNestedMessage(grouped, schema, b(0x08, 0x07, 0x0C), 0, 3, 0x0C, r));
        assertEquals(seven, grouped);
        TestList messages = new TestList();
        // Two elements tagged 0x12 are read, one holding field 1 = 7 and one empty. The next tag,
        // 0x18, differs, so the loop stops and returns 5, the offset before it.
        assertEquals(5, CommonUtils.parseRepeatedMessage(schema, 0x12, b(0x02, 0x08, 0x07, 0x12, 0x00, 0x18), 0, 6, messages, r));
        assertEquals(Arrays.asList(seven, UnknownFieldSetLite.newInstance()), messages);
        IntArrayList ints = new IntArrayList();
        // Tag 0x10 repeats: first 5, then 0x96 0x01 gives 150, and 0x18 stops reading at offset 4.
        assertEquals(4, CommonUtils.parseRepeatedVarint32(0x10, b(0x05, 0x10, 0x96, 0x01, 0x18), 0, 5, ints, r));
        assertEquals(Arrays.asList(5, 150), ints);
        // Depth is back to 0, so every nested parse above released the level it took.
        assertEquals(0, r.recursionDepth);
    }

    @Test
    public void wireReadersRejectMalformedInput() {
        ArrayDecoders.Registers r = new ArrayDecoders.Registers();
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        // An end-group tag with no open group and a zero tag both fail with the invalid-tag
        // message.
        for (int tag : new int[]{0x0C, 0x00}) {
            InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class, () -> CommonUtils.parseField(tag, b(0), 0, 1, set, r));
            assertEquals("Protocol message contained an invalid tag (zero).", e.getMessage());
        }
        // A length of 5 with only two bytes left counts as a truncated message.
        InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class,
                () -> CommonUtils.parseLengthDelimited(null, new MessageSchema(), b(0x05, 0x01, 0x02), 0, 3, r));
        assertTrue(e.getMessage().contains("input ended unexpectedly"));
        // A length varint that decodes to -1 is refused as a negative size.
        assertTrue(assertThrows(InvalidProtocolBufferException.class, () -> CommonUtils.readBytesField(b(0xFF, 0xFF, 0xFF, 0xFF, 0x0F), 0, r))
                .getMessage().contains("negative size"));
        // A group without its end tag.
        assertEquals("Failed to parse the message.", assertThrows(InvalidProtocolBufferException.class,
                () -> CommonUtils.parseField(0x1B, b(0x08, 0x01), 0, 2, set, r)).getMessage());
        // Nesting depth of 100.
        r.recursionDepth = 99;
        // With depth preset to 99, one more nested level reaches the limit of 100.
        assertTrue(assertThrows(InvalidProtocolBufferException.class, () -> CommonUtils.parseNestedMessage(null, new MessageSchema(), b(0x0C), 0, 1, 0x0C, r))
                .getMessage().startsWith("Protocol message had too many levels of nesting."));
        r.recursionDepth = 99;
        // A group read as an unknown field is held to the same depth limit.
        assertThrows(InvalidProtocolBufferException.class, () -> CommonUtils.parseField(0x1B, b(0x1C), 0, 1, set, r));
    }

    @Test
    public void byteHelpersMatchTink() throws GeneralSecurityException {
        // A fixed seed gives the same inputs on every run; the lengths cover empty, one byte, one
        // 16-byte block and one byte past two blocks.
        Random random = new Random(7);
        for (int len : new int[]{0, 1, 16, 33}) {
            // x carries 3 extra bytes so that the offset form reads x from index 3 onward.
            byte[] x = new byte[len + 3];
            byte[] y = new byte[len];
            random.nextBytes(x);
            random.nextBytes(y);
            assertArrayEquals(Bytes.xor(x, 3, y, 0, len), CommonUtils.xorBytes(x, 3, y, len));
            // x2 is the first len bytes of x, so it matches y's length as xorArrays requires.
            byte[] x2 = Arrays.copyOf(x, len);
            assertArrayEquals(Bytes.xor(x2, y), CommonUtils.xorArrays(x2, y));
            assertArrayEquals(Bytes.concat(x, y, x2), CommonUtils.concatArrays(x, y, x2));
            ByteBuffer mine = ByteBuffer.allocate(len);
            ByteBuffer tinks = ByteBuffer.allocate(len);
            ByteBuffer xb = ByteBuffer.wrap(x2);
            CommonUtils.xorBuffers(mine, xb, ByteBuffer.wrap(y), len);
            Bytes.xor(tinks, ByteBuffer.wrap(x2), ByteBuffer.wrap(y), len);
            assertArrayEquals(tinks.array(), mine.array());
            // The sum equals len whether the output or the input buffer was the one advanced by
            // len.
            assertEquals(len, mine.position() + xb.remaining());
            byte[] block = new byte[16];
            random.nextBytes(block);
            // doubleBlock must give the same result as Tink's AesUtil.dbl on a random 16-byte
            // block.
            assertArrayEquals(AesUtil.dbl(block), CommonUtils.doubleBlock(block));
        }
        // Mismatched lengths and a block other than 16 bytes each fail with these exact messages.
        assertEquals("The lengths of x and y should match.",
                assertThrows(IllegalArgumentException.class, () -> CommonUtils.xorArrays(b(1), b(1, 2))).getMessage());
        assertEquals("value must be a block.",
                assertThrows(IllegalArgumentException.class, () -> CommonUtils.doubleBlock(new byte[15])).getMessage());
        // An output buffer shorter than len also makes xorBuffers throw.
        assertThrows(IllegalArgumentException.class,
                () -> CommonUtils.xorBuffers(ByteBuffer.allocate(1), ByteBuffer.allocate(2), ByteBuffer.allocate(2), 2));
    }

    // A repeated-field list.
    private static final class TestList extends ArrayList<Object> implements Internal.ProtobufList {
    }
}
