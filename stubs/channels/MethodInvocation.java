/*
 * Stand-in for Flutter's MethodCall: the method name and its arguments (also readable as the
 * shrunk y9.o_2 fields a and b).
 */
package channels;

public class MethodInvocation extends y9.o_2 {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        super(method, arguments);
        this.method = method;
        this.arguments = arguments;
    }
}
