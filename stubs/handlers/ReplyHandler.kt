/*
 * The geocoding plugin's Pigeon reply handler (plugins.ReplyTask) under the name DispatchTask uses.
 */
package handlers

typealias ReplyHandler = plugins.ReplyTask
