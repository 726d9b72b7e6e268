/*
 * geocoding_android's PigeonInternalInstanceManager under its shrunk name, joined with
 * geocoding.InstanceManager.
 */
package h4

typealias d_2 = geocoding.InstanceManager
