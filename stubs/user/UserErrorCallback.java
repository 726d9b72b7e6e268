/*
 * Stands in for Firebase Auth's callback that receives a request's failure status.
 */
package user;

public interface UserErrorCallback {
}
