/*
 * Request states with string codes, converted from either the current RequestStatus or the older
 * RequestStatusOld enum.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.models.request.RequestStatusOld

enum class AnalyticRequestOpenState(val rawValue: String) {
    CREATED("created"),
    CLOSED("closed"),
    PROCESSING("processing"),
    /**
     * These two codes are snake_case, unlike the camelCase codes elsewhere.
     */
    INFO_REQUESTED("info_requested"),
    SOLUTION_PROPOSED("solution_proposed");

    companion object {
        /**
         * Exhaustive when without else: UNKNOWN yields null, every other status maps to the
         * same-named case.
         */
        fun from(requestStatus: RequestStatus): AnalyticRequestOpenState? {
            return when (requestStatus) {
                RequestStatus.UNKNOWN -> null
                RequestStatus.CREATED -> CREATED
                RequestStatus.CLOSED -> CLOSED
                RequestStatus.PROCESSING -> PROCESSING
                RequestStatus.INFO_REQUESTED -> INFO_REQUESTED
                RequestStatus.SOLUTION_PROPOSED -> SOLUTION_PROPOSED
            }
        }

        /**
         * The old status has only four cases, so INFO_REQUESTED and SOLUTION_PROPOSED never result
         * from this overload.
         */
        fun from(requestStatus: RequestStatusOld): AnalyticRequestOpenState? {
            return when (requestStatus) {
                RequestStatusOld.UNKNOWN -> null
                RequestStatusOld.CREATED -> CREATED
                RequestStatusOld.CLOSED -> CLOSED
                RequestStatusOld.PROCESSING -> PROCESSING
            }
        }
    }
}
