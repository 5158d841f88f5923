/*
 * Declares the suspend operations each radio source offers: lookup by id, full listing, deletion,
 * batch insertion and clearing.
 */
package com.garbeno.abssstations.data

import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.domain.Radio

interface RadiosDataSource {
    suspend fun findById(id: Long): Resource<Radio>
    suspend fun findAll(): Resource<List<Radio>>
    suspend fun delete(id: Long)
    suspend fun insert(vararg radios: Radio)
    suspend fun clear()
}
