/*
 * Blocking Room queries on the appViews table that upsert rows, look them up by id or owning
 * radio_id, and delete all rows or one radio's rows.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.AppView

@Dao
interface AppViewDao {
    /**
     * REPLACE swaps out an existing row with the same primary key, so writing a radio again
     * refreshes its views instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg appViews: AppView)

    @Query(value = "SELECT * FROM appViews WHERE id = :id")
    fun findById(id: Long): AppView?

    @Query("SELECT * FROm appViews WHERE radio_id = :radioId")
    fun findByRadioId(radioId: Long): List<AppView>

    @Query("DELETE FROM appViews")
    fun clear()

    @Query("DELETE FROM appViews WHERE radio_id = :radioId")
    fun deleteByRadioId(radioId: Long)
}
