/*
 * Flutter's BinaryMessenger and MessageCodec under their shrunk names, joined with the named
 * Pigeon stand-ins.
 */
package y9

typealias f_2 = messages.Messenger
typealias n_2 = messages.Codec
