/*
 * Blocking Room queries on the streamingLinks table that upsert links, find them by id or
 * radio_id, and delete all links or one radio's links.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.StreamingLink

@Dao
interface StreamingLinkDao {
    /**
     * REPLACE overwrites a link whose primary key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg streamingLinks: StreamingLink)

    @Query(value = "SELECT * FROM streamingLinks WHERE id = :id")
    fun findById(id: Long): StreamingLink?

    @Query("SELECT * FROm streamingLinks WHERE radio_id = :radioId")
    fun findByRadioId(radioId: Long): List<StreamingLink>

    @Query("DELETE FROM streamingLinks")
    fun clear()

    /**
     * Removes every link of one radio, and does nothing when that radio has none.
     */
    @Query("DELETE FROM streamingLinks WHERE radio_id = :radioId")
    fun deleteByRadioId(radioId: Long)
}
