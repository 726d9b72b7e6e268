/*
 * Serves several owners through one receiver class, with kind choosing both how target is cast and
 * what a broadcast does. Kinds 0 to 2 close something: the adhan playback service stops on screen
 * off, the wake activity finishes on the adhan-finished action, and the web view activity finishes
 * on its close action. Kind 3 turns the active network into a numeric code and passes it on with
 * target, and any other kind forwards the intent to target through
 * AudioCapabilities.getCapabilities. A kind that does not match its target fails with
 * ClassCastException on the first broadcast that reaches the cast.
 */
package app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import com.cydetec.app.AdhanPlaybackService
import com.cydetec.app.AdhanWakeActivity
import io.flutter.plugins.urllauncher.WebViewActivity

internal class WidgetBroadcastReceiver(
    private val target: Any,
    private val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                    val service = target as AdhanPlaybackService
                    service.finishPlayback("screen_off", null, null)
                }
            }
            1 -> {
                if (intent?.action == "com.cydetec.app.ADHAN_FINISHED") {
                    val activity = target as AdhanWakeActivity
                    activity.finishAndRemoveTask()
                }
            }
            2 -> {
                if ("close action" == intent!!.action) {
                    val webView = target as WebViewActivity
                    webView.finish()
                }
            }
            3 -> {
                val conState = target as NetworkTypeObserver
                val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Connection type code handed to the observer; stays 0 when it cannot be determined
                var networkState = 0

                if (conMgr != null) {
                    run {
                        // A SecurityException while reading the active network leaves the type unknown
                        val activeNetwork = try {
                            conMgr.activeNetworkInfo
                        } catch (ex: SecurityException) {
                            return@run
                        }

                        // No network info and a network that is present but not connected both
                        // give 1; for example, connected Wi-Fi gives 2 and LTE gives 5.
                        networkState = if (activeNetwork != null && activeNetwork.isConnected) {
                            when (activeNetwork.type) {
                                ConnectivityManager.TYPE_WIFI -> 2
                                ConnectivityManager.TYPE_WIMAX -> 5
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN,
                                ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                    // Mobile links are graded by subtype, and unlisted subtypes
                                    // fall to 6.
                                    when (activeNetwork.subtype) {
                                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA,
                                        TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                                        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
                                        TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                                        TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B,
                                        TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                        TelephonyManager.NETWORK_TYPE_LTE -> 5
                                        TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                        // NR gives 9 only when Util.SDK_INT is at least 29, otherwise
                                        // 0.
                                        TelephonyManager.NETWORK_TYPE_NR -> if (Util.SDK_INT >= 29) 9 else 0
                                        else -> 6
                                    }
                                }
                                else -> 8
                            }
                        } else {
                            1
                        }
                    }
                }

                // Code 5, which comes from WiMAX or LTE, goes to Api31.disambiguate5gNsa instead
                // when Util.SDK_INT is at least 31; every other result reaches updateNetworkType
                // together with the code.
                if (Util.SDK_INT >= 31 && networkState == 5) {
                    NetworkTypeObserver.Api31.disambiguate5gNsa(context, conState)
                } else {
                    NetworkTypeObserver.updateNetworkType(conState, networkState)
                }
            }
            else -> {
                // Sticky values replayed at registration are skipped, so only broadcasts sent
                // after registering reach the handler.
                if (!isInitialStickyBroadcast) {
                    val resultHandler = target as AudioCapabilitiesReceiver
                    resultHandler.onNewAudioCapabilities(AudioCapabilities.getCapabilities(context, intent, resultHandler.audioAttributes, resultHandler.routedDevice))
                }
            }
        }
    }
}
