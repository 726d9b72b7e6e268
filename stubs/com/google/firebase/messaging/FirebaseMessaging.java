/*
 * Stands in for Firebase Messaging's FirebaseMessaging: l() starts a token sync unless one is
 * already scheduled or running.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean syncScheduledOrRunning;

    public synchronized void l() {
        if (!syncScheduledOrRunning) {
            syncScheduledOrRunning = true;
        }
    }
}
