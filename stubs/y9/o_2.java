/*
 * Stand-in for Flutter's MethodCall under its shrunk name: a = method name, b = arguments.
 * channels.MethodInvocation extends it with the readable field names.
 */
package y9;

public class o_2 {
    public final String a;
    public final Object b;

    public o_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
