/*
 * The geocode listener's reply callback, which is app.widget.FieldAccessor.
 */
package callbacks

typealias ReplyCallback = app.widget.FieldAccessor
