/*
 * Suspending Room queries on the radios table, whose ids the other tables point to through their
 * radio_id columns.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garbeno.abssstations.domain.Radio

@Dao
abstract class RadioDao {
    /**
     * A radio with an id that is already stored replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg radios: Radio)

    @Query(value = "SELECT * FROM radios")
    abstract suspend fun findAll(): List<Radio>

    @Query(value = "SELECT * FROM radios WHERE id = :id")
    abstract suspend fun findById(id: Long): Radio?

    @Query(value = "DELETE FROM radios WHERE id = :id")
    abstract suspend fun deleteById(id: Long): Int

    /**
     * The delete runs in its own transaction, and it joins the outer transaction when called from
     * RadiosLocalDataSource.clear.
     */
    @Transaction
    @Query(value = "DELETE FROM radios")
    abstract suspend fun clear()
}
