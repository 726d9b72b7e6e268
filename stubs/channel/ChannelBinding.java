/*
 * Stands in for a Flutter plugin binding type.
 */
package channel;

public class ChannelBinding {
}
