/*
 * Turns the callback-based radios API into suspending reads for one application. findAll waits for
 * the reply and maps it to domain radios. findById calls findAll and searches the whole list.
 * Failures come back as Resource.Error rather than being thrown.
 */
package com.garbeno.abssstations.data.remote

import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.data.RadiosDataSource
import com.garbeno.abssstations.data.remote.model.Radio as RemoteRadio
import com.garbeno.abssstations.data.remote.model.asDomainModel
import com.garbeno.abssstations.domain.Radio
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response

/**
 * Reads the radios of application [applicationId] from the radios API. The API only serves them,
 * so the writes are no-ops.
 */
class RadiosRemoteDataSource(private val applicationId: Long) : RadiosDataSource {

    /**
     * Every call fetches the list again; nothing is kept between calls. Whichever callback runs
     * resumes the waiting coroutine.
     */
    override suspend fun findAll(): Resource<List<Radio>> = suspendCancellableCoroutine { cont ->
        APIService.getApplication(applicationId, object : APICall<RadiosResponse, RemoteRadio> {
            override fun onSuccess(call: Call<RadiosResponse>, response: Response<RadiosResponse>, items: List<RemoteRadio>) {
                cont.resume(Resource.Success(items.map { it.asDomainModel() }))
            }

            override fun onFailure(call: Call<RadiosResponse>, t: Throwable) {
                cont.resume(Resource.Error(Exception(t)))
            }
        })
    }

    /**
     * A failed fetch passes through unchanged. A successful fetch that lacks the id becomes an
     * error; for example, a missing id 9 gives "Radio 9 not found".
     */
    override suspend fun findById(id: Long): Resource<Radio> =
        when (val all = findAll()) {
            is Resource.Success -> all.data.firstOrNull { it.id == id }?.let { Resource.Success(it) }
                ?: Resource.Error(Exception("Radio $id not found"))
            is Resource.Error -> all
        }

    override suspend fun delete(id: Long) {}

    override suspend fun insert(vararg radios: Radio) {}

    override suspend fun clear() {}
}
