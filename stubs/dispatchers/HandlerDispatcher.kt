/*
 * kotlinx-coroutines-android's HandlerDispatcher under the name DispatchTask uses.
 */
package dispatchers

typealias HandlerDispatcher = kotlinx.coroutines.android.HandlerDispatcher
