/*
 * The rest of CommonUtils' library helpers, grouped as their callers use them (Pigeon, coroutines,
 * stdlib, AndroidX, Guava, ExoPlayer, Play services, Flutter's embedding).
 */
package app.cydetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.text.ttml.TtmlStyle;
import io.flutter.plugin.common.BinaryMessenger;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs under Robolectric because several helpers touch Android classes: Parcel, PackageManager,
 * spans and Log, which ShadowLog captures.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsGlueTest {
    /**
     * Throws any throwable, checked ones included, without a throws clause at the call site. At
     * call sites T is inferred as an unchecked type, and the cast is erased at run time, so the
     * original object propagates unchanged. The Object return type lets a call serve as a lambda's
     * result expression.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object sneak(Throwable t) throws T {
        throw (T) t;
    }

    @Test
    public void pigeonGlue() {
        // wrapError builds Pigeon's three-part error list: toString of the exception, its simple
        // class name, then a details string with the cause and stack trace.
        List<Object> wrapped = CommonUtils.wrapError(new IllegalStateException("boom"));
        assertEquals("java.lang.IllegalStateException: boom", wrapped.get(0));
        assertEquals("IllegalStateException", wrapped.get(1));
        assertTrue(((String) wrapped.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom\n\tat "));
        // An Integer and a Long both come back as a Long of the same value.
        assertEquals(Long.valueOf(5), CommonUtils.reduceSigned(5));
        assertEquals(Long.valueOf(5), CommonUtils.reduceSigned(5L));
        // A Short is not widened and gives null.
        assertNull(CommonUtils.reduceSigned((short) 5));

        // The plugin attaches: Dart then asks to drop one strong reference, then to clear all.
        Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
        // Messenger stub that hands each send straight to the handler registered for that channel.
        // Replies therefore arrive before send returns, and no looper is needed. Sending on a
        // channel with no handler would fail on the null lookup.
        BinaryMessenger messenger = new BinaryMessenger() {
            @Override
            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                handlers.get(channel).onMessage(message, callback);
            }

            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
                handlers.put(channel, handler);
            }
        };
        // The manager starts with two strong instances, so removing one can be told apart from
        // clearing all.
        geocoding.InstanceManager manager = new geocoding.InstanceManager(new geocoding.InstanceManagerApi(messenger));
        manager.strongInstances.put(4L, "four");
        manager.strongInstances.put(5L, "five");
        // Registers the manager's handlers on the messenger, on channels named with the prefix
        // below.
        CommonUtils.setUpInstanceManager(messenger, manager);
        String prefix = "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.";
        // The manager API's own codec is used, so the test encodes messages exactly as the
        // registered handlers decode them.
        io.flutter.plugin.common.MessageCodec codec = geocoding.InstanceManagerApi.codec.get();
        List<Object> replies = new ArrayList<>();
        // Asks to remove id 5 only, which leaves id 4 in place.
        new io.flutter.plugin.common.BasicMessageChannel(messenger, prefix + "removeStrongReference", codec, null).send(Arrays.asList(5L), replies::add);
        assertEquals(Collections.singletonMap(4L, "four"), manager.strongInstances);
        new io.flutter.plugin.common.BasicMessageChannel(messenger, prefix + "clear", codec, null).send(null, replies::add);
        assertTrue(manager.strongInstances.isEmpty());
        // Each of the two calls was answered with a one-element list holding null: a success reply
        // with no value.
        assertEquals(Collections.nCopies(2, Collections.singletonList(null)), replies);
        // Passing a null manager unregisters: each channel's handler is set to null.
        CommonUtils.setUpInstanceManager(messenger, null);
        // The map keeps its keys with null values, so both channels registered earlier are now
        // cleared.
        assertEquals(Arrays.asList(null, null), new ArrayList<>(handlers.values()));
    }

    /**
     * Covers the three ways an undispatched start can end: with a value, with an exception, or
     * suspended.
     */
    @Test
    public void undispatchedStartReturnsThrowsOrSuspends() throws Exception {
        coroutines.ScopeCoroutine coroutine = new coroutines.ScopeCoroutine();
        // The block runs at once on the calling thread. Its value is returned directly and also
        // completes the coroutine's job.
        assertEquals("x", CommonUtils.startUndispatched(coroutine, true, coroutine, (receiver, c) -> "x"));
        assertEquals("x", coroutine.job.getCompleted());

        coroutines.ScopeCoroutine failing = new coroutines.ScopeCoroutine();
        IOException io = new IOException("io");
        // A checked exception thrown by the block reaches the caller as the same instance.
        assertSame(io, assertThrows(IOException.class,
                () -> CommonUtils.startUndispatched(failing, false, failing, (receiver, c) -> sneak(io))));
        // The same exception is recorded as the job's completion failure, so callers and job
        // observers see one error.
        assertSame(io, failing.job.getCompletionExceptionOrNull());

        coroutines.ScopeCoroutine suspended = new coroutines.ScopeCoroutine();
        // When the block returns the COROUTINE_SUSPENDED marker, that marker is returned and the
        // job stays incomplete.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), CommonUtils.startUndispatched(suspended, true, suspended,
                (receiver, c) -> IntrinsicsKt.getCOROUTINE_SUSPENDED()));
        assertFalse(suspended.job.isCompleted());
    }

    @Test
    public void stdlibAndAndroidxInternals() throws Exception {
        Exception main = new Exception();
        Exception other = new Exception();
        // Adding an exception to itself must be skipped, since Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException. Only the other exception ends up
        // recorded.
        CommonUtils.addSuppressed(main, main);
        CommonUtils.addSuppressed(main, other);
        assertEquals(Collections.singletonList(other), Arrays.asList(main.getSuppressed()));

        collections.ListBuilder builder = new collections.ListBuilder();
        builder.addAll(Arrays.asList(1, 2));
        // build returns the same builder object and freezes it, so the next add throws
        // UnsupportedOperationException.
        assertSame(builder, CommonUtils.build(builder));
        assertThrows(UnsupportedOperationException.class, () -> builder.add(3));
        // An empty builder builds to the shared Empty instance, not to itself.
        assertSame(collections.ListBuilder.Empty, CommonUtils.build(new collections.ListBuilder()));
        // singletonList accepts a null element.
        assertEquals(Collections.singletonList(null), CommonUtils.singletonList(null));

        // Compares a reflected method's return type with a Kotlin class reference: String.length
        // returns int.
        assertTrue(CommonUtils.hasReturnType(String.class.getMethod("length"), new kotlin.jvm.internal.ClassReference(int.class)));
        ShadowLog.clear();
        // checkReflection gives false when the check returns false, and also when it throws
        // ClassNotFoundException or NoSuchMethodException. In neither case does the exception
        // escape.
        assertFalse(CommonUtils.checkReflection("fails", () -> false));
        assertFalse(CommonUtils.checkReflection("x", () -> sneak(new ClassNotFoundException())));
        assertFalse(CommonUtils.checkReflection("y", () -> sneak(new NoSuchMethodException())));
        // The third entry logged since the clear is the check's name prefixed with the failure
        // kind.
        assertEquals("NoSuchMethod: y", ShadowLog.getLogsForTag("ReflectionGuard").get(2).msg);

        // 64 is 1 << 6, and the result 6 matches that bit position.
        assertEquals(6, CommonUtils.typeIndex(64));
        // 3 is rejected with an IllegalArgumentException whose message names the value.
        assertEquals("type needs to be >= FIRST and <= LAST, type=3",
                assertThrows(IllegalArgumentException.class, () -> CommonUtils.typeIndex(3)).getMessage());

        // Placeholders are filled in order. A "%s" with no argument left stays literal, so
        // "a%sb%s" with one argument gives "a1b%s".
        assertEquals("a1b%s", CommonUtils.formatMessage("a%sb%s", 1));
        // Arguments beyond the placeholders are appended in square brackets after a space.
        assertEquals("x [1, 2]", CommonUtils.formatMessage("x", 1, 2));
        // An object whose toString throws, to show that foundCategory reports the failure instead
        // of propagating it.
        Object broken = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        // The expected text uses the class name and identity hash, since toString cannot be
        // called.
        String id = broken.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(broken));
        assertEquals("<" + id + " threw java.lang.IllegalStateException>", CommonUtils.foundCategory(broken));
    }

    @Test
    public void exoPlayerHelpers() {
        // The same bytes are read with two different third arguments. The test checks only the
        // outcomes, not the layout of the bytes.
        byte[] packet = {0x47, 0x41, 0x00, 0x30, 0x07, 0x10, 0, 0, 0, 0x01, (byte) 0x80, 0};
        assertEquals(3L, CommonUtils.readTimestamp(new ParsableByteArray(packet), 0, 0x100));
        long unset = -9223372036854775807L;
        // unset is Long.MIN_VALUE + 1. Reading with 0x101 instead of 0x100 gives it instead of a
        // timestamp.
        assertEquals(unset, CommonUtils.readTimestamp(new ParsableByteArray(packet), 0, 0x101));
        byte[] error = packet.clone();
        // Setting the top bit of the second byte also makes the read return unset.
        error[1] |= (byte) 0x80;
        assertEquals(unset, CommonUtils.readTimestamp(new ParsableByteArray(error), 0, 0x100));
        // Only the first four bytes are kept. The short input returns unset rather than throwing.
        assertEquals(unset, CommonUtils.readTimestamp(new ParsableByteArray(Arrays.copyOf(packet, 4)), 0, 0x100));

        TtmlStyle s1 = new TtmlStyle();
        s1.fontFamily = "serif";
        TtmlStyle s2 = new TtmlStyle();
        s2.fontFamily = "mono";
        s2.bold = 1;
        Map<String, TtmlStyle> styles = Map.of("s1", s1, "s2", s2);
        // With no own style and a single id, the referenced style object itself is returned.
        assertSame(s1, CommonUtils.resolveStyle(null, new String[]{"s1"}, styles));
        // With two ids, the result keeps s1's fontFamily "serif" and takes bold 1 from s2. Values
        // already set win, and later styles only fill the gaps.
        TtmlStyle chained = CommonUtils.resolveStyle(null, new String[]{"s1", "s2"}, styles);
        assertEquals("serif" + 1, chained.fontFamily + chained.bold);
        TtmlStyle own = new TtmlStyle();
        // An own style with no ids is returned as it is.
        assertSame(own, CommonUtils.resolveStyle(own, null, styles));
        // An own style without a font family takes "mono" from s2.
        assertEquals("mono", CommonUtils.resolveStyle(own, new String[]{"s2"}, styles).fontFamily);

        // setUniqueSpan drops an existing span of the same class over the range before setting the
        // new one.
        SpannableStringBuilder text = new SpannableStringBuilder("hello world");
        CommonUtils.setUniqueSpan(text, new StyleSpan(Typeface.BOLD), 0, 5);
        StyleSpan second = new StyleSpan(Typeface.BOLD);
        // So a second bold span on 0..5 replaces the first rather than stacking, and only that
        // second span is found.
        CommonUtils.setUniqueSpan(text, second, 0, 5);
        assertEquals(Collections.singletonList(second), Arrays.asList(text.getSpans(0, 5, StyleSpan.class)));
    }

    @Test
    public void parcelAndManifestFlag() throws Exception {
        // Layout read back below: a 0 marker for a null entry, then a 1 marker followed by the
        // Rect's own fields.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeInt(1);
        new Rect(1, 2, 3, 4).writeToParcel(parcel, 0);
        // Rewinds to the start so the reads begin at the first marker.
        parcel.setDataPosition(0);
        // The 0 marker yields null and consumes only that int, so the next read starts at the 1
        // marker.
        assertNull(CommonUtils.readNullableParcelable(parcel, Rect.CREATOR));
        assertEquals(new Rect(1, 2, 3, 4), CommonUtils.readNullableParcelable(parcel, Rect.CREATOR));

        // Installs a fake package whose meta-data turns content sizing on. The flag is then read
        // through a context that reports that package name.
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo sized = new PackageInfo();
        sized.packageName = "com.example.sized";
        sized.applicationInfo = new ApplicationInfo();
        sized.applicationInfo.packageName = sized.packageName;
        sized.applicationInfo.metaData = new Bundle();
        // The key is the one isContentSizingEnabled looks up.
        sized.applicationInfo.metaData.putBoolean("io.flutter.embedding.android.EnableContentSizing", true);
        shadowOf(app.getPackageManager()).installPackage(sized);
        assertTrue(CommonUtils.isContentSizingEnabled(inPackage(app, "com.example.sized")));
        ShadowLog.clear();
        // For a package that is not installed, the lookup fails, the result is false, and the
        // failure is logged.
        assertFalse(CommonUtils.isContentSizingEnabled(inPackage(app, "com.example.missing")));
        assertEquals("Could not get metadata", ShadowLog.getLogsForTag("ContentSizingFlag").get(0).msg);
    }

    /**
     * Wraps a context so that both the wrapper and its application context report the given
     * package name. The flag lookup then targets that package, not the test application.
     */
    private static Context inPackage(Context base, String packageName) {
        return new ContextWrapper(base) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
}
