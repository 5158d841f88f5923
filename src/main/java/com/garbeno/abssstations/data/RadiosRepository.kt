package com.garbeno.abssstations.data

import android.content.res.AssetManager
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.domain.Radio2

interface RadiosRepository {

    /**
     * forceUpdate defaults to false, so callers get cached data unless they ask for a remote
     * fetch.
     */
    suspend fun findById(id: Long, forceUpdate: Boolean = false): Resource<Radio2>
    suspend fun findAll(forceUpdate: Boolean = false): Resource<List<Radio2>>
    suspend fun delete(id: Long)
    suspend fun insert(radios: Array<Radio2>)
    suspend fun clear()
    suspend fun refreshAll():Resource<List<Radio2>>
    suspend fun loadFromAssets(manager: AssetManager):Resource<List<Radio2>>

    fun reset()
}
