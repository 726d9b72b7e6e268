/*
 * Stands in for Firebase Messaging's Metadata: the default sender id is the project number inside
 * an application id of the form "1:<number>:android:<hash>".
 */
package messaging;

import firebase.AppInstance;

public final class MetadataHelper {
    private MetadataHelper() {
    }

    public static String senderIdOf(AppInstance app) {
        String applicationId = app.options.applicationId;
        if (!applicationId.startsWith("1:")) {
            return applicationId;
        }
        String[] parts = applicationId.split(":");
        if (parts.length < 2 || parts[1].isEmpty()) {
            return null;
        }
        return parts[1];
    }
}
