/*
 * Collects stateless helpers in a companion object, plus a few abstract codec members for
 * subclasses. The deep equality and hash methods recurse through arrays, lists and maps, and they
 * fold signed zeros and NaN so that values they call equal also hash alike. The wire-format
 * readers all share one ArrayDecoders.Registers object: int1 holds the last 32-bit varint, long1
 * the last 64-bit varint, object1 the last value or message produced, and recursionDepth the
 * current nesting depth. applyAdhanVolume saves a stream volume record in device-protected
 * preferences, and restorePreviousVolume later reads and clears it; volumeOverridden is set
 * between the two. widgetKey builds the per-widget preference keys that loadWidgetTheme and
 * clearWidgetConfig use.
 */
package app.cydetec.util

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.BaseBundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import androidx.credentials.exceptions.domerrors.DomError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.internal.FrameworkClassParsingException
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.ttml.TtmlStyle
import app.widget.Theme
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.internal.firebase_auth_api.ArrayDecoders.Registers
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.MessageSchema
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.crypto.tink.shaded.protobuf.Internal.ProtobufList
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.firebase.FirebaseApiNotAvailableException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import coroutines.CompletedExceptionally
import coroutines.DispatchException
import coroutines.JobSupportKt
import coroutines.ScopeCoroutine
import coroutines.TimeoutCancellationException
import core.AppException
import credential.CredentialConflictException
import credential.MultiFactorException
import geocoding.InstanceManager
import geocoding.InstanceManagerApi
import geocoding.InstanceManagerMessageHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.FlutterError
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.PigeonMultiFactorInfo
import io.flutter.plugins.firebase.auth.PigeonParser
import platform.ReflectSdkVersion
import platform.ReflectThrowable
import report.Failures
import security.SecurityErrors
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.ClassReference

