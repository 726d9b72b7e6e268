/*
 * Stand-in for Flutter's MethodChannel.Result as a declared type; callers cast it to
 * plugins.ResultCallback or b9.l_2.
 */
package channels;

public interface CallResult extends y9.q_2 {
}
