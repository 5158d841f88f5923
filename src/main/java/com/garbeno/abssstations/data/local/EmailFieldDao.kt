/*
 * Blocking Room queries on the emailFields table, which groups rows by email_config_id rather than
 * by radio, with an upsert, lookups and deletes.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garbeno.abssstations.domain.EmailField

@Dao
interface EmailFieldDao {
    /**
     * A field whose primary key is already stored overwrites the old row under REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg emailFields: EmailField)

    @Query(value = "SELECT * FROM emailFields WHERE id = :id")
    fun findById(id: Long): EmailField?

    @Query("SELECT * FROm emailFields WHERE email_config_id = :configId")
    fun findByEmailConfig(configId: Long): List<EmailField>

    @Query("DELETE FROM emailFields")
    fun clear()

    @Query("DELETE FROM emailFields WHERE email_config_id = :configId")
    fun deleteByConfigId(configId: Long)
}
