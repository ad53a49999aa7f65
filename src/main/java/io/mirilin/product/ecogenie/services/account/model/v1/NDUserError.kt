/*
 * Top-level Int constants naming error codes. As const val, each is inlined wherever it is used
 * and can serve as a when branch label.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

// All constants start with "4"

const val MISSING_PARAMETER = 40000
const val INVALID_PARAMETER = 40001
const val INCORRECT_CONFIRMATION_CODE_ERROR = 40306
const val DUPLICATED_USER_ERROR = 40305
const val ATTEMPT_LIMIT_EXCEEDED_SENT_MAIL_ERROR = 40314


const val UNAUTHORIZED = 40100
const val FORBIDDEN = 40300

const val WRONG_USER_INFO = 40301
const val INCORRECT_PACKAGE_NAME = 40303

const val NOT_FOUND = 40400

const val USER_NOT_FOUND = 40302
