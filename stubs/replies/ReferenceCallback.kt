/*
 * The Pigeon strong-reference reply callback, which is app.bridge.codec.RemoveReferenceFunction.
 */
package replies

typealias ReferenceCallback = app.bridge.codec.RemoveReferenceFunction
