/*
 * XChaCha20Poly1305Serializer's other kinds: the transport-context query over an events database,
 * entry key and value, the ID3 frame filter, and the static cipher and throw helpers.
 */
package crypto.xchacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import cipher.CipherHolder;
import entries.Entry;
import transport.TransportContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exercises XChaCha20Poly1305Serializer, whose integer passed to the constructor picks the
 * behaviour. Kind 5 queries a database, 10 and 11 read an Entry's key and value, and kind 0
 * answers evaluate calls over a count and four characters. The static helpers are checked for the
 * exception type, message and cause each throws. Robolectric supplies SQLite and the Android
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoSerializerKindsTest {
    @Test
    public void kind5ListsTransportContextsThatEventsUse() {
        // A null path gives an in-memory database, dropped on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name, priority, extras)");
        db.execSQL("CREATE TABLE events (context_id)");
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'cct', 2, 'AAE='), (3, 'flg', 1, NULL)");
        // Context 3 has no event, so it must not appear. Context 2 is used twice but the set
        // collapses any repeat.
        db.execSQL("INSERT INTO events VALUES (2), (2), (1)");
        Set<String> found = new HashSet<>();
        for (Object o : (List<?>) new XChaCha20Poly1305Serializer(5).apply(db)) {
            TransportContext c = (TransportContext) o;
            found.add(c.backendName + " " + c.priority + " " + Arrays.toString(c.extras));
        }
        db.close();
        // Stored priorities 0 and 2 come back as DEFAULT and HIGHEST. NULL extras stay null.
        assertEquals(new HashSet<>(Arrays.asList("cct DEFAULT null", "cct HIGHEST [0, 1]")), found);
    }

    @Test
    public void entryKindsAndFrameFilter() {
        Entry entry = new Entry("k", "v");
        assertEquals("k", new XChaCha20Poly1305Serializer(10).apply(entry));
        assertEquals("v", new XChaCha20Poly1305Serializer(11).apply(entry));
        XChaCha20Poly1305Serializer filter = new XChaCha20Poly1305Serializer(0);
        // Cases: COMM with 3 and COMX with 2 pass, COMX with 3 fails, MLLT with 4 passes, TIT2
        // with 3 fails.
        assertTrue(filter.evaluate(3, 'C', 'O', 'M', 'M'));
        assertTrue(filter.evaluate(2, 'C', 'O', 'M', 'X'));
        assertFalse(filter.evaluate(3, 'C', 'O', 'M', 'X'));
        assertTrue(filter.evaluate(4, 'M', 'L', 'L', 'T'));
        assertFalse(filter.evaluate(3, 'T', 'I', 'T', '2'));
    }

    /**
     * Catches Throwable, not just Exception, so errors thrown by the helpers are returned too.
     */
    private static Throwable thrown(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            return t;
        }
        fail("nothing thrown");
        return null;
    }

    @Test
    public void staticHelpersThrowWithTheirMessages() {
        // A null cipher in the thread-local makes getCipher throw. remove() afterwards keeps the
        // null from reaching later tests on this thread.
        CipherHolder.localCipher.set(null);
        assertEquals("java.security.GeneralSecurityException: AES GCM SIV cipher is invalid.",
                thrown(XChaCha20Poly1305Serializer::getCipher).toString());
        CipherHolder.localCipher.remove();

        // The first argument is a character code, 65 printed as A, and the second is the index.
        assertEquals("java.lang.ArrayIndexOutOfBoundsException: Failed writing A at index 7",
                thrown(() -> XChaCha20Poly1305Serializer.throwWriteFailure(65, 7)).toString());
        // The parts are concatenated with no separator.
        assertEquals("java.lang.IllegalArgumentException: a1b2c",
                thrown(() -> XChaCha20Poly1305Serializer.throwIllegalArgument("a", 1, "b", 2, "c")).toString());
        assertEquals("com.google.protobuf.InvalidProtocolBufferException$InvalidWireTypeException: Protocol message tag had invalid wire type.",
                thrown(XChaCha20Poly1305Serializer::throwInvalidWireType).toString());
        assertEquals("com.google.protobuf.InvalidProtocolBufferException: bad",
                thrown(() -> XChaCha20Poly1305Serializer.throwInvalidProto("bad")).toString());
        Throwable cause = new Throwable();
        // Both helpers must keep the given Throwable as the cause of what they throw.
        assertSame(cause, thrown(() -> XChaCha20Poly1305Serializer.throwCodedFailure(1, 2, cause)).getCause());
        assertSame(cause, thrown(() -> XChaCha20Poly1305Serializer.wrapCryptoFailure(cause)).getCause());
    }
}
