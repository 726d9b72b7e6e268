/*
 * Stands in for Firebase Installations' FirebaseInstallationsApi interface.
 */
package installations;

public interface InstallationsApi {
}
