/*
 * Stands in for Firebase Messaging's FirebaseMessaging: startSyncIfNecessary() marks a token
 * sync as scheduled; the sync itself talks to Firebase servers and is not part of this stand-in.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean syncScheduledOrRunning;

    public synchronized void startSyncIfNecessary() {
        syncScheduledOrRunning = true;
    }
}
