/*
 * Holds a break within a MasterSchedule, with its start and end times kept as strings and a
 * deleted flag.
 */
package io.selrivan.model

data class RestTime(
    val id: Int,
    val masterSchedule: MasterSchedule,
    val startTime: String,
    val endTime: String,
    val isDeleted: Boolean
)
