/*
 * Stand-in for Flutter's FlutterEngine: no Dart VM, only the messenger that carries method calls
 * between the Dart side and the activity's channels.
 */
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final BinaryMessenger messenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }
}
