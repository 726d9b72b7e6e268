/*
 * Stands in for Firebase Messaging's blocking token fetch.
 */
package fcm;

public interface TokenSource {
    Object fetch() throws Exception;
}
