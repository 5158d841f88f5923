/*
 * Keeps radio stations behind one repository that reads from a remote source, writes what it
 * returns into a local store, and serves reads from an in-memory map keyed by id. Unforced reads
 * try the map first. Otherwise they fetch remotely, insert into the local store, then reload local
 * data and refill the map, so those paths return the local store's result. A companion factory
 * builds the Room database once and wires both sources to it.
 */
package com.garbeno.abssstations.data

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import androidx.room.Room
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.data.local.AppDatabase
import com.garbeno.abssstations.data.local.RadiosLocalDataSource
import com.garbeno.abssstations.data.remote.APIService
import com.garbeno.abssstations.data.remote.RadiosRemoteDataSource
import com.garbeno.abssstations.data.remote.RadiosResponse
import com.garbeno.abssstations.data.remote.model.asDomainModel
import com.garbeno.abssstations.domain.Radio
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultRadiosRepository(
    private val localDataSource: RadiosDataSource,
    private val remoteDataSource: RadiosDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RadiosRepository {

    /**
     * Null until the first radio is cached. Clearing empties it but leaves it non-null, and
     * findAll treats a non-null map as a valid cache.
     */
    private var cachedRadios: ConcurrentMap<Long, Radio>? = null

    /**
     * Creates the map on first use, then stores or replaces the radio under its id, so a duplicate
     * id keeps only the latest radio.
     */
    private fun cacheRadio(radio: Radio) {
        // Create if it doesn't exist.
        if (cachedRadios == null) {
            cachedRadios = ConcurrentHashMap()
        }
        cachedRadios?.put(radio.id, radio)
    }

    /**
     * Returns null both when the map was never created and when the id is absent.
     */
    private fun getRadioWithId(id: Long) = cachedRadios?.get(id)

    private fun refreshCache(radios: List<Radio>) {
        // When the map is still null this does nothing and cacheRadio creates it. With an empty
        // list and a null map, the map stays null.
        cachedRadios?.clear()
        radios.forEach {
            cacheRadio(it)
        }
    }

    companion object {
        /**
         * Shared by every repository, so the database is built only on the first call; later calls
         * reuse it and ignore their context.
         */
        @Volatile
        private var database: AppDatabase? = null

        @JvmStatic
        fun createRepository(applicationId: Long, context: Context): DefaultRadiosRepository {
            if (database == null) {
                // On a schema mismatch without a migration, Room drops and recreates the tables,
                // losing the stored radios.
                database = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database.db"
                ).fallbackToDestructiveMigration().build()
            }
            // Each call returns a new repository with its own empty cache, though all of them
            // share the database.
            return DefaultRadiosRepository(
                RadiosLocalDataSource(database!!),
                RadiosRemoteDataSource(applicationId)
            )
        }
    }

    override suspend fun delete(id: Long) {
        // Removing the radio from the cache too keeps a later unforced findById from returning the
        // deleted radio.
        cachedRadios?.remove(id)
        localDataSource.delete(id)
    }

    override suspend fun clear() {
        cachedRadios?.clear()
        localDataSource.clear()
    }

    override fun reset() {

    }


    /**
     * Writes only to the local store; the in-memory cache changes only when a later load refills
     * it.
     */
    override suspend fun insert(radios: Array<Radio>) {
        localDataSource.insert(*radios)
    }


    override suspend fun loadFromAssets(manager: AssetManager):Resource<List<Radio>> {
        return withContext(ioDispatcher) {
            try {
                val apiService = APIService.getInstance()
                val stringFromDataFile = apiService.getStringFromDataFile(manager)
                // Parses the asset text as a RadiosResponse and converts each network station to a
                // domain Radio; neither the cache nor the local store is touched.
                val radios = apiService.gson.fromJson(stringFromDataFile, RadiosResponse::class.java).radios.map { networkStation ->
                    networkStation.asDomainModel()
                }
                Resource.Success(radios)
            } catch (e: Exception) {
                // Any failure, such as a missing asset or malformed JSON, yields the same generic
                // error, and the original exception is discarded.
                Resource.Error(Exception("Error loading data from assets"))
            }
        }
    }

    override suspend fun refreshAll(): Resource<List<Radio>> {
        return withContext(ioDispatcher) {
            // The cache and local store are emptied once the remote source has answered, so the
            // result holds only what it supplies; when it fails, the stored stations stay.
            val remote = remoteDataSource.findAll()
            if (remote is Resource.Success) {
                clear()
                insert(remote.data.toTypedArray())
            }
            val local = localDataSource.findAll()
            if (local is Resource.Success) {
                refreshCache(local.data)
            }
            return@withContext local
        }
    }

    override suspend fun findById(id: Long, forceUpdate: Boolean): Resource<Radio> {
        return withContext(ioDispatcher) {
            if (!forceUpdate) {
                // Return the cached radio with the requested id, if any.
                val radio = getRadioWithId(id)
                if (radio != null) {
                    return@withContext Resource.Success(radio)
                }
            }

            // A remote error is ignored, and the stored copy, if any, is returned.
            if (forceUpdate) {
                when (val remote = remoteDataSource.findById(id)) {
                    is Resource.Success -> {
                        insert(arrayOf(remote.data))
                    }
                    is Resource.Error -> {}
                }
            }

            // An unforced cache miss reaches here without asking the remote source. For example,
            // findById(7) with 7 absent from the map reads only the local store and then caches
            // what it finds.
            val local = localDataSource.findById(id)
            if (local is Resource.Success) {
                cacheRadio(local.data)
            }
            return@withContext local

        }
    }

    override suspend fun findAll(forceUpdate: Boolean): Resource<List<Radio>> {
        return withContext(ioDispatcher) {
            if (!forceUpdate) {
                // An empty map still counts as a hit. Right after clear(), findAll() returns an
                // empty list without reading either source.
                cachedRadios?.run {
                    return@withContext Resource.Success(values.sortedBy { it.name })
                }
            }

                // Reached when forced or when no map exists yet, so the first unforced call also
                // goes to the network.
                val remote = remoteDataSource.findAll()
                if (remote is Resource.Success) {
                    // Whenever the network returns radios, refresh the database.

                    try {
                        insert(remote.data.toTypedArray())
                    }catch (e:Exception){
                        // Insert failures are logged and swallowed so the stored data can still be
                        // read and returned.
                        Log.e("coroutine", "Exception: " + e.message, e)
                    }
                }

                // Do in-memory cache update from the local data.
                val local = localDataSource.findAll()
                if (local is Resource.Success) {
                    refreshCache(local.data)
                }
                // Whatever the remote outcome, this returns the local store's result, and it is
                // not sorted by name the way the cached path is.
                return@withContext local
            }

    }

}
