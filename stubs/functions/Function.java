/*
 * Stand-in for a library's one-argument function type, as XChaCha20Poly1305Serializer implements it.
 */
package functions;

public interface Function {
    Object apply(Object input);
}
