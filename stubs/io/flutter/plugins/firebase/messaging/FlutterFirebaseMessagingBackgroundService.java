/*
 * Stands in for FlutterFire messaging's background service: flutterBackgroundExecutor is the
 * background executor, whose executeDartCallbackInBackgroundIsolate(intent, latch) hands a message
 * intent to the Dart isolate. With no engine, the intent waits in
 * a queue for Dart and the latch is released at once.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final FlutterFirebaseMessagingBackgroundService flutterBackgroundExecutor = new FlutterFirebaseMessagingBackgroundService();

    public final ConcurrentLinkedQueue<Intent> toDart = new ConcurrentLinkedQueue<>();

    public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
        toDart.add(intent);
        latch.countDown();
    }
}
