/*
 * Downloads an update APK from one fixed HTTPS location into the app cache, checks that it is a
 * newer build of the same package signed with the same certificates, then opens the system
 * installer for it. As a function object, invoke does the network and file work on the calling
 * thread. It posts the outcome to the UI thread through the callback: null on success, or the
 * caught exception. Any failed require or requireNotNull throws, which skips the install and
 * reports through that same path.
 */
package app.widget

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import app.ui.ResultCallback
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class ApkDownloader(
    private val url: String?,
    private val activity: Activity,
    private val onResult: ResultCallback,
) : () -> Unit {
    override fun invoke() {
        try {
            // A null url makes requireNotNull throw, so it is reported like any other failure.
            val source = URL(requireNotNull(url))
            // Only https to the one host is accepted, with no user info, no explicit port (-1
            // means none was given), and a path under the download prefix ending in .apk.
            require(
                source.protocol == "https" &&
                    source.host == "downloads.example" &&
                    source.userInfo == null &&
                    source.port == -1 &&
                    source.path.startsWith("/islamic/download/") &&
                    source.path.endsWith(".apk"),
            )
            val updateDir = File(activity.cacheDir, "updates").apply { mkdirs() }
            // Each run writes to the same file name, so an earlier download is overwritten.
            val target = File(updateDir, "my-soul.apk")
            (source.openConnection() as HttpsURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 45_000
                // Redirects are not followed, so a redirect returns a non-200 code and fails the
                // check below.
                instanceFollowRedirects = false
            }.run {
                try {
                    require(responseCode == HttpURLConnection.HTTP_OK)
                    inputStream.use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            var total = 0L
                            var read: Int
                            // read returns -1 at end of stream, and also stores the count before
                            // the comparison.
                            while (input.read(buffer).also { read = it } >= 0) {
                                // The total is checked before each chunk is written, so the file
                                // never exceeds the limit.
                                total += read
                                // Refuse downloads larger than 160 MiB
                                require(total <= 160L * 1024 * 1024)
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                } finally {
                    // Runs even when the status check or the copy throws.
                    disconnect()
                }
            }
            val packageManager = activity.packageManager
            val downloaded = requireNotNull(
                packageManager.getPackageArchiveInfo(
                    target.path,
                    PackageManager.GET_SIGNATURES,
                ),
            )
            val current = packageManager.getPackageInfo(
                activity.packageName,
                PackageManager.GET_SIGNATURES,
            )
            // The versionCode must be strictly higher, so the same version fails here.
            require(
                downloaded.packageName == current.packageName &&
                    downloaded.versionCode > current.versionCode,
            )
            // The update must be signed with exactly the installed app's signatures
            val currentSigners = requireNotNull(current.signatures).toSet()
            val nextSigners = downloaded.signatures?.toSet()
            // Set equality ignores order; a null downloaded set never equals, and an empty
            // installed set is rejected so two empty sets cannot match.
            require(currentSigners.isNotEmpty() && nextSigners == currentSigners)
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // covers the updates directory.
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.updates",
                target,
            )
            val installIntent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The installer is started before success is reported, both on the UI thread.
            activity.runOnUiThread { activity.startActivity(installIntent); onResult(null) }
        } catch (exception: Exception) {
            activity.runOnUiThread { onResult(exception) }
        }
    }
}
