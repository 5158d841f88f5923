/*
 * Blocking Room queries on the moreItems table, keyed by primary id and grouped by radio_id, with
 * an upsert and bulk or per-radio deletes.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.MoreItem

@Dao
interface MoreItemDao {
    /**
     * Under REPLACE, an item whose id is already stored replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg moreItems: MoreItem)

    @Query(value = "SELECT * FROM moreItems WHERE id = :id")
    fun findById(id: Long): MoreItem?

    @Query("SELECT * FROm moreItems WHERE radio_id = :radioId")
    fun findByRadioId(radioId: Long): List<MoreItem>

    @Query("DELETE FROM moreItems")
    fun clear()

    @Query("DELETE FROM moreItems WHERE radio_id = :radioId")
    fun deleteByRadioId(radioId: Long)
}
