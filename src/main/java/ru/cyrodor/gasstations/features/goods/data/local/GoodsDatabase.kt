/*
 * Gives the app one shared Room database for the goods tables, stored in a file in the application
 * context. getInstance builds it lazily, goodsDao gives access to it, and deleteDatabase closes it
 * and removes the file so the next getInstance starts fresh.
 */
package ru.cyrodor.gasstations.features.goods.data.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.features.goods.data.local.models.CategoryEntity
import ru.cyrodor.gasstations.features.goods.data.local.models.ProductEntity

@Database(
    version = 1,
    entities = [CategoryEntity::class, ProductEntity::class],
)
abstract class GoodsDatabase : RoomDatabase() {

    abstract fun goodsDao(): GoodsDao

    companion object {
        private const val PATH = "goods.sqlite"

        @Volatile
        private var instance: GoodsDatabase? = null

        fun getInstance(): GoodsDatabase {
            return instance ?: createInstance()
        }

        private fun createInstance(): GoodsDatabase {
            // The field is checked again inside the lock, so two threads racing past the first
            // check still build only one database.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val database = Room.databaseBuilder(
                    GSApplication.applicationContext(),
                    GoodsDatabase::class.java,
                    PATH,
                )
                    .enableMultiInstanceInvalidation()
                    .build()
                instance = database
                database
            }
        }

        /**
         * The field is cleared before the file is deleted, so a later getInstance builds a new,
         * empty database.
         */
        fun deleteDatabase() {
            instance?.close()
            instance = null
            GSApplication.applicationContext().deleteDatabase(PATH)
        }
    }

}