abstract class CommonUtils {
    companion object {
        // Set while the Adhan stream volume has been changed and not yet restored.
        @JvmField
        var volumeOverridden: Boolean = false

        @JvmField
        var appContext: Context? = null

        /**
         * Hashes nested values by content so the result agrees with deepEquals. Primitive arrays
         * use contentHashCode. Object arrays and lists start at 1 and fold each element in as
         * result * 31 + h. Maps add up one term per entry, so entry order does not change the
         * result. A null value hashes to 0.
         */
        @JvmStatic
        fun deepHashCode(obj: Any?): Int {
            if (obj == null) return 0
            if (obj is ByteArray) return obj.contentHashCode()
            if (obj is IntArray) return obj.contentHashCode()
            if (obj is LongArray) return obj.contentHashCode()
            if (obj is DoubleArray) {
                var result = 1
                for (value in obj) {
                    // The test value == 0.0 is true for both -0.0 and 0.0, so both zeros are
                    // hashed as +0.0. Their bit patterns differ, so without this step two values
                    // that doubleEquals calls equal would get different hashes. NaN hashes through
                    // its canonical bits.
                    result = result * 31 + java.lang.Double.hashCode(if (value == 0.0) 0.0 else value)
                }
                return result
            }
            if (obj is FloatArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Float.hashCode(if (value == 0f) 0f else value)
                }
                return result
            }
            // Object arrays and lists use the same formula, so arrayOf(1, 2) and listOf(1, 2) get
            // the same hash even though deepEquals calls them unequal. Equal hashes for unequal
            // values are allowed.
            if (obj is Array<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + deepHashCode(value)
                }
                return result
            }
            if (obj is List<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + deepHashCode(value)
                }
                return result
            }
            if (obj is Map<*, *>) {
                var result = 0
                for ((key, value) in obj.entries) {
                    // The infix xor binds looser than *, so each term is (keyHash * 31) xor
                    // valueHash. For example, key hash 1 and value hash 2 give 31 xor 2 = 29. The
                    // terms are then summed.
                    result += deepHashCode(key) * 31 xor deepHashCode(value)
                }
                return result
            }
            if (obj is Double) {
                val normalized = if (obj == 0.0) 0.0 else obj
                val bits = java.lang.Double.doubleToLongBits(normalized)
                // Folds the 64 bits into 32 the way Double.hashCode does. For example, 1.0 has
                // bits 0x3FF0000000000000; xoring in the upper half and keeping the low 32 bits
                // gives 0x3FF00000.
                return (bits xor bits.ushr(32)).toInt()
            }
            if (obj is Float) {
                val normalized = if (obj == 0f) 0f else obj
                return java.lang.Float.floatToIntBits(normalized)
            }
            // Every other value, including boxed Int, Long and String, falls back to its own
            // hashCode.
            return obj.hashCode()
        }

        /**
         * Returns true only when method.returnType is the same Class object as the value from
         * type.jClass. Because Class objects are compared by identity, a primitive type and its boxed
         * class never match.
         */
        @JvmStatic
        fun hasReturnType(method: Method, type: ClassReference): Boolean {
            val returnClass = type.jClass
            return method.returnType == returnClass
        }

        /**
         * Two values are equal when they compare equal after -0.0 is folded into 0.0, or when both
         * are NaN. So doubleEquals(NaN, NaN) is true, while NaN == NaN is false. deepEquals uses
         * this for doubles and double arrays.
         */
        @JvmStatic
        fun doubleEquals(a: Double, b: Double): Boolean {
            val zeroA = if (a == 0.0) 0.0 else a
            val zeroB = if (b == 0.0) 0.0 else b
            return zeroA == zeroB || (java.lang.Double.isNaN(a) && java.lang.Double.isNaN(b))
        }

        /**
         * Uses the same signed-zero and NaN rule as doubleEquals; valuesDeepEqual uses this one
         * for its double leaves.
         */
        @JvmStatic
        fun doublesEqual(first: Double, second: Double): Boolean {
            return (if (first == 0.0) 0.0 else first) == (if (second != 0.0) second else 0.0) ||
                    first.isNaN() && second.isNaN()
        }

        /**
         * Uses the same signed-zero and NaN rule as doubleEquals; contentDeepEquals uses this one
         * for its double leaves.
         */
        @JvmStatic
        fun doubleContentEquals(first: Double, second: Double): Boolean {
            return (if (first == 0.0) 0.0 else first) == (if (second != 0.0) second else 0.0) ||
                    first.isNaN() && second.isNaN()
        }

        /**
         * The Float version of the same rule: 0f and -0f match, and two NaNs match. deepEquals
         * uses it for floats and float arrays.
         */
        @JvmStatic
        fun floatEquals(first: Float, second: Float): Boolean {
            return (if (first == 0.0f) 0.0f else first) == (if (second != 0.0f) second else 0.0f) ||
                    first.isNaN() && second.isNaN()
        }

        /**
         * The Float version of the rule, used by valuesDeepEqual.
         */
        @JvmStatic
        fun floatsEqual(first: Float, second: Float): Boolean {
            return (if (first == 0.0f) 0.0f else first) == (if (second != 0.0f) second else 0.0f) ||
                    first.isNaN() && second.isNaN()
        }

        /**
         * The Float version of the rule, used by contentDeepEquals.
         */
        @JvmStatic
        fun floatContentEquals(first: Float, second: Float): Boolean {
            return (if (first == 0.0f) 0.0f else first) == (if (second != 0.0f) second else 0.0f) ||
                    first.isNaN() && second.isNaN()
        }

        // Maps a single-bit type flag (1, 2, 4 ... 512) to its index.
        @JvmStatic
        fun typeIndex(type: Int): Int {
            // Each accepted flag is 1 shl index, so the result is the flag's count of trailing
            // zeros. For example, 64 maps to 6 and 512 maps to 9.
            when (type) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
                512 -> return 9
            }
            // Any other input, such as 0, a combination like 3, or 1024, goes to Failures.raise with the
            // bounds message. The return of 0 is reached only if that call returns.
            Failures.raise("type needs to be >= FIRST and <= LAST, type=$type")
            return 0
        }

        /**
         * Each call builds a FlutterError with code INVALID_CREDENTIAL, a fixed message and null
         * details.
         */
        @JvmStatic
        fun invalidCredentialError(): FlutterError {
            return FlutterError(
                "INVALID_CREDENTIAL",
                "The supplied auth credential is malformed, has expired or is not currently supported.",
                null
            )
        }

        /**
         * Reads a boolean from the application's manifest metadata, always through the application
         * context. The flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
         * filled. The result is false when the lookup fails, when there is no metadata bundle, or
         * when the key is absent.
         */
        @JvmStatic
        fun isContentSizingEnabled(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val metaData: BaseBundle? = try {
                applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, 128).metaData
            } catch (ex: PackageManager.NameNotFoundException) {
                // A failed package lookup is logged and treated as if there were no metadata, so
                // the method does not throw.
                Log.e("ContentSizingFlag", "Could not get metadata", ex)
                null
            }
            return metaData?.getBoolean("io.flutter.embedding.android.EnableContentSizing", false) ?: false
        }

        /**
         * Signed bytes from -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation bytes; every
         * other byte, ASCII included, passes. For example, 0xC3 is -61 and passes, while 0xA9 is
         * -87 and fails.
         */
        @JvmStatic
        fun isValidUtf8Start(b: Byte): Boolean {
            return b > -65
        }

        /**
         * Namespaces each setting per widget; for example, widget 7 with name theme gives
         * widget.7.theme. loadWidgetTheme and clearWidgetConfig must use the same names for their keys
         * to match.
         */
        @JvmStatic
        fun widgetKey(widgetId: Int, name: String): String {
            return "widget.$widgetId.$name"
        }

        /**
         * Returns an immutable one-element list. The element may be null.
         */
        @JvmStatic
        fun singletonList(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * Parses one embedded message into msg through parser cast to MessageSchema, which throws
         * ClassCastException if parser is not one. The depth in registers.recursionDepth is raised
         * first, and a depth of 100 or more throws before any bytes are read. After
         * builder.parseMessage returns, the depth is lowered again and registers.object1 is set to
         * msg. The offset returned is the one builder.parseMessage returns.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseNestedMessage(msg: Any?, parser: Schema, data: ByteArray, start: Int, limit: Int, tag: Int, registers: Registers): Int {
            val builder = parser as MessageSchema
            val depth = registers.recursionDepth + 1
            registers.recursionDepth = depth
            if (depth >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val newOffset = builder.parseMessage(msg, data, start, limit, tag, registers)
            registers.recursionDepth--
            registers.object1 = msg
            return newOffset
        }

        /**
         * Reads a varint length prefix at start, then gives exactly that many following bytes to
         * parser.mergeFrom for msg. If the first byte has its top bit clear, that byte is the whole
         * length. For example, the bytes 0x96 0x01 decode to (0x16) or (1 shl 7) = 150, and the
         * payload starts at start + 2. The method returns the offset just after the payload.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseLengthDelimited(msg: Any?, parser: Schema, data: ByteArray, start: Int, limit: Int, registers: Registers): Int {
            val newOffset = start + 1
            var tag = data[start].toInt()
            var offset = newOffset
            if (tag < 0) {
                // Here tag holds the length, not a field tag. The slow reader returns the offset
                // after the varint, which is kept in offset before tag is overwritten with the
                // decoded length from registers.int1.
                tag = readVarint32Slow(tag, data, newOffset, registers)
                offset = tag
                tag = registers.int1
            }
            // A negative length, which comes from an over-large varint, or a length longer than
            // the bytes left before limit is rejected by throwing InvalidProtocolBufferException.truncatedMessage().
            if (tag < 0 || tag > limit - offset) throw InvalidProtocolBufferException.truncatedMessage()
            val depth = registers.recursionDepth + 1
            registers.recursionDepth = depth
            // Applies the same nesting guard as parseNestedMessage, with a limit of 100 levels.
            if (depth >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val l = offset + tag
            // parser.mergeFrom gets only the slice from offset to l, so the nested message cannot read
            // past its own length even when limit is larger.
            parser.mergeFrom(msg, data, offset, l, registers)
            registers.recursionDepth--
            registers.object1 = msg
            return l
        }

        /**
         * Each call builds a FlutterError with code NO_CURRENT_USER, a fixed message and null
         * details.
         */
        @JvmStatic
        fun noCurrentUserError(): FlutterError {
            return FlutterError("NO_CURRENT_USER", "No user currently signed in.", null)
        }

        /**
         * Widens an Int to Long and passes a Long through unchanged. Anything else, including
         * Short, Byte and null, gives null.
         */
        @JvmStatic
        fun reduceSigned(obj: Any?): Long? {
            return if (obj is Int) obj.toLong() else if (obj is Long) obj else null
        }

        /**
         * Turns an exception into a FlutterError carrying a code, a message and details, trying
         * cases in a fixed order. The MultiFactorException case comes first and returns early with
         * its own output map. Next come FirebaseNetworkException, FirebaseApiNotAvailableException
         * and FirebaseTooManyRequestsException, then two message texts. Otherwise a generic result
         * is built, whose code and message may be replaced by fields of AppException and
         * FirebaseAuthWeakPasswordException. A null exception gives UNKNOWN with a null message.
         */
        @JvmStatic
        fun toFlutterError(exception: Exception?): FlutterError {
            var code = "UNKNOWN"
            if (exception == null) {
                return FlutterError("UNKNOWN", null, null)
            }
            var message = exception.message
            val details = HashMap<String, Any?>()
            if (exception is MultiFactorException) {
                val resolver = exception.resolver
                val output = HashMap<String, Any?>()
                val hints = resolver.hints
                val session = resolver.session
                // The session and the resolver go into FlutterFirebaseMultiFactor's two maps under
                // new random UUID strings. Only those ids go into the output map.
                val sessionId = UUID.randomUUID().toString()
                FlutterFirebaseMultiFactor.multiFactorSessionMap.put(sessionId, session)
                val resolverId = UUID.randomUUID().toString()
                FlutterFirebaseMultiFactor.multiFactorResolverMap.put(resolverId, resolver)
                val hintsOutput = ArrayList<Any?>()
                // Hints are cast to PigeonMultiFactorInfo and converted with toList(); any other
                // type throws ClassCastException.
                val parsedHints = PigeonParser.multiFactorInfoToPigeon(hints)
                val size = parsedHints.size
                var index = 0
                while (index < size) {
                    val hint = parsedHints[index]
                    index++
                    hintsOutput.add((hint as PigeonMultiFactorInfo).toList())
                }
                val firebaseApp = FirebaseAuth.getInstance(firebase.AppInstance.getInstance(resolver.appName)).app
                firebaseApp.checkNotDeleted()
                output["appName"] = firebaseApp.name
                output["multiFactorHints"] = hintsOutput
                output["multiFactorSessionId"] = sessionId
                output["multiFactorResolverId"] = resolverId
                // Returns early with output as details, so none of the later checks ever see a
                // MultiFactorException.
                return FlutterError(exception.errorCode, exception.localizedMessage, output)
            }
            // Only the exception and its direct cause are checked. An exception of this class
            // wrapped two levels deep falls through to the generic result.
            if (exception is FirebaseNetworkException || exception.cause is FirebaseNetworkException) {
                return FlutterError(
                    "network-request-failed",
                    "A network error (such as timeout, interrupted connection or unreachable host) has occurred.",
                    null
                )
            }
            if (exception is FirebaseApiNotAvailableException || exception.cause is FirebaseApiNotAvailableException) {
                return FlutterError("api-not-available", "The requested API is not available.", null)
            }
            if (exception is FirebaseTooManyRequestsException || exception.cause is FirebaseTooManyRequestsException) {
                return FlutterError(
                    "too-many-requests",
                    "We have blocked all requests from this device due to unusual activity. Try again later.",
                    null
                )
            }
            // Matched by the start of the message text, because no exception class is involved. It
            // must come before the generic result, which would otherwise report UNKNOWN.
            if (exception.message != null &&
                exception.message!!.startsWith("Cannot create PhoneAuthCredential without either verificationProof")
            ) {
                return FlutterError(
                    "invalid-verification-code",
                    "The verification ID used to create the phone auth credential is invalid.",
                    null
                )
            }
            if (message != null && message.contains("User has already been linked to the given provider.")) {
                return FlutterError("PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.", null)
            }
            // From here on the result is the generic one. The code stays UNKNOWN unless the
            // exception is an AppException, whose errorCode replaces it.
            if (exception is AppException) {
                code = exception.errorCode
            }
            // For a FirebaseAuthWeakPasswordException, its reason replaces the exception's
            // message.
            if (exception is FirebaseAuthWeakPasswordException) {
                message = exception.reason
            }
            // The email and authCredential entries are added only when present. On this path
            // details can be empty but is never null.
            if (exception is CredentialConflictException) {
                val email = exception.hint
                if (email != null) {
                    details["email"] = email
                }
                val credential = exception.credential
                if (credential != null) {
                    // parseAuthCredential converts the credential before it goes into the map.
                    details["authCredential"] = PigeonParser.parseAuthCredential(credential)
                }
            }
            return FlutterError(code, message, details)
        }

        /**
         * Deep equality with no FloatArray or object Array branch, so those types reach the final
         * ==, which compares arrays by identity. For example, two separate floatArrayOf(1f) are
         * unequal here, though deepEquals calls them equal. Double arrays and boxed Doubles use
         * doubleValuesEqual, and boxed Floats apply the same zero and NaN rule inline.
         */
        @JvmStatic
        fun deepEqualsWithoutFloatArrays(first: Any?, second: Any?): Boolean {
            // The identity shortcut also makes null equal to null. The next line then rejects a
            // single null.
            if (first === second) return true
            if (first == null || second == null) return false
            if (first is ByteArray && second is ByteArray) return first.contentEquals(second)
            if (first is IntArray && second is IntArray) return first.contentEquals(second)
            if (first is LongArray && second is LongArray) return first.contentEquals(second)
            if (first is DoubleArray && second is DoubleArray) {
                // Sizes are compared first, so the index loop never runs past the shorter array.
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!doubleValuesEqual(first[i], second[i])) return false
                }
                return true
            }
            if (first is List<*> && second is List<*>) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!deepEqualsWithoutFloatArrays(first[i], second[i])) return false
                }
                return true
            }
            if (first is Map<*, *> && second is Map<*, *>) {
                // Equal sizes, plus a match in second for every entry of first, make the maps
                // equal. Each lookup scans second from its start, so comparing two maps of n
                // entries can take n squared steps. Deep key comparison lets array keys match by
                // content.
                if (first.size != second.size) return false
                for (entry in first.entries) {
                    val key = entry.key
                    val value = entry.value
                    val iterator = second.entries.iterator()
                    // The first entry with an equal key must also have an equal value.
                    while (true) {
                        if (iterator.hasNext()) {
                            val other = iterator.next()
                            // Entries whose key differs are skipped. Once a key matches, the loop
                            // either breaks on an equal value or falls through to return false. It
                            // also returns false when second runs out of entries.
                            if (!deepEqualsWithoutFloatArrays(key, other.key)) continue
                            if (deepEqualsWithoutFloatArrays(value, other.value)) break
                        }
                        return false
                    }
                }
                return true
            }
            if (first is Double && second is Double) {
                return doubleValuesEqual(first, second)
            }
            if (first is Float && second is Float) {
                val floatValue: Float = first
                val floatValue1: Float = second
                return (if (floatValue == 0.0f) 0.0f else floatValue) == (if (floatValue1 != 0.0f) floatValue1 else 0.0f) ||
                        floatValue.isNaN() && floatValue1.isNaN()
            }
            // Everything not handled above, including Array and FloatArray, is compared with
            // equals, so no element-wise comparison happens for those types.
            return first == second
        }

        /**
         * The hash partner of deepEqualsWithoutFloatArrays, using the same list, array and map
         * formulas as deepHashCode. FloatArray falls to its identity-based hashCode, which matches
         * the identity comparison there. Object arrays are hashed by content, so identical arrays
         * still get equal hashes.
         */
        @JvmStatic
        fun deepHashCodeWithoutFloatArrays(obj: Any?): Int {
            if (obj == null) return 0
            if (obj is ByteArray) return obj.contentHashCode()
            if (obj is IntArray) return obj.contentHashCode()
            if (obj is LongArray) return obj.contentHashCode()
            if (obj is DoubleArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Double.hashCode(if (value == 0.0) 0.0 else value)
                }
                return result
            }
            if (obj is List<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + deepHashCodeWithoutFloatArrays(value)
                }
                return result
            }
            if (obj is Map<*, *>) {
                var result = 0
                for ((key, value) in obj.entries) {
                    result += deepHashCodeWithoutFloatArrays(key) * 31 xor deepHashCodeWithoutFloatArrays(value)
                }
                return result
            }
            if (obj is Array<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + deepHashCodeWithoutFloatArrays(value)
                }
                return result
            }
            if (obj is Double) {
                val doubleValue: Double = obj
                // The test doubleValue != 0.0 is false for both zeros, so -0.0 and 0.0 both become
                // +0.0 before the bits are taken. This is the same folding, written the other way
                // round.
                val bits = java.lang.Double.doubleToLongBits(if (doubleValue != 0.0) doubleValue else 0.0)
                return (bits xor bits.ushr(32)).toInt()
            }
            if (obj is Float) {
                val floatValue: Float = obj
                return java.lang.Float.floatToIntBits(if (floatValue == 0.0f) 0.0f else floatValue)
            }
            return obj.hashCode()
        }

        /**
         * Uses the same signed-zero and NaN rule as doubleEquals; deepEqualsWithoutFloatArrays
         * uses this one.
         */
        @JvmStatic
        fun doubleValuesEqual(first: Double, second: Double): Boolean {
            return (if (first == 0.0) 0.0 else first) == (if (second != 0.0) second else 0.0) ||
                    first.isNaN() && second.isNaN()
        }

        // Reads the 33-bit PES presentation timestamp from a transport stream packet.
        @JvmStatic
        fun readTimestamp(m: ParsableByteArray, position: Int, pid: Int): Long {
            m.setPosition(position)
            // Every rejection returns the same sentinel, -9223372036854775807. Callers must check
            // for it before treating the result as a time; a real result is at most 33 bits and
            // never negative.
            if (m.bytesLeft() < 5) return -9223372036854775807L
            val header = m.readInt()
            if ((0x800000 and header) != 0) return -9223372036854775807L
            // The pid is taken from bits 8 to 20 of header. For example, with header 0x012345,
            // (0x012345 and 0x1fff00) shr 8 is 0x123, so only pid 0x123 passes. With the 0x800000
            // bit set, the value is rejected whatever the pid.
            if (((0x1fff00 and header) shr 8) != pid) return -9223372036854775807L
            if ((header and 0x20) != 0 && m.readUnsignedByte() >= 7 && m.bytesLeft() >= 7 && (m.readUnsignedByte() and 0x10) == 16) {
                // All four conditions above must hold before any bytes are copied. Six bytes are
                // copied, but only the first five feed the result.
                val bytes = ByteArray(6)
                m.readBytes(bytes, 0, 6)
                // Bytes 0 to 3 supply bits 32 down to 1, and the top bit of byte 4 supplies bit 0.
                // Masking each byte with 255 drops sign extension. For example, the bytes 00 00 00
                // 01 80 give (1 shl 1) or 1 = 3.
                return (bytes[0].toLong() and 255) shl 25 or
                        ((bytes[1].toLong() and 255) shl 17) or
                        ((bytes[2].toLong() and 255) shl 9) or
                        ((bytes[3].toLong() and 255) shl 1) or
                        ((bytes[4].toLong() and 255) shr 7)
            } else {
                return -9223372036854775807L
            }
        }

        // Chains the referenced global styles onto the given style, creating one if needed.
        @JvmStatic
        fun resolveStyle(style: TtmlStyle?, styleIds: Array<String>?, globalStyles: Map<String, *>): TtmlStyle? {
            // With no style, the result depends only on how many ids are given. A null array gives
            // null, one id returns the global entry itself, and several ids are chained into a new
            // object. An empty array passes both size checks and ends at return style, which is
            // null here.
            if (style == null) {
                if (styleIds == null) {
                    return null
                }
                // This returns the entry from globalStyles itself, not a copy, so changes made to
                // the result through this object also change the shared entry. An unknown id gives
                // null.
                if (styleIds.size == 1) {
                    return globalStyles[styleIds[0]] as TtmlStyle?
                }
                if (styleIds.size > 1) {
                    val chained = TtmlStyle()
                    for (id in styleIds) {
                        chained.chain(globalStyles[id] as TtmlStyle?)
                    }
                    return chained
                }
            } else {
                // With a style, each referenced global style is passed to style.chain in array order,
                // and the same style object is returned. A null or empty id array leaves it
                // unchanged.
                if (styleIds != null && styleIds.size == 1) {
                    style.chain(globalStyles[styleIds[0]] as TtmlStyle?)
                    return style
                }
                if (styleIds != null && styleIds.size > 1) {
                    for (id in styleIds) {
                        style.chain(globalStyles[id] as TtmlStyle?)
                    }
                }
            }
            return style
        }

        /**
         * Reads an int presence marker first. A value of 0 means null and nothing more is read;
         * any other value means the object follows and creator reads it from the current position.
         * The writer must put the marker in the same place, or every later read in the parcel is
         * misaligned.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        // Puts the stream back to its saved volume if nobody changed it since the Adhan raised it.
        @JvmStatic
        fun restorePreviousVolume(wrapper: ContextWrapper) {
            // Uses the same device-protected store that applyAdhanVolume writes, so the record can
            // be read before the user unlocks the device.
            val sharedPreferences = wrapper.createDeviceProtectedStorageContext()
                .getSharedPreferences("adhan_previous_volume", 0)
            // A missing or negative stream means there is no record, so nothing is undone. This
            // return happens before the try block, so volumeOverridden keeps whatever value it
            // had.
            val stream = sharedPreferences.getInt("stream", -1)
            if (stream < 0) {
                return
            }
            val audioManager = wrapper.getSystemService(AudioManager::class.java)!!
            try {
                // The saved original is put back only if the stream still sits at the saved
                // target. If the user moved it in the meantime, their level is kept and only the
                // record is dropped. For example, with original 3 and target 12, a stream at 12
                // goes back to 3, while a stream at 9 stays at 9.
                if (audioManager.getStreamVolume(stream) == sharedPreferences.getInt("target", -1)) {
                    audioManager.setStreamVolume(stream, sharedPreferences.getInt("original", 0), 0)
                }
                // commit writes synchronously, so the record is gone before the method returns,
                // and a second call finds stream -1 and stops early.
                sharedPreferences.edit().clear().commit()
            } catch (ex: SecurityException) {
                Log.i("CYDETEC-Adhan", "Android deferred restoring the previous volume", ex)
                return
            } finally {
                volumeOverridden = false
            }
        }

        /**
         * The class of exception decides the result; its message and contents are not used. A
         * CreatePublicKeyCredentialDomException gives a new one with message and a type string
         * made of the fixed prefix plus domError.type. A GetPublicKeyCredentialDomException gives
         * a new one built from domError and message. Any other exception makes the method throw
         * FrameworkClassParsingException.
         */
        @JvmStatic
        fun toCreateCredentialException(domError: DomError, message: String?, exception: Exception): Exception {
            if (exception is CreatePublicKeyCredentialDomException) {
                val type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.type
                val created = CreatePublicKeyCredentialDomException(message, type)
                if (type.length <= 0) {
                    Failures.raise("type must not be empty")
                    throw NullPointerException()
                }
                return created
            }
            if (exception !is GetPublicKeyCredentialDomException) {
                throw FrameworkClassParsingException()
            }
            return GetPublicKeyCredentialDomException(domError, message)
        }

        /**
         * Sets a handler on each of two channels with fixed names, both using the codec from
         * InstanceManagerApi.codec. removeStrongReference gets InstanceManagerMessageHandler(api, 0)
         * and clear gets InstanceManagerMessageHandler(api, 1). With a null api, both channels are
         * passed null instead.
         */
        @JvmStatic
        fun setUpInstanceManager(binaryMessenger: BinaryMessenger, api: InstanceManager?) {
            val codec = InstanceManagerApi.codec
            val removeStrongReferenceChannel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                codec.get(),
                null
            )
            if (api != null) {
                removeStrongReferenceChannel.setMessageHandler(InstanceManagerMessageHandler(api, 0))
            } else {
                removeStrongReferenceChannel.setMessageHandler(null)
            }
            val clearChannel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.clear",
                codec.get(),
                null
            )
            if (api != null) {
                clearChannel.setMessageHandler(InstanceManagerMessageHandler(api, 1))
                return
            }
            clearChannel.setMessageHandler(null)
        }

        /**
         * Replaces a span instead of stacking a copy. Any span of the same class that covers
         * exactly start to end with SPAN_EXCLUSIVE_EXCLUSIVE is removed before the new span is
         * set, so repeated calls leave a single such span. Spans of that class with other bounds
         * or flags stay; for example, one at 2 to 5 survives a call for 2 to 6.
         */
        @JvmStatic
        fun setUniqueSpan(parent: SpannableStringBuilder, asSpan: Any, start: Int, end: Int) {
            val existingSpans = parent.getSpans(start, end, asSpan.javaClass)
            for (existingSpan in existingSpans) {
                if (parent.getSpanStart(existingSpan!!) == start && parent.getSpanEnd(existingSpan) == end && parent.getSpanFlags(existingSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    parent.removeSpan(existingSpan)
                }
            }
            parent.setSpan(asSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Invokes block with receiver and coroutine in the caller's own frame. If it throws
         * DispatchException, a CompletedExceptionally of its cause is passed to
         * coroutine.makeCompleting and that cause is rethrown. Any other Throwable becomes a
         * CompletedExceptionally result. The COROUTINE_SUSPENDED marker is returned as is.
         * Otherwise coroutine.makeCompletingOnce turns the result into a state, and
         * JobSupportKt.COMPLETING_WAITING_CHILDREN also maps to the suspended marker. After
         * coroutine.afterCompletionUndispatched(), a CompletedExceptionally state throws its cause,
         * except in the case described below; any other state is returned through
         * JobSupportKt.unboxState.
         */
        @JvmStatic
        fun startUndispatched(coroutine: ScopeCoroutine, rethrowAll: Boolean, receiver: ScopeCoroutine, block: (Any?, Any?) -> Any?): Any? {
            var result: Any?
            try {
                result = block.invoke(receiver, coroutine)
            } catch (ex: DispatchException) {
                val cause = ex.cause
                coroutine.makeCompleting(CompletedExceptionally(cause, false))
                throw cause
            } catch (ex: Throwable) {
                result = CompletedExceptionally(ex, false)
            }
            // The marker is compared by identity and returned before coroutine.makeCompletingOnce is
            // called, so nothing is recorded for a block that suspended.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.makeCompletingOnce(result)
            if (state === JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            coroutine.afterCompletionUndispatched()
            // With rethrowAll false, a cause that is a TimeoutCancellationException of this
            // coroutine is not thrown as is. Instead, the block's own result is thrown if it was a
            // CompletedExceptionally, or returned otherwise. Every other CompletedExceptionally
            // state throws its cause.
            if (state is CompletedExceptionally) {
                if (!rethrowAll) {
                    val cause = state.cause
                    if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                        if (result is CompletedExceptionally) {
                            throw result.cause
                        }
                        return result
                    }
                }
                throw state.cause
            }
            return JobSupportKt.unboxState(state)
        }

        /**
         * Skips the case where both arguments are the same object, because Throwable.addSuppressed
         * rejects self-suppression with IllegalArgumentException. When ReflectSdkVersion.sdkVersion
         * is a number below 19, the reflective method from ReflectThrowable.addSuppressed is used
         * instead, and nothing is attached if that method is null. A null
         * ReflectSdkVersion.sdkVersion takes the direct call.
         */
        @JvmStatic
        fun addSuppressed(exception: Throwable, suppressed: Throwable) {
            if (exception !== suppressed) {
                val sdkVersion = ReflectSdkVersion.sdkVersion
                if (sdkVersion != null && sdkVersion < 19) {
                    val method = ReflectThrowable.addSuppressed
                    if (method != null) {
                        method.invoke(exception, suppressed)
                        return
                    }
                } else {
                    exception.addSuppressed(suppressed)
                }
            }
        }

        /**
         * Looks up the stored theme name under the widget.<id>.theme key and matches it against
         * Theme entry names exactly, case included. A missing key or a name that no entry has
         * gives Theme.AUTO.
         */
        @JvmStatic
        fun loadWidgetTheme(context: Context, widgetId: Int): Theme {
            val sharedPreferences = context.getSharedPreferences("cydetec_widget_config", 0)
            val stored = sharedPreferences.getString(widgetKey(widgetId, "theme"), null)
            return Theme.entries.firstOrNull { it.name == stored } ?: Theme.AUTO
        }

        // Raises the stream to the requested percentage, saving the previous volume for a later restore.
        // Returns the player gain still to apply: 1 when the stream volume itself was set.
        @JvmStatic
        fun applyAdhanVolume(context: Context, stream: Int, percent: Int): Float {
            val fraction = percent.coerceIn(0, 100) / 100.0f
            // A fraction of zero returns 0 without touching the stream or the saved record, so
            // silent playback never raises the volume.
            if (fraction == 0.0f) {
                return 0.0f
            }
            val audioManager = context.getSystemService(AudioManager::class.java)!!
            // Fixed-volume devices and streams whose maximum is below 1 skip the stream change and
            // return the fraction, so the player gain carries the whole percentage.
            if (!audioManager.isVolumeFixed) {
                val streamMaxVolume = audioManager.getStreamMaxVolume(stream)
                if (streamMaxVolume >= 1) {
                    // For example, a maximum of 15 at 50 percent gives 7.5, which Math.round turns
                    // into 8. The target then goes through coerceIn with the bounds 1 and
                    // streamMaxVolume.
                    val scaled = streamMaxVolume * fraction
                    if (!scaled.isNaN()) {
                        val targetVolume = Math.round(scaled).coerceIn(1, streamMaxVolume)
                        val streamVolume = audioManager.getStreamVolume(stream)
                        // If the stream is already at the target, nothing is saved, and execution
                        // skips to return 1 because the stream itself already carries the level.
                        if (streamVolume != targetVolume) {
                            val sharedPreferences = context.createDeviceProtectedStorageContext()
                                .getSharedPreferences("adhan_previous_volume", 0)
                            // An existing record means an earlier raise has not been restored;
                            // overwriting it would lose the original volume, so the stream is left
                            // alone and the fraction returned. A failed commit takes the same
                            // path, so the stream is never raised without a saved original.
                            if (sharedPreferences.contains("stream") || !sharedPreferences.edit().putInt("stream", stream)
                                    .putInt("original", streamVolume).putInt("target", targetVolume).commit()
                            ) {
                                return fraction
                            }
                            // The flag is set before setStreamVolume, so it is already up if that
                            // call throws. restorePreviousVolume clears it.
                            volumeOverridden = true
                            try {
                                audioManager.setStreamVolume(stream, targetVolume, 0)
                                // The level is read back after the set. If it differs from the
                                // request, the saved target is updated so that
                                // restorePreviousVolume's equality check still matches, and the
                                // fraction is returned so the player gain makes up the rest.
                                val appliedVolume = audioManager.getStreamVolume(stream)
                                if (appliedVolume != targetVolume) {
                                    sharedPreferences.edit().putInt("target", appliedVolume).commit()
                                }
                                if (appliedVolume != targetVolume) {
                                    return fraction
                                }
                            } catch (ex: SecurityException) {
                                Log.i("CYDETEC-Adhan", "Android restricted the requested Adhan volume", ex)
                                return fraction
                            }
                        }
                        // Reached when the stream already matched the target or was set to it
                        // exactly, so the player plays at full gain.
                        return 1.0f
                    }
                    Failures.raise("Cannot round NaN value.")
                    return 0.0f
                }
            }
            return fraction
        }

        /**
         * Six exact type names each map to their own credentialerrors class. Types starting with
         * the public-key DOM prefix go to GetPublicKeyCredentialDomException.createFrom, and if
         * that throws FrameworkClassParsingException they fall back to
         * UnknownCredentialError(errorMessage, type). Every other type also gets
         * UnknownCredentialError(message, type), which keeps the original type
         * string.
         */
        @JvmStatic
        fun toGetCredentialException(message: CharSequence?, type: String): credentialerrors.CredentialError {
            when (type) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" -> return credentialerrors.UnknownCredentialError(message)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" -> return credentialerrors.UnsupportedCredentialError(message)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" -> return credentialerrors.InterruptedCredentialError(message)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" -> return credentialerrors.CanceledCredentialError(message)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" -> return credentialerrors.NoCredentialError(message)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" -> return credentialerrors.ProviderConfigurationCredentialError(message)
            }
            // This is a prefix match, not an exact one, so any suffix after the DOM prefix reaches
            // GetPublicKeyCredentialDomException.createFrom along with the full type string.
            if (type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION")) {
                val errorMessage = message?.toString()
                try {
                    if (!type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION")) {
                        throw FrameworkClassParsingException()
                    }
                    return GetPublicKeyCredentialDomException.createFrom(type, errorMessage)
                } catch (ex: FrameworkClassParsingException) {
                    return credentialerrors.UnknownCredentialError(errorMessage, type)
                }
            }
            return credentialerrors.UnknownCredentialError(message, type)
        }

        /**
         * Calls builder.checkIsMutable() and sets builder.isReadOnly to true, in that order. It
         * then returns the same builder only when builder.length is positive; otherwise it returns
         * the shared ListBuilder.Empty.
         */
        @JvmStatic
        fun build(builder: collections.ListBuilder): collections.ListBuilder {
            builder.checkIsMutable()
            builder.isReadOnly = true
            if (builder.length > 0) {
                return builder
            }
            return collections.ListBuilder.Empty
        }

        /**
         * Runs block and logs errorMessage under ReflectionGuard when it returns false.
         * ClassNotFoundException and NoSuchMethodException are caught, logged with a prefix, and
         * reported as false. Any other exception propagates, including the ClassCastException
         * raised when block does not return a Boolean.
         */
        @JvmStatic
        fun checkReflection(errorMessage: String, block: () -> Any?): Boolean {
            try {
                val result = block.invoke() as Boolean
                if (!result) {
                    Log.e("ReflectionGuard", errorMessage)
                }
                return result
            } catch (ex: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
            } catch (ex: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
            }
            return false
        }

        /**
         * Builds a three-element list in a fixed order: the exception's toString, its simple class
         * name, then its cause and full stack trace as one string. A missing cause prints as null.
         */
        @JvmStatic
        fun wrapError(exception: Throwable): ArrayList<Any?> {
            val list = ArrayList<Any?>(3)
            list.add(exception.toString())
            list.add(exception.javaClass.simpleName)
            list.add("Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
            return list
        }

        /**
         * Writes length bytes of x xor y into output, reading and writing at each buffer's current
         * position, so all three positions move forward by length. The guard needs a length of at
         * least 0 and that many bytes remaining in every buffer. If it fails, nothing is read or
         * written and Failures.raise gets the message.
         */
        @JvmStatic
        fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            if (length >= 0 && x.remaining() >= length && y.remaining() >= length && output.remaining() >= length) {
                for (i in 0 until length) {
                    output.put((x.get().toInt() xor y.get().toInt()).toByte())
                }
                return
            }
            Failures.raise("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
        }

        /**
         * Removes the eight per-widget keys built by widgetKey in one edit and commits
         * synchronously. Keys with other names for the same widget stay.
         */
        @JvmStatic
        fun clearWidgetConfig(context: Context, widgetId: Int) {
            context.getSharedPreferences("cydetec_widget_config", 0).edit()
                .remove(widgetKey(widgetId, "progress")).remove(widgetKey(widgetId, "dhikr"))
                .remove(widgetKey(widgetId, "theme")).remove(widgetKey(widgetId, "location"))
                .remove(widgetKey(widgetId, "weather")).remove(widgetKey(widgetId, "countdown"))
                .remove(widgetKey(widgetId, "translation")).remove(widgetKey(widgetId, "reference"))
                .commit()
        }

        /**
         * Returns a new array whose byte i is x[xOff + i] xor y[i]; y is always read from index 0.
         * The check x.size - length >= xOff keeps the window inside x. For example, with x of size
         * 10 and xOff 4, a length of 6 passes but 7 fails.
         */
        @JvmStatic
        fun xorBytes(x: ByteArray, xOff: Int, y: ByteArray, length: Int): ByteArray? {
            if (length >= 0 && x.size - length >= xOff && y.size - length >= 0) {
                val z = ByteArray(length)
                for (i in 0 until length) {
                    z[i] = (x[i + xOff].toInt() xor y[i].toInt()).toByte()
                }
                return z
            }
            Failures.raise("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            return null
        }

        /**
         * Works in two passes. The first adds up the lengths, and the second copies each array
         * right after the previous one. With no arguments, the result is an empty array.
         */
        @JvmStatic
        fun concatArrays(vararg arrays: ByteArray): ByteArray? {
            var size = 0
            for (arr in arrays) {
                // The test is written as size > MAX_VALUE - arr.size so that the check itself
                // cannot overflow. For example, with size already at Int.MAX_VALUE - 2, a 3-byte
                // array fails here instead of wrapping the total to a negative number.
                if (size > Int.MAX_VALUE - arr.size) {
                    SecurityErrors.fail("exceeded size limit")
                    return null
                }
                size += arr.size
            }
            val result = ByteArray(size)
            size = 0
            for (arr in arrays) {
                System.arraycopy(arr, 0, result, size, arr.size)
                size += arr.size
            }
            return result
        }

        /**
         * Equal lengths go to xorBytes with offset 0. Unequal lengths go to Failures.raise rather than xoring
         * a shorter prefix.
         */
        @JvmStatic
        fun xorArrays(x: ByteArray, y: ByteArray): ByteArray? {
            if (x.size == y.size) {
                return xorBytes(x, 0, y, x.size)
            }
            Failures.raise("The lengths of x and y should match.")
            return null
        }

        // Multiplies a 16-byte block by x in GF(2^128), as used for CMAC subkeys.
        @JvmStatic
        fun doubleBlock(value: ByteArray): ByteArray? {
            if (value.size == 16) {
                val shifted = ByteArray(16)
                for (i in 0 until 16) {
                    // Each byte is shifted left by one bit and takes in the top bit of the next
                    // byte, so the whole 128-bit value moves left in big-endian order.
                    val low = ((value[i].toInt() shl 1) and 0xfe).toByte()
                    shifted[i] = low
                    // Byte 15 has no next byte, so it keeps only its own shifted bits until the
                    // fold below.
                    if (i < 15) {
                        shifted[i] = (((value[i + 1].toInt() shr 7) and 1) or low.toInt()).toByte()
                    }
                }
                // The bit shifted out of byte 0 decides whether 0x87 is folded in. value[0] shr 7
                // is 0 or -1 after sign extension, so masking with 0x87 gives 0 or 0x87. For
                // example, 0x80 followed by zeros becomes 15 zero bytes and then 0x87.
                shifted[15] = (((value[0].toInt() shr 7) and 0x87) xor shifted[15].toInt()).toByte()
                return shifted
            }
            Failures.raise("value must be a block.")
            return null
        }

        /**
         * Replaces each %s in order with the text foundCategory gives for the matching argument.
         * Placeholders beyond the arguments stay as literal text, and extra arguments are appended
         * in square brackets. For example, a%sb%s with the argument 1 gives a1b%s, and x with the
         * arguments 1 and 2 gives x [1, 2].
         */
        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            var templateStart = 0
            var i = 0
            // The starting capacity allows about 16 characters per argument; the builder grows on
            // its own if that is not enough.
            val builder = StringBuilder(template.length + args.size * 16)
            var placeholderStart = 0
            while (i < args.size && template.indexOf("%s", templateStart).also { placeholderStart = it } != -1) {
                builder.append(template, templateStart, placeholderStart)
                builder.append(foundCategory(args[i]))
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            if (i < args.size) {
                builder.append(" [")
                builder.append(foundCategory(args[i]))
                i++
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(foundCategory(args[i]))
                    i++
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Reads a varint length at start and puts the bytes that follow into registers.object1. A
         * negative length throws InvalidProtocolBufferException.negativeSize(), and a length running past the end of data throws
         * InvalidProtocolBufferException.truncatedMessage(). A length of zero stores the shared ByteString.EMPTY without copying. The method returns
         * the offset just after the bytes.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readBytesField(data: ByteArray, start: Int, registers: Registers): Int {
            val newOffset = readVarint32(data, start, registers)
            val length = registers.int1
            if (length < 0) throw InvalidProtocolBufferException.negativeSize()
            if (length > data.size - newOffset) throw InvalidProtocolBufferException.truncatedMessage()
            if (length == 0) {
                registers.object1 = com.google.protobuf.ByteString.EMPTY
                return newOffset
            }
            registers.object1 = com.google.protobuf.ByteString.copyFrom(data, newOffset, length)
            return newOffset + length
        }

        /**
         * Turns any value into text without failing on it. null becomes the string null. A
         * toString that throws an Exception is logged as a warning and replaced by <class@hash
         * threw ExceptionClass>, where hash is the identity hash in hex. Throwables that are not
         * Exceptions still propagate.
         */
        @JvmStatic
        fun foundCategory(obj: Any?): String {
            return if (obj == null) {
                "null"
            } else {
                try {
                    obj.toString()
                } catch (e: Exception) {
                    val oldInstanceId =
                        obj.javaClass.name + "@" + java.lang.Integer.toHexString(System.identityHashCode(obj))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $oldInstanceId",
                            e
                        )
                    "<" + oldInstanceId + " threw " + e.javaClass.name + ">"
                }
            }
        }

        /**
         * Puts four bytes together least significant first, masking each with 255 to drop sign
         * extension. For example, 01 00 00 80 gives 0x80000001, which is a negative Int. offset +
         * 3 must lie inside data, or the array access throws.
         */
        @JvmStatic
        fun readLittleEndianInt(data: ByteArray, offset: Int): Int {
            return (data[offset].toInt() and 255) or
                    ((data[offset + 1].toInt() and 255) shl 8) or
                    ((data[offset + 2].toInt() and 255) shl 16) or
                    ((data[offset + 3].toInt() and 255) shl 24)
        }

        /**
         * Does the same for eight bytes. The terms are ORed in a mixed order, which does not
         * change the result because each byte lands in its own bit range.
         */
        @JvmStatic
        fun readLittleEndianLong(data: ByteArray, offset: Int): Long {
            return ((data[offset + 6].toLong() and 255) shl 48) or
                    (data[offset].toLong() and 255) or
                    ((data[offset + 1].toLong() and 255) shl 8) or
                    ((data[offset + 2].toLong() and 255) shl 16) or
                    ((data[offset + 3].toLong() and 255) shl 24) or
                    ((data[offset + 4].toLong() and 255) shl 32) or
                    ((data[offset + 5].toLong() and 255) shl 40) or
                    ((data[offset + 7].toLong() and 255) shl 56)
        }

        /**
         * Parses the message at start, then keeps going while the next varint equals tag, so a run
         * of entries for the same field is added to target in order. Each message comes from
         * parser.newInstance(), is filled by parseLengthDelimited, and is passed to parser.makeImmutable before it is
         * added. The caller must already have consumed the first tag.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseRepeatedMessage(parser: Schema, tag: Int, data: ByteArray, start: Int, limit: Int, target: ProtobufList, registers: Registers): Int {
            val msg = parser.newInstance()
            var offset = parseLengthDelimited(msg, parser, data, start, limit, registers)
            parser.makeImmutable(msg)
            registers.object1 = msg
            target.add(msg)
            while (offset < limit) {
                val pos = readVarint32(data, offset, registers)
                // Returning offset instead of pos leaves the different tag unread, so the caller
                // reads it again.
                if (tag != registers.int1) return offset
                val m = parser.newInstance()
                offset = parseLengthDelimited(m, parser, data, pos, limit, registers)
                parser.makeImmutable(m)
                registers.object1 = m
                target.add(m)
            }
            return offset
        }

        /**
         * Stores one field into target according to the wire type in the low three bits of tag: 0
         * is a varint, 1 eight little-endian bytes, 2 length-delimited bytes, 3 a group, and 5
         * four little-endian bytes. Wire types 4, 6 and 7, and field number 0, throw InvalidProtocolBufferException.invalidTag(). For
         * example, tag 0x1A is field 3 with wire type 2.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseField(tag: Int, data: ByteArray, start: Int, limit: Int, target: UnknownFieldSetLite, registers: Registers): Int {
            val im = tag ushr 3
            if (im != 0) {
                when (tag and 7) {
                    0 -> {
                        val end = readVarint64(data, start, registers)
                        target.storeField(tag, registers.long1)
                        return end
                    }
                    1 -> {
                        target.storeField(tag, readLittleEndianLong(data, start))
                        return start + 8
                    }
                    2 -> {
                        val u = readVarint32(data, start, registers)
                        val len = registers.int1
                        if (len < 0) throw InvalidProtocolBufferException.negativeSize()
                        if (len > data.size - u) throw InvalidProtocolBufferException.truncatedMessage()
                        if (len == 0) {
                            target.storeField(tag, com.google.protobuf.ByteString.EMPTY)
                        } else {
                            target.storeField(tag, com.google.protobuf.ByteString.copyFrom(data, u, len))
                        }
                        return u + len
                    }
                    3 -> {
                        val group = UnknownFieldSetLite.newInstance()
                        // The closing tag has the same field number with wire type 4. For example,
                        // group tag 0x1B, which is field 3, ends at 0x1C.
                        val end = (im shl 3) or 4
                        val depth = registers.recursionDepth + 1
                        registers.recursionDepth = depth
                        if (depth >= 100) {
                            throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                        }
                        var endTag = 0
                        var pos = start
                        // Nested fields are parsed into group until the closing tag appears. If
                        // the bytes run out first, endTag differs from end, and InvalidProtocolBufferException.parseFailure() is thrown
                        // after the depth has been lowered.
                        while (pos < limit) {
                            pos = readVarint32(data, pos, registers)
                            val nextTag = registers.int1
                            endTag = nextTag
                            if (end == nextTag) break
                            pos = parseField(nextTag, data, pos, limit, group, registers)
                        }
                        registers.recursionDepth--
                        if (pos > limit || endTag != end) throw InvalidProtocolBufferException.parseFailure()
                        target.storeField(tag, group)
                        return pos
                    }
                    5 -> {
                        target.storeField(tag, readLittleEndianInt(data, start))
                        return start + 4
                    }
                    else -> throw InvalidProtocolBufferException.invalidTag()
                }
            } else {
                throw InvalidProtocolBufferException.invalidTag()
            }
        }

        /**
         * Continues a varint whose first byte had its top bit set. Each further byte adds 7 bits,
         * at shifts 7, 14, 21 and 28, until a byte with its top bit clear is read. The value goes
         * to registers.int1, and the return value is the offset after the last byte read. The fifth
         * byte is added whole at shift 28, so its upper bits fall off the 32-bit Int; for example,
         * FF FF FF FF 0F decodes to -1.
         */
        @JvmStatic
        fun readVarint32Slow(firstByte: Int, data: ByteArray, start: Int, registers: Registers): Int {
            var result = firstByte and 127
            var offset = start + 1
            var cur = data[start].toInt()
            if (cur >= 0) {
                registers.int1 = result or (cur shl 7)
                return offset
            }
            result = result or ((cur and 127) shl 7)
            cur = offset + 1
            var nextByte = data[offset].toInt()
            if (nextByte >= 0) {
                registers.int1 = result or (nextByte shl 14)
                return cur
            }
            result = result or ((nextByte and 127) shl 14)
            offset = cur + 1
            nextByte = data[cur].toInt()
            if (nextByte >= 0) {
                registers.int1 = result or (nextByte shl 21)
                return offset
            }
            result = result or ((nextByte and 127) shl 21)
            cur = offset + 1
            nextByte = data[offset].toInt()
            result = result or (nextByte shl 28)
            if (nextByte < 0) {
                // Skip the remaining bytes of an over-long varint.
                while (true) {
                    offset = cur + 1
                    if (data[cur] >= 0) {
                        cur = offset
                        break
                    }
                    cur = offset
                }
            }
            registers.int1 = result
            return cur
        }

        /**
         * The fast path covers one-byte values from 0 to 127. Longer values go to readVarint32Slow
         * with the first byte already consumed. Either way, the value is left in registers.int1 and
         * the offset after it is returned.
         */
        @JvmStatic
        fun readVarint32(data: ByteArray, start: Int, registers: Registers): Int {
            val newOffset = start + 1
            val b0 = data[start].toInt()
            if (b0 >= 0) {
                registers.int1 = b0
                return newOffset
            } else {
                return readVarint32Slow(b0, data, newOffset, registers)
            }
        }

        /**
         * Adds the varint at start to target, then reads another value each time the next varint
         * equals tag. On any other tag it returns that tag's offset so the caller reads it. target
         * must be an IntArrayList, or the cast throws.
         */
        @JvmStatic
        fun parseRepeatedVarint32(tag: Int, data: ByteArray, start: Int, limit: Int, target: ProtobufList, registers: Registers): Int {
            val targetInt = target as com.google.crypto.tink.shaded.protobuf.IntArrayList
            var offset = readVarint32(data, start, registers)
            targetInt.addInt(registers.int1)
            while (offset < limit) {
                val next = readVarint32(data, offset, registers)
                if (tag != registers.int1) return offset
                offset = readVarint32(data, next, registers)
                targetInt.addInt(registers.int1)
            }
            return offset
        }

        /**
         * Uses the same scheme for 64-bit values, storing the result in registers.long1, 7 bits per
         * byte until a byte has its top bit clear. For example, AC 02 gives 0x2C or (2 shl 7) =
         * 300.
         */
        @JvmStatic
        fun readVarint64(data: ByteArray, start: Int, registers: Registers): Int {
            var newOffset = start + 1
            val b0 = data[start].toLong()
            if (b0 >= 0) {
                registers.long1 = b0
                return newOffset
            }
            newOffset = start + 2
            var b1 = data[newOffset - 1].toInt()
            var result = (b0 and 0x7f.toLong()) or ((b1.toLong() and 0x7f) shl 7)
            var shift = 7
            while (b1 < 0) {
                b1 = data[newOffset].toInt()
                result = result or ((b1.toLong() and 0x7f) shl (shift + 7))
                shift += 7
                newOffset++
            }
            registers.long1 = result
            return newOffset
        }

        /**
         * Structural equality for nested data. Matching primitive arrays compare by content,
         * double and float arrays compare element by element with doubleEquals and floatEquals,
         * and object arrays and lists recurse element by element. Maps find every entry of first
         * among second's entries using deep key equality. Different container kinds, such as an
         * Array and a List with the same elements, reach == and are unequal. Its hash partner is
         * deepHashCode.
         */
        @JvmStatic
        fun deepEquals(first: Any?, second: Any?): Boolean {
            if (first === second) return true
            if (first == null || second == null) return false
            if (first is ByteArray && second is ByteArray) return first.contentEquals(second)
            if (first is IntArray && second is IntArray) return first.contentEquals(second)
            if (first is LongArray && second is LongArray) return first.contentEquals(second)
            if (first is DoubleArray && second is DoubleArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!doubleEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is FloatArray && second is FloatArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!floatEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is Array<*> && second is Array<*>) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!deepEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is List<*> && second is List<*>) {
                if (first.size != second.size) return false
                val iterator = first.iterator()
                val otherIterator = second.iterator()
                // Both iterators advance together, and the size check above makes them run out at
                // the same time.
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!deepEquals(iterator.next(), otherIterator.next())) return false
                }
                return true
            }
            if (first is Map<*, *> && second is Map<*, *>) {
                // A key in first with no deep-equal key in second, or whose first deep-equal key
                // maps to a different value, makes the maps unequal. For example, a map keyed by
                // intArrayOf(1) equals another keyed by a separate intArrayOf(1) when their values
                // match.
                if (first.size != second.size) return false
                for (entry in first.entries) {
                    val key = entry.key
                    val iterator = second.entries.iterator()
                    var match: Map.Entry<*, *>
                    do {
                        if (!iterator.hasNext()) return false
                        match = iterator.next()
                    } while (!deepEquals(key, match.key))
                    if (!deepEquals(entry.value, match.value)) return false
                }
                return true
            }
            if (first is Double && second is Double) return doubleEquals(first, second)
            if (first is Float && second is Float) return floatEquals(first, second)
            return first == second
        }

        /**
         * Has the same structure and results as deepEquals, but uses doublesEqual and floatsEqual
         * for its numeric leaves. valuesDeepHash is its hash partner.
         */
        @JvmStatic
        fun valuesDeepEqual(first: Any?, second: Any?): Boolean {
            if (first === second) return true
            if (first == null || second == null) return false
            if (first is ByteArray && second is ByteArray) return first.contentEquals(second)
            if (first is IntArray && second is IntArray) return first.contentEquals(second)
            if (first is LongArray && second is LongArray) return first.contentEquals(second)
            if (first is DoubleArray && second is DoubleArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!doublesEqual(first[i], second[i])) return false
                }
                return true
            }
            if (first is FloatArray && second is FloatArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!floatsEqual(first[i], second[i])) return false
                }
                return true
            }
            if (first is Array<*> && second is Array<*>) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!valuesDeepEqual(first[i], second[i])) return false
                }
                return true
            }
            if (first is List<*> && second is List<*>) {
                if (first.size != second.size) return false
                val iterator = first.iterator()
                val otherIterator = second.iterator()
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!valuesDeepEqual(iterator.next(), otherIterator.next())) return false
                }
                return true
            }
            if (first is Map<*, *> && second is Map<*, *>) {
                if (first.size != second.size) return false
                for (entry in first.entries) {
                    val key = entry.key
                    val iterator = second.entries.iterator()
                    var match: Map.Entry<*, *>
                    do {
                        if (!iterator.hasNext()) return false
                        match = iterator.next()
                    } while (!valuesDeepEqual(key, match.key))
                    if (!valuesDeepEqual(entry.value, match.value)) return false
                }
                return true
            }
            if (first is Double && second is Double) return doublesEqual(first, second)
            if (first is Float && second is Float) return floatsEqual(first, second)
            return first == second
        }

        /**
         * Has the same structure and results as deepEquals, but uses doubleContentEquals and
         * floatContentEquals for its numeric leaves. contentDeepHashCode is its hash partner.
         */
        @JvmStatic
        fun contentDeepEquals(first: Any?, second: Any?): Boolean {
            if (first === second) return true
            if (first == null || second == null) return false
            if (first is ByteArray && second is ByteArray) return first.contentEquals(second)
            if (first is IntArray && second is IntArray) return first.contentEquals(second)
            if (first is LongArray && second is LongArray) return first.contentEquals(second)
            if (first is DoubleArray && second is DoubleArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!doubleContentEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is FloatArray && second is FloatArray) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!floatContentEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is Array<*> && second is Array<*>) {
                if (first.size != second.size) return false
                for (i in first.indices) {
                    if (!contentDeepEquals(first[i], second[i])) return false
                }
                return true
            }
            if (first is List<*> && second is List<*>) {
                if (first.size != second.size) return false
                val iterator = first.iterator()
                val otherIterator = second.iterator()
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!contentDeepEquals(iterator.next(), otherIterator.next())) return false
                }
                return true
            }
            if (first is Map<*, *> && second is Map<*, *>) {
                if (first.size != second.size) return false
                for (entry in first.entries) {
                    val key = entry.key
                    val iterator = second.entries.iterator()
                    var match: Map.Entry<*, *>
                    do {
                        if (!iterator.hasNext()) return false
                        match = iterator.next()
                    } while (!contentDeepEquals(key, match.key))
                    if (!contentDeepEquals(entry.value, match.value)) return false
                }
                return true
            }
            if (first is Double && second is Double) return doubleContentEquals(first, second)
            if (first is Float && second is Float) return floatContentEquals(first, second)
            return first == second
        }

        /**
         * The hash partner of valuesDeepEqual, built the same way as deepHashCode. The same input
         * gives the same number, including the map term (key * 31) xor value summed over all
         * entries.
         */
        @JvmStatic
        fun valuesDeepHash(obj: Any?): Int {
            if (obj == null) return 0
            if (obj is ByteArray) return obj.contentHashCode()
            if (obj is IntArray) return obj.contentHashCode()
            if (obj is LongArray) return obj.contentHashCode()
            if (obj is DoubleArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Double.hashCode(if (value == 0.0) 0.0 else value)
                }
                return result
            }
            if (obj is FloatArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Float.hashCode(if (value == 0f) 0f else value)
                }
                return result
            }
            if (obj is Array<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + valuesDeepHash(value)
                }
                return result
            }
            if (obj is List<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + valuesDeepHash(value)
                }
                return result
            }
            if (obj is Map<*, *>) {
                var result = 0
                for ((key, value) in obj.entries) {
                    result += valuesDeepHash(key) * 31 xor valuesDeepHash(value)
                }
                return result
            }
            if (obj is Double) {
                val doubleValue: Double = obj
                // For example, -0.0 is folded to 0.0 here, whose bits are all zero, so its hash is
                // 0, the same as for 0.0.
                val bits = java.lang.Double.doubleToLongBits(if (doubleValue != 0.0) doubleValue else 0.0)
                return (bits xor bits.ushr(32)).toInt()
            }
            if (obj is Float) {
                val floatValue: Float = obj
                return java.lang.Float.floatToIntBits(if (floatValue != 0.0f) floatValue else 0.0f)
            }
            return obj.hashCode()
        }

        /**
         * The hash partner of contentDeepEquals. It uses the same formulas as deepHashCode, so any
         * value gets the same number from either method.
         */
        @JvmStatic
        fun contentDeepHashCode(obj: Any?): Int {
            if (obj == null) return 0
            if (obj is ByteArray) return obj.contentHashCode()
            if (obj is IntArray) return obj.contentHashCode()
            if (obj is LongArray) return obj.contentHashCode()
            if (obj is DoubleArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Double.hashCode(if (value == 0.0) 0.0 else value)
                }
                return result
            }
            if (obj is FloatArray) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + java.lang.Float.hashCode(if (value == 0f) 0f else value)
                }
                return result
            }
            if (obj is Array<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + contentDeepHashCode(value)
                }
                return result
            }
            if (obj is List<*>) {
                var result = 1
                for (value in obj) {
                    result = result * 31 + contentDeepHashCode(value)
                }
                return result
            }
            if (obj is Map<*, *>) {
                var result = 0
                for ((key, value) in obj.entries) {
                    result += contentDeepHashCode(key) * 31 xor contentDeepHashCode(value)
                }
                return result
            }
            if (obj is Double) {
                val doubleValue: Double = obj
                val bits = java.lang.Double.doubleToLongBits(if (doubleValue != 0.0) doubleValue else 0.0)
                return (bits xor bits.ushr(32)).toInt()
            }
            if (obj is Float) {
                val floatValue: Float = obj
                return java.lang.Float.floatToIntBits(if (floatValue != 0.0f) floatValue else 0.0f)
            }
            return obj.hashCode()
        }
    }

    /**
     * Subclasses supply these three abstract members. Nothing in the companion calls them.
     */
    abstract fun encodeInto(result: String?, dest: ByteArray?, arrayOffset: Int, destContentSize: Int): Int

    abstract fun sizeOf(sequence: ByteArray?, offset: Int, size: Int): Int

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeString(bytes: ByteArray?, offset: Int, size: Int): String?

    open fun buildClient(
        context: Context,
        looper: Looper,
        clientSettings: com.google.android.gms.common.internal.ClientSettings?,
        arg: Any?,
        callbacks: GoogleApiClient.ConnectionCallbacks?,
        connectionFailedListener: GoogleApiClient.OnConnectionFailedListener?
    ): Api.Client {
        // Casts the listener arguments to the internal ConnectionCallbacks and
        // OnConnectionFailedListener and forwards everything to createClient. A null listener
        // passes through, but a non-null listener of the wrong internal type throws
        // ClassCastException here.
        return createClient(context, looper, clientSettings, arg, callbacks as ConnectionCallbacks?, connectionFailedListener as OnConnectionFailedListener?)
    }

    open fun createClient(
        context: Context,
        looper: Looper,
        clientSettings: com.google.android.gms.common.internal.ClientSettings?,
        arg: Any?,
        callbacks: ConnectionCallbacks?,
        connectionFailedListener: OnConnectionFailedListener?
    ): Api.Client {
        // The default always throws, so a subclass must override createClient or buildClient
        // before either one is called.
        throw UnsupportedOperationException("buildClient must be implemented")
    }
}
