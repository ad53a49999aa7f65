package io.mirilin.ecogenie.ui.devicesetup.data

import androidx.annotation.StringRes
import io.mirilin.ecogenie.feneecohome.R

/**
 * Result of an association step, with the message resource to show for it
 */
enum class AssociationResult(@StringRes val resultMessageId: Int)  {

    // General errors
    ERROR_DEFAULT(R.string.str_network_operation_fail),

    /**
     * Each constant carries only a string resource id; callers resolve it to text with a Context.
     */
    ERROR_400_INVALID_PARAMETER(R.string.str_error_invalid_parameter),

    ERROR_403_FROBIDDEN(R.string.str_error_forbidden),

    ERROR_404_RES_NOT_FOUND(R.string.str_error_resource_not_found),

    ERROR_422_MISSING_PARAMETER(R.string.str_error_missing_parameter),

    // Gateway lookup results
    GET_GATEWAYS_SUCCESS(R.string.str_response_success),

    /**
     * A lookup that succeeds but finds no gateway gets its own message, separate from
     * GET_GATEWAYS_SUCCESS.
     */
    GET_GATEWAYS_EMPTY(R.string.str_set_acc_associated_cube_not_found),

    // Device association results
    ASSOCIATE_SM_TIMEOUT(R.string.str_set_sm_fail),

    ASSOCIATE_SM_SUCCESS(R.string.str_set_sm_success)
}
