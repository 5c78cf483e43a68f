/*
 * Room DAO for saved cams: read all of them, look them up by exact title, insert with replace on a
 * key conflict, and delete by entity.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrodor.webcams.live.earth.cam.database.CameraData

/** Favourites in cam_table; CamDao_Impl is its hand-written implementation. */
@Dao
interface CamDao {
    @Query("SELECT * FROM cam_table")
    fun getAll(): List<CameraData>

    @Query("SELECT * FROM cam_table WHERE cTitle = :title")
    fun findByTitle(title: String): List<CameraData>

    /**
     * A cam whose key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cam: CameraData)

    @Delete
    fun delete(cam: CameraData)
}
