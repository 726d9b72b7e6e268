/*
 * Update install through MainActivity's update channel. Tiny APKs are built with aapt and
 * signed (APK Signature Scheme v2) at run time, then served over HTTPS on 127.0.0.1:443 as
 * downloads.example (the surefire argLine's hosts file maps the name; the test trusts its own
 * certificate).
 */
package com.cydetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.res.android.ApkAssetsCache;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import io.flutter.embedding.engine.MethodChannelRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AutomationUpdateTest.ApkFileReader.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutomationUpdateTest {
    /**
     * The only prefix the refused cases leave accepted. Another host, an explicit :443 port and
     * another path are all refused.
     */
    private static final String BASE = "https://downloads.example/islamic/download/";
    private static final char[] PASS = "update-test".toCharArray();
    /**
     * Read by the server's handler thread while tests fill it, hence a concurrent map keyed by
     * request path.
     */
    private static final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * Static so they outlive a single test instance. server being null is what triggers the
     * one-time serve().
     */
    private static KeyStore keys;
    private static HttpsServer server;
    private MainActivity activity;

    /** A device maps the APK to check its signature; the JVM reads it instead. */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class ApkFileReader {
        /**
         * The shadowed data source, whose private file position and descriptor are read by
         * reflection.
         */
        @RealObject Object source;

        @Implementation
        protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size) throws Exception {
            ByteBuffer buffer = ByteBuffer.allocate(size);
            // The absolute file offset is the source's own start plus the requested offset.
            long start = ReflectionHelpers.<Long>getField(source, "mFilePosition") + offset;
            FileChannel file = new FileInputStream(ReflectionHelpers.<FileDescriptor>getField(source, "mFd")).getChannel();
            // Positional reads do not move the channel position and may return short counts. The
            // loop keeps reading until the buffer is full or end of file.
            while (buffer.hasRemaining() && file.read(buffer, start + buffer.position()) >= 0) {
            }
            // flip limits the buffer to the bytes actually read before the digester consumes them.
            ReflectionHelpers.callInstanceMethod(digester, "consume", ClassParameter.from(ByteBuffer.class, buffer.flip()));
        }
    }

    /** Once, from the first setup: the JDK's TLS must start without Conscrypt (it fails on binary-field curves). */
    private static void serve() throws Exception {
        File dir = Files.createTempDirectory("update-test").toFile();
        // Both entries go into one PKCS12 store. "app" signs the accepted APKs and the fake
        // installed package, while "other" signs the mismatching one. Both carry the
        // downloads.example name, and the same store serves as key and trust store, so the client
        // trusts whichever certificate the server presents.
        for (String alias : new String[]{"app", "other"}) {
            run(dir, System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", "keys.p12", "-storepass", new String(PASS),
                "-alias", alias, "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=downloads.example", "-ext", "san=dns:downloads.example");
        }
        keys = KeyStore.getInstance(new File(dir, "keys.p12"), PASS);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, PASS);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // The default factory makes the code under test, which uses HttpsURLConnection, trust this
        // context.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Port 443 lets URLs carry no port, matching BASE.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // The content length is the exact body size, so the client reads the APK bytes
            // unchanged.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // One APK per refusal reason: build 42 signed alike (also served under a wrong path),
        // build 40, another package name, and another signer.
        served.put("/islamic/download/my-soul-42.apk", apk(dir, "com.cydetec.islamic", 42, "app"));
        served.put("/other/my-soul-42.apk", served.get("/islamic/download/my-soul-42.apk"));
        served.put("/islamic/download/old.apk", apk(dir, "com.cydetec.islamic", 40, "app"));
        served.put("/islamic/download/other-package.apk", apk(dir, "com.example.other", 42, "app"));
        served.put("/islamic/download/other-signer.apk", apk(dir, "com.cydetec.islamic", 42, "other"));
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void installedBuild41() throws Exception {
        if (server == null) {
            serve();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageInfo installed = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // With build 41 installed, 42 counts as newer and 40 as older. The certificate is the one
        // apk() signs with for "app".
        installed.versionCode = 41;
        installed.signatures = new Signature[]{new Signature(keys.getCertificate("app").getEncoded())};
    }

    @Test
    public void installOpensTheInstallerForANewerBuildSignedAlike() throws Exception {
        MethodChannelRegistry.Reply reply = install(BASE + "my-soul-42.apk");

        assertEquals("success(null)", reply.toString());
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK is handed out through the app's content provider, with read permission granted
        // to the installer.
        assertEquals("content://com.cydetec.islamic.updates/updates/my-soul.apk", installer.getData().toString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(installer.getData())) {
            // What the provider returns must be byte for byte what the server sent.
            assertArrayEquals(served.get("/islamic/download/my-soul-42.apk"), in.readAllBytes());
        }
    }

    @Test
    public void refusesOtherAddressesVersionsPackagesAndSigners() throws Exception {
        Object[] refused = {"https://example.org/islamic/download/my-soul-42.apk", "https://downloads.example:443/islamic/download/my-soul-42.apk",
            "https://downloads.example/other/my-soul-42.apk", BASE + "old.apk", BASE + "other-package.apk", BASE + "other-signer.apk", 42};
        for (Object url : refused) {
            MethodChannelRegistry.Reply reply = install(url);

            // A String that fails any check answers "Failed requirement."; a non-string argument
            // is reported as null.
            assertEquals(url.toString(), "update_failed " + (url instanceof String ? "Failed requirement." : "Required value was null."),
                reply.code + " " + reply.message);
            assertNull(url.toString(), shadowOf(activity).getNextStartedActivity());
        }
    }

    private MethodChannelRegistry.Reply install(Object url) throws Exception {
        // Robolectric keeps each parsed APK by path; every download rewrites my-soul.apk, which a device reads afresh.
        ReflectionHelpers.<Map<ApkAssetsCache.Key, Long>>getStaticField(ApkAssetsCache.class, "cachedApkAssetsPtrs").keySet().removeIf(key -> key.path().endsWith("/my-soul.apk"));
        // send returns before the download ends. Joining the named worker for up to 30 seconds and
        // then idling the main looper lets the reply posted back to the main thread arrive before
        // replied is checked.
        MethodChannelRegistry.Reply reply = activity.getFlutterEngine().getMethodChannelRegistry().send("cydetec/update", "install", url);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("my-soul-update")) {
                thread.join(30_000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.replied);
        return reply;
    }

    private static void run(File dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        // On a non-zero exit the process output becomes the assertion message.
        assertEquals(new String(process.getInputStream().readAllBytes()), 0, process.waitFor());
    }

    /** A manifest-only APK from aapt, signed by the keystore entry signer. */
    private static byte[] apk(File dir, String packageName, int versionCode, String signer) throws Exception {
        // A manifest with hasCode false needs no dex. aapt resolves the android: attributes
        // against the framework resources given with -I.
        Files.writeString(new File(dir, "AndroidManifest.xml").toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
            + packageName + "\" android:versionCode=\"" + versionCode + "\"><application android:hasCode=\"false\"/></manifest>");
        run(dir, "aapt", "package", "-f", "-M", "AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "update.apk");
        return signV2(Files.readAllBytes(new File(dir, "update.apk").toPath()), (PrivateKey) keys.getKey(signer, PASS), (X509Certificate) keys.getCertificate(signer));
    }

    /** APK Signature Scheme v2, one ECDSA-SHA256 signer; the signing block goes before the central directory. */
    private static byte[] signV2(byte[] zip, PrivateKey key, X509Certificate cert) throws Exception {
        // Assumes no zip comment, so the end of central directory record is the last 22 bytes.
        // Offset 16 in that record holds the central directory start.
        int eocd = zip.length - 22;
        int centralDirectory = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        // The three regions that v2 digests: entries, central directory and end record. The end
        // record still holds the unshifted offset, which is what v2 expects when it digests that
        // record.
        byte[][] sections = {Arrays.copyOfRange(zip, 0, centralDirectory), Arrays.copyOfRange(zip, centralDirectory, eocd), Arrays.copyOfRange(zip, eocd, zip.length)};
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        ByteArrayOutputStream chunkDigests = new ByteArrayOutputStream();
        int chunks = 0;
        for (byte[] section : sections) {
            // Splits each region into 1 MiB chunks; a 1.5 MiB region would give two chunks, 1 MiB
            // and 0.5 MiB. Each chunk digest is SHA-256 over 0xa5, the chunk length as 4
            // little-endian bytes, and the chunk. digest() resets the instance between chunks. A
            // tiny APK gives one chunk per region, three in all.
            for (int offset = 0; offset < section.length; offset += 1 << 20, chunks++) {
                int length = Math.min(1 << 20, section.length - offset);
                sha256.update(cat(new byte[]{(byte) 0xa5}, le(length, 4)));
                sha256.update(section, offset, length);
                chunkDigests.writeBytes(sha256.digest());
            }
        }
        // The top-level digest is SHA-256 over 0x5a, the chunk count as 4 little-endian bytes, and
        // all chunk digests in order.
        byte[] digest = sha256.digest(cat(new byte[]{0x5a}, le(chunks, 4), chunkDigests.toByteArray()));
        // In APK Signature Scheme v2, algorithm ID 0x0201 is ECDSA with SHA2-256, matching
        // SHA256withECDSA below.
        byte[] algorithm = le(0x0201, 4);
        // Signed data holds length-prefixed sequences: one algorithm and digest pair, one
        // certificate, and no additional attributes.
        byte[] signedData = cat(lp(lp(cat(algorithm, lp(digest)))), lp(lp(cert.getEncoded())), lp(new byte[0]));
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(signedData);
        // One signer: signed data, its signature sequence and the public key, wrapped as the
        // signers sequence.
        byte[] signers = lp(lp(cat(lp(signedData), lp(lp(cat(algorithm, lp(signature.sign())))), lp(cert.getPublicKey().getEncoded()))));
        // The pair's 8-byte length covers the 4-byte ID plus the value. 0x7109871a is the v2
        // signature scheme block ID.
        byte[] pair = cat(le(4 + signers.length, 8), le(0x7109871a, 4), signers);
        // The size field counts everything after the leading size: the pair, the repeated 8-byte
        // size and the 16-byte magic, hence pair.length + 24.
        byte[] block = cat(le(pair.length + 24, 8), pair, le(pair.length + 24, 8), "APK Sig Block 42".getBytes());
        // The central directory now starts after the inserted block, so the end record's offset
        // moves forward by the block length.
        ByteBuffer.wrap(sections[2]).order(ByteOrder.LITTLE_ENDIAN).putInt(16, centralDirectory + block.length);
        return cat(sections[0], block, sections[1], sections[2]);
    }

    private static byte[] le(long value, int size) {
        // Writes 8 little-endian bytes and keeps the first size bytes, which are the low-order
        // ones. For example, 3 with size 4 gives 03 00 00 00.
        return Arrays.copyOf(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array(), size);
    }

    private static byte[] lp(byte[] bytes) {
        // A 4-byte little-endian length followed by the bytes, the framing used for every v2
        // field.
        return cat(le(bytes.length, 4), bytes);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
