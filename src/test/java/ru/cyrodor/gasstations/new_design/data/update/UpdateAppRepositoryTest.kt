/*
 * Checks how UpdateAppRepositoryImpl maps the version file's DTO into UpdateAppData for this
 * build. read wraps a fixed DTO in an UpdateAppService stub that always answers with success, so
 * only the mapping is exercised. mandatory and advisory each fill one part of the DTO. The cases
 * show three rules: a given build number decides by itself, a version is used only when the build
 * is absent, and an advisory update is dropped when its revision is not above the dismissed one or
 * when a mandatory update is present.
 */
package ru.cyrodor.gasstations.new_design.data.update

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.data.update.models.AdvisoryUpdateDto
import ru.cyrodor.gasstations.new_design.data.update.models.MandatoryUpdateDto
import ru.cyrodor.gasstations.new_design.data.update.models.UpdateAppDto
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.update.models.AdvisoryUpdate
import ru.cyrodor.gasstations.new_design.domain.update.models.MandatoryUpdate
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

/** Which update the version file asks for, for this build (216, version 2.15.1). */
@RunWith(RobolectricTestRunner::class)
class UpdateAppRepositoryTest {

    private fun read(dto: UpdateAppDto): UpdateAppData = runBlocking {
        val service = object : UpdateAppService {
            override suspend fun getDataUpdateApp(url: String) = Response.success(dto)
        }
        (UpdateAppRepositoryImpl(service).getUpdateAppData("gs/version.droid") as Outcome.Success).value
    }

    private fun mandatory(build: Int?, version: String?) = read(UpdateAppDto(MandatoryUpdateDto(build, version, "Обновите"), null)).mandatoryUpdate

    private fun advisory(build: Int?, version: String?, revision: Int?) =
        read(UpdateAppDto(null, AdvisoryUpdateDto(build, version, revision, "Новая версия"))).advisoryUpdate

    @Test
    fun mandatoryByBuildOrElseByVersion() {
        // The build decides alone: 216 gives the update despite version 1.0.0, and 215 gives none
        // despite 9.0.0.
        assertEquals(MandatoryUpdate("Обновите"), mandatory(216, "1.0.0"))
        assertEquals(null, mandatory(215, "9.0.0"))
        // Without a build the version decides: 2.15.1 and 2.16 ask for the update, 2.15.0 does
        // not, and with neither field there is none.
        assertEquals(MandatoryUpdate("Обновите"), mandatory(null, "2.15.1"))
        assertEquals(MandatoryUpdate("Обновите"), mandatory(null, "2.16"))
        assertEquals(null, mandatory(null, "2.15.0"))
        assertEquals(null, mandatory(null, null))
    }

    @Test
    fun advisoryUntilItsRevisionIsDismissedAndNeverBesideAMandatoryOne() {
        // With revision 2 dismissed, revision 3 shows and revision 2 does not. A missing revision
        // gives nothing, and so does build 200.
        KeyStoreManager.dismissedUpdateAppRevision = 2
        assertEquals(AdvisoryUpdate(3, "Новая версия"), advisory(216, null, 3))
        assertEquals(null, advisory(216, null, 2))
        assertEquals(null, advisory(200, null, 3))
        assertEquals(AdvisoryUpdate(3, "Новая версия"), advisory(null, "3.0", 3))
        assertEquals(null, advisory(216, null, null))

        // Both parts qualify on their own, yet the result keeps only the mandatory update.
        val both = read(UpdateAppDto(MandatoryUpdateDto(216, null, "Обновите"), AdvisoryUpdateDto(216, null, 3, "Новая версия")))
        assertEquals(UpdateAppData(MandatoryUpdate("Обновите"), null), both)
    }
}
