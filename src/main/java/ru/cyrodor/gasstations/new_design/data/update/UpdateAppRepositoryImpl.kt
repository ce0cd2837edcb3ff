/*
 * Requests update data from a caller-given URL and maps the reply into UpdateAppData holding at
 * most one update: a mandatory one if the "unsupported" block qualifies, otherwise an advisory
 * one. Both blocks pass the same test: a build of 216 or more, or else a version at or above
 * 2.15.1. The advisory block must also carry a revision above the one stored in KeyStoreManager. A
 * failed request becomes Outcome.Failure with its throwable.
 */
package ru.cyrodor.gasstations.new_design.data.update

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.data.update.models.AdvisoryUpdateDto
import ru.cyrodor.gasstations.new_design.data.update.models.MandatoryUpdateDto
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.update.UpdateAppRepository
import ru.cyrodor.gasstations.new_design.domain.update.models.AdvisoryUpdate
import ru.cyrodor.gasstations.new_design.domain.update.models.MandatoryUpdate
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

internal class UpdateAppRepositoryImpl(private val service: UpdateAppService) : SuperRepository(),
    UpdateAppRepository {
    override suspend fun getUpdateAppData(url: String): Outcome<UpdateAppData> {
        return when (val response = requestRaw { service.getDataUpdateApp(url) }) {
            is ApiResponse.Success -> {
                val data = response.data
                with(data) {
                    // Mandatory takes precedence: a non-null result skips advisory handling
                    // entirely, including the dismissed-revision read. When neither block
                    // qualifies, the result is still Success with both fields null.
                    Outcome.Success(
                        mandatoryUpdate?.let { createMandatoryUpdate(it) }?.let { update ->
                            UpdateAppData(update, null)
                        } ?: UpdateAppData(
                            null, advisoryUpdate?.let { createAdvisoryUpdate(it) }
                        )
                    )
                }
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    // When the server gives a build number, it decides; otherwise the version string is compared.
    private fun createMandatoryUpdate(
        dto: MandatoryUpdateDto
    ): MandatoryUpdate? = dto.run {
        if (build != null) {
            if (build >= 216) {
                MandatoryUpdate(text ?: "")
            } else {
                null
            }
        } else {
            // With neither build nor version present, no mandatory update is produced.
            version?.let {
                if (isUnsupportedVersion(it)) {
                    MandatoryUpdate(text ?: "")
                } else {
                    null
                }
            }
        }
    }

    private fun createAdvisoryUpdate(
        dto: AdvisoryUpdateDto
    ): AdvisoryUpdate? {
        // The comparison is strict, so a revision equal to the stored one counts as dismissed:
        // with 5 stored, revision 5 gives null and revision 6 goes on to the build check.
        val versionDismissed = KeyStoreManager.dismissedUpdateAppRevision
        return dto.run {
            revision?.let { rev ->
                if (rev > versionDismissed) {
                    if (build != null) {
                        if (build >= 216) {
                            AdvisoryUpdate(revision, text ?: "")
                        } else {
                            null
                        }
                    } else {
                        version?.let { ver ->
                            if (isUnsupportedVersion(ver)) {
                                AdvisoryUpdate(revision, text ?: "")
                            } else {
                                null
                            }
                        }
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Compares part by part as numbers, padding the shorter list with zeros and reading
     * non-numeric parts as 0. Returns true when the server version is equal to or above 2.15.1;
     * for example, "2.16" wins at 16 > 15, while "2.15" becomes 2.15.0 and loses at 0 < 1.
     */
    private fun isUnsupportedVersion(serverVersion: String): Boolean {
        val serverParts = serverVersion.split('.').map { it.toIntOrNull() ?: 0 }
        val currentParts = "2.15.1".split('.').map { it.toIntOrNull() ?: 0 }
        val maxSize = maxOf(serverParts.size, currentParts.size)

        for (i in 0 until maxSize) {
            val serverPart = serverParts.getOrElse(i) { 0 }
            val currentPart = currentParts.getOrElse(i) { 0 }
            when {
                serverPart > currentPart -> return true
                serverPart < currentPart -> return false
            }
        }

        return true
    }
}
