/*
 * Defines three license states, each carrying a fixed display label.
 */
package com.melnelor.tvbillboard

enum class LicenseStatus(val label: String) {
    ACTIVE("Aktif Lisans"),
    CANCEL_REQUESTED("İptal Talebi Alındı"),
    CANCELLED("İptal Edildi")
}
