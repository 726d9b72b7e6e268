/*
 * Flutter's BasicMessageChannel under its shrunk name, joined with common.MessageChannel.
 */
package y0

typealias p0_2 = common.MessageChannel
