package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable, so callers must handle a missing value instead of reading it as false
 * or zero.
 */
data class DownpaymentServiceStatus(

        /**
         * Whether the service is available or not
         */
        @JsonProperty("serviceAvailable")
        val serviceAvailable: Boolean?,

        /**
         * Whether or not the current user has an editable down-payment request
         */
        @JsonProperty("hasEditableDownPaymentRequest")
        val hasEditableDownPaymentRequest: Boolean?,

        /**
         * The ID of the current editable down-payment request (only present if one exists)
         */
        @JsonProperty("currentEditableDownPaymentRequestId")
        val currentEditableDownPaymentRequestId: Int?,

        /**
         * Whether or not the current user can create a new down-payment request
         */
        @JsonProperty("canRequestNewDownPayment")
        val canRequestNewDownPayment: Boolean?,

        /**
         * The minimum amount for a down-payment request
         */
        @JsonProperty("minimumAmount")
        val minimumAmount: Float?,

        /**
         * The maximum amount for a down-payment request
         */
        @JsonProperty("maximumAmount")
        val maximumAmount: Float?,

        /**
         * The user's associate remuneration payment mean
         */
        @JsonProperty("associatePaymentMean")
        val associatePaymentMean: DownpaymentRequestSubItem?,

        /**
         * Why a new down-payment request is denied, one of the companion constants
         */
        @JsonProperty("newDownPaymentRequestDeniedErrorCode")
        val newDownPaymentRequestDeniedErrorCode: Int?
) {
    /**
     * These are the values newDownPaymentRequestDeniedErrorCode can carry. Null, or any other
     * number, matches none of them.
     */
    companion object {
        const val TOO_MANY_REQUESTS = 1
        const val NO_PERMISSION = 2
        const val PAYMENT_BY_CHEQUE = 3
    }
}
