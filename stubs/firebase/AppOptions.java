/*
 * Stands in for Firebase core's FirebaseOptions: the app's application id and project id.
 */
package firebase;

public class AppOptions {
    public final String applicationId;
    public final String projectId;

    public AppOptions(String applicationId, String projectId) {
        this.applicationId = applicationId;
        this.projectId = projectId;
    }
}
