/*
 * Adds certificate pins for the production API host to an OkHttp pinner builder; the stage variant
 * returns the builder unchanged, with no pins.
 */
package ru.cyrodor.gasstations.network

import okhttp3.CertificatePinner
import ru.cyrodor.gasstations.network.models.ApiServer

fun CertificatePinner.Builder.addProdCertificates() =
    this.add(ApiServer.PROD.host,
            "sha256/hWxRkpvpS5FsxOhHwGVO7XBFTpFP05HkBH1jz3YVfbE=",
            "sha256/FHNpxv0VAfaOZ8cDilsERioPWxopyz0/lVEKUxZ1Dmo=")

fun CertificatePinner.Builder.addStageCertificates() = this
