package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One input of a message form; type is "text", "email" or "phone".
 */
@Entity(tableName = "email_fields")
data class EmailField(
    @PrimaryKey val id: Long,
    val title: String?,
    val type: String?,
    @ColumnInfo(name = "mandatory") val isMandatory: Boolean,
    @ColumnInfo(name = "min_length") val minLength: Int,
    @ColumnInfo(name = "single_line") val isSingleLine: Boolean,
    val order: Int,
    @ColumnInfo(name = "param_name") val paramName: String?,
    @ColumnInfo(name = "config_id") val configId: Long
)
