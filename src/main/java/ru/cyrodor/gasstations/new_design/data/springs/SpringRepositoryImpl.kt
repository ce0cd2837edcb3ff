/*
 * Reads springs from SpringDao and converts each SpringFull into a domain Spring, either as a
 * single lookup wrapped in an Outcome or as observed lists. Database work and mapping run on
 * Dispatchers.IO. The shared mapper takes the date's time value, turns photo references into URL
 * strings through ApiFactory, and maps impurity statuses to the domain enum, with UNKNOWN becoming
 * null.
 */
package ru.cyrodor.gasstations.new_design.data.springs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.dao.SpringDao
import ru.cyrodor.gasstations.models.ImpurityStatus
import ru.cyrodor.gasstations.models.spring.SpringFull
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.SpringRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Impurity
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring

class SpringRepositoryImpl(
    private val springDao: SpringDao
) : SpringRepository {

    override suspend fun getSpringById(id: String): Outcome<Spring> = withContext(Dispatchers.IO) {
        try {
            // A missing row makes !! throw a NullPointerException, which the catch below turns
            // into Outcome.Failure along with any DAO or mapping error.
            Outcome.Success(springDao.getFullSpringById(id)!!.asSpring())
        }
        catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    /**
     * With transformLatest, a newer list cancels an emit that is still pending, so slow collectors
     * receive only the latest mapped list.
     */
    override fun getObservableSprings(): Flow<List<Spring>> = springDao.getObservableSprings()
        .transformLatest { springs -> emit(springs.map { it.asSpring() }) }
        .flowOn(Dispatchers.IO)

    /**
     * Builds the same pipeline as getObservableSprings, creating a new Flow on each property read.
     */
    override val observableGeoObjects: Flow<List<Spring>> get() = springDao.getObservableSprings()
        .transformLatest { springs -> emit(springs.map { it.asSpring() }) }
        .flowOn(Dispatchers.IO)

    private fun SpringFull.asSpring() =
        Spring(
            id = spring.id,
            latitude = spring.lat,
            longitude = spring.lon,
            address = spring.address,
            title = spring.title,
            date = spring.date.time,
            photos = photos.map { x -> ApiFactory.getGlideUrl(x.photo)?.toString() ?: "" },
            impurities = impurities.map {
                Impurity(
                    title = it.title,
                    concentration = it.concentration,
                    pdk = it.pdk,
                    status = when (it.indicationStatus) {
                        ImpurityStatus.NORMAL -> Impurity.Status.NORMAL
                        ImpurityStatus.WARNING -> Impurity.Status.WARNING
                        ImpurityStatus.CRITICAL -> Impurity.Status.CRITICAL
                        ImpurityStatus.UNKNOWN -> null
                    }
                )
            },
        )
}
