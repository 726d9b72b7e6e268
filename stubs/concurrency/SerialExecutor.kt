/*
 * Stands in for Firebase Messaging's sync executor type: a plain ExecutorService.
 */
package concurrency

typealias SerialExecutor = java.util.concurrent.ExecutorService
