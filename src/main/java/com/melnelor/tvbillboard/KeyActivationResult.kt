/*
 * Holds a key activation outcome; capacity and expiry stay null unless supplied.
 */
package com.melnelor.tvbillboard

data class KeyActivationResult(
    val isSuccess: Boolean,
    val message: String,
    val newMaxCapacity: Int? = null,
    val newExpiryDate: String? = null
)
