/*
 * Stands in for Firebase Messaging's intent handler (the service's handleIntent).
 */
package fcm;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
