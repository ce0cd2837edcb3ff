package ru.cyrodor.gasstations.utilities

/**
 * Build environment identifiers, compared as plain strings.
 */
object TypeBuild {

    /**
     * Production environment
     */
    const val PROD = "prod"

    /**
     * Staging environment
     */
    const val STAGE = "staging"

    /**
     * Partner environment
     */
    const val PARTNER = "partner"
}
