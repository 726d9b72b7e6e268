/*
 * Stands in for a Flutter plugin's channel registry type.
 */
package channel;

public class ChannelRegistry {
}
