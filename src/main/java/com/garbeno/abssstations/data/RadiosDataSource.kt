package com.garbeno.abssstations.data

import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.domain.Radio2

/**
 * Common contract for both the local store and the remote source.
 */
interface RadiosDataSource {
    suspend fun findById(id: Long): Resource<Radio2>
    suspend fun findAll(): Resource<List<Radio2>>
    suspend fun delete(id: Long)
    suspend fun insert(vararg radios: Radio2)
    suspend fun clear()
}
