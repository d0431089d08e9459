/*
 * Reports whether the device offers biometric authentication, picking one of three private
 * implementations by platform version. getInstance uses BiometricManager on Q and later,
 * FingerprintManager from M, and otherwise a checker whose answer is always false. Callers see
 * only the sealed base type, and hasBiometrics queries the system service again on every read.
 */
package com.calvelio.oneclick.common.passcodelock.kotlin

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

import androidx.core.os.BuildCompat

sealed class BiometricChecker {
    abstract val hasBiometrics: Boolean

    private class QBiometricChecker(
        private val biometricManager: BiometricManager
    ) : BiometricChecker() {

        /**
         * Enrolment is not required: a device with usable hardware but no enrolled biometric still
         * counts as having biometrics.
         */
        private val availableCodes =
            listOf(BiometricManager.BIOMETRIC_SUCCESS, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)

        override val hasBiometrics: Boolean
            get() = biometricManager.canAuthenticate() in availableCodes

        companion object {
            fun getInstance(context: Context): QBiometricChecker? {
                val biometricManager = context.getSystemService(BiometricManager::class.java) ?: return null
                return QBiometricChecker(biometricManager)
            }

        }
    }

    private class LegacyBiometricChecker(
        private val fingerprintManager: FingerprintManager
    ) : BiometricChecker() {

        /**
         * Only hardware presence is checked, not whether any fingerprint is enrolled.
         */
        override val hasBiometrics: Boolean
            get() = fingerprintManager.isHardwareDetected

        companion object {
            fun getInstance(context: Context): LegacyBiometricChecker? {
                val biometricManager = context.getSystemService(FingerprintManager::class.java) ?: return null
                return LegacyBiometricChecker(biometricManager)
            }
        }
    }

    private class DefaultBiometricChecker : BiometricChecker() {

        override val hasBiometrics: Boolean
            get() = false
    }

    companion object {

        /**
         * A null from either version-specific factory, such as getSystemService returning null on
         * Q, also ends in DefaultBiometricChecker.
         */
        fun getInstance(context: Context): BiometricChecker =
                when {
                    BuildCompat.isAtLeastQ() -> QBiometricChecker.getInstance(context)
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> LegacyBiometricChecker.getInstance(context)
                    else -> null
                } ?: DefaultBiometricChecker()
    }
}
