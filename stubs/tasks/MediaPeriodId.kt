/*
 * DispatchTask's unqualified MediaPeriodId is the stand-in source.PeriodId.
 */
package tasks

typealias MediaPeriodId = source.PeriodId
