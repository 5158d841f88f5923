/*
 * Blocking Room queries on the contacts table that store each radio's contacts under radio_id,
 * with a REPLACE upsert, lookups and deletes.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.RadioContact

@Dao
interface RadioContactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg contacts: RadioContact)

    /**
     * Gives null when no contact has this id.
     */
    @Query(value = "SELECT * FROM contacts WHERE id = :id")
    fun findById(id: Long): RadioContact?

    @Query("SELECT * FROm contacts WHERE radio_id = :radioId")
    fun findByRadioId(radioId: Long): List<RadioContact>

    @Query("DELETE FROM contacts")
    fun clear()

    @Query("DELETE FROM contacts WHERE radio_id = :radioId")
    fun deleteByRadioId(radioId: Long)
}
