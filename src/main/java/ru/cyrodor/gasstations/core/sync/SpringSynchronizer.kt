/*
 * Fetches the full spring list from the repository and mirrors it into the local Room database.
 * performSync turns an error response into a thrown exception, which runCatching returns as a
 * failed Result. On success, saveSpring runs in one transaction. For each spring it updates or
 * inserts the row, replaces its impurities, and reconciles its photos by value and position. It
 * then deletes stored springs that are absent from the response.
 */
package ru.cyrodor.gasstations.core.sync

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.common.sync.RetryPolicy
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.models.spring.SpringImpurity
import ru.cyrodor.gasstations.models.spring.SpringPhoto
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SpringRepository

class SpringSynchronizer(
    private val springDatabase: SpringDatabase,
    private val repository: SpringRepository,
    isLoggable: Boolean,
    logger: Logger,
    syncStrategy: KeyStoreSyncStrategy,
    retryPolicy: RetryPolicy = DefaultRetryPolicy(),
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : BaseSynchronizer(isLoggable, logger, syncStrategy, retryPolicy, scope) {

    override val tag: String = this::class.java.simpleName

    /**
     * runCatching catches both the rethrown API error and any database exception, so callers get a
     * failed Result instead of an exception.
     */
    override suspend fun performSync(): Result<Unit> = runCatching {
        val response = repository.getSprings()
        when (response) {
            is ApiResponse.Success -> {
                val springs = response.data

                saveSpring(springs)

                log("Done sync. ${springs.size}")
            }

            is ApiResponse.Error -> {
                throw response.throwable
            }
        }
    }

    private suspend fun saveSpring(springs: Collection<Spring>) {
        springDatabase.withTransaction {
            val springDao = springDatabase.springDao()
            val springPhotoDao = springDatabase.springPhotoDao()
            val springImpurityDao = springDatabase.springImpurityDao()

            // Ids and photos are read once before the loop, so every update-or-insert choice and
            // photo diff uses the state at the start of the transaction.
            val springIds = springDao.getAllSpringIds()
            val allPhotos = springPhotoDao.getAllPhotos()

            springs.forEach { spring ->
                if (spring.id in springIds) {
                    springDao.update(spring)
                } else {
                    springDao.insert(spring)
                }
                // Impurities are replaced wholesale by deleting and then reinserting them; a null
                // list leaves the spring with none.
                springImpurityDao.deleteFor(spring.id)
                spring.impurities?.forEach { impurity ->
                    springImpurityDao.insert(SpringImpurity(spring.id, impurity))
                }
                val photos = allPhotos.filter { spring.id == it.springId }
                val responsePhotos = spring.photos ?: listOf()
                // A photo's ordinal is its index in the response list: for a response [a, b] with
                // b stored at ordinal 0, b is updated to 1 and a is inserted at 0.
                responsePhotos.forEachIndexed { index, photo ->
                    val springPhoto = photos.find { it.photo == photo }
                    if (springPhoto == null) {
                        springPhotoDao.insert(SpringPhoto(spring.id, photo, index))
                    } else {
                        if (springPhoto.ordinal != index) {
                            springPhoto.ordinal = index
                            springPhotoDao.update(springPhoto)
                        }
                    }
                }
                // Stored photos of this spring that no longer appear in the response are removed
                // by their row ids.
                val photoForDelete = photos.filterNot { responsePhotos.contains(it.photo) }
                if (photoForDelete.isNotEmpty()) {
                    springPhotoDao.deletePhotosWithIds(photoForDelete.map { it.id })
                }
            }
            // Runs after the loop, so only the ids just upserted are kept.
            springDao.deleteSpringsExceptIds(springs.map { it.id })
        }
    }
}
