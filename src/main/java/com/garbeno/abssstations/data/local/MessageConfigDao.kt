/*
 * Blocking Room queries on the messageConfigs table, where each radio is read back as at most one
 * config through radio_id.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.MessageConfig

@Dao
interface MessageConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg messageConfigs: MessageConfig)

    /**
     * Gives null when no row has this id.
     */
    @Query(value = "SELECT * FROM messageConfigs WHERE id = :id")
    fun findById(id: Long): MessageConfig?

    @Query("SELECT * FROm messageConfigs WHERE radio_id = :radioId")
    fun findByRadioId(radioId: Long): MessageConfig?

    @Query("DELETE FROM messageConfigs")
    fun clear()

    @Query("DELETE FROM messageConfigs WHERE radio_id = :radioId")
    fun deleteByRadioId(radioId: Long)
}
