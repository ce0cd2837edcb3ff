/*
 * Compile-time constants for the production server: the host that ApiServer.PROD uses and two
 * "sha256/" hash strings.
 */
package ru.cyrodor.gasstations.network.models

object ProdConstants {
    const val PROD_HOST = "api.gs.cyrodor.ru"

    const val PROD_CERTIFICATE_HASH_1 = "sha256/hWxRkpvpS5FsxOhHwGVO7XBFTpFP05HkBH1jz3YVfbE="
    const val PROD_CERTIFICATE_HASH_2 = "sha256/FHNpxv0VAfaOZ8cDilsERioPWxopyz0/lVEKUxZ1Dmo="
}
