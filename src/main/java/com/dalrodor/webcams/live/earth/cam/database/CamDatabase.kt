package com.dalrodor.webcams.live.earth.cam.database

import android.app.Activity
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.CamDao

@Database(entities = [CameraData::class], version = 1, exportSchema = false)
abstract class CamDatabase : RoomDatabase() {

    // This abstract function provides access to the Data Access Object (DAO) for interacting with the database tables.
    abstract fun getCamDao(): CamDao

    // This companion object is used for creating a singleton instance of the database.
    companion object {
        // The `@Volatile` annotation ensures that changes to this variable are immediately visible to all threads.
        @Volatile
        private var INSTANCE: CamDatabase? = null

        /**
         * This function returns the single instance of the CamDatabase.
         * If the instance doesn't exist, it creates it inside a synchronized block.
         *
         * @param activity The activity context used to create the database.
         * @return The singleton CamDatabase instance.
         */
        fun getInstance(activity: Activity): CamDatabase {
            // The instance is created once and kept in INSTANCE, so later calls return the same
            // database. The application context is used so the database does not hold on to the
            // calling activity.
            return INSTANCE ?: synchronized(this){
                // fallbackToDestructiveMigration means a schema version change with no migration
                // drops and recreates the "all_database" file, so stored rows are lost.
                return INSTANCE ?: Room.databaseBuilder(
                    activity.applicationContext,
                    CamDatabase::class.java,
                    "all_database"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
