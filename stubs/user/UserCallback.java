/*
 * Stands in for Firebase Auth's callback that receives the updated user of a request.
 */
package user;

public interface UserCallback {
}
