/*
 * Stands in for the geocoding plugin's Pigeon reply handler: decodes Dart's reply into the
 * callback's Result. A reply list of more than one element is (code, message, details) of a
 * GeocodingError, any other list is success, and no reply is a connection error on the channel
 * the kind names (8 removeStrongReference, 19 onError, 20 onGeocode).
 */
package plugins

import io.flutter.plugin.common.BasicMessageChannel
import geocoding.GeocodingError

class ReplyTask(val callback: (Any?) -> Any?, val kind: Int) : BasicMessageChannel.Reply {
    override fun reply(reply: Any?) {
        val result: Result<Unit> = if (reply is List<*>) {
            if (reply.size > 1) {
                Result.failure(GeocodingError(reply[0] as String, reply[1] as String?, reply[2]))
            } else {
                Result.success(Unit)
            }
        } else {
            Result.failure(GeocodingError("channel-error", "Unable to establish connection on channel: '${channel()}'.", ""))
        }
        callback(result)
    }

    private fun channel(): String = "dev.flutter.pigeon.geocoding_android." + when (kind) {
        8 -> "PigeonInternalInstanceManager.removeStrongReference"
        19 -> "GeocodeListener.onError"
        else -> "GeocodeListener.onGeocode"
    }
}
