/*
 * Declares the repository callers use: reads with a forceUpdate flag that defaults to false,
 * writes, a full refresh, loading from an AssetManager, and a non-suspending reset.
 */
package com.garbeno.abssstations.data

import android.content.res.AssetManager
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.domain.Radio

interface RadiosRepository {

    suspend fun findById(id: Long, forceUpdate: Boolean = false): Resource<Radio>
    suspend fun findAll(forceUpdate: Boolean = false): Resource<List<Radio>>
    suspend fun delete(id: Long)
    suspend fun insert(radios: Array<Radio>)
    suspend fun clear()
    suspend fun refreshAll():Resource<List<Radio>>
    suspend fun loadFromAssets(manager: AssetManager):Resource<List<Radio>>

    fun reset()
}
