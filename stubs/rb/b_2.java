/*
 * Stand-in for an obfuscated kotlinx-coroutines type that is only passed along, never called.
 */
package rb;

public interface b_2 {
}
