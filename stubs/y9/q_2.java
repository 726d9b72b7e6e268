/*
 * Stand-in for Flutter's MethodChannel.Result under its shrunk name, as a declared type only;
 * the reply object is a plugins.ResultCallback and a b9.l_2.
 */
package y9;

public interface q_2 {
}
