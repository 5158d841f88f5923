/*
 * Stores each Radio as a row in radios plus rows in six related tables, and rebuilds the full
 * object on reads. Every operation runs inside db.withTransaction, so multi-table writes commit
 * together and reads see one consistent state. Read failures come back as Resource.Error instead
 * of being thrown.
 */
package com.garbeno.abssstations.data.local

import androidx.room.withTransaction
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.data.RadiosDataSource
import com.garbeno.abssstations.domain.Radio
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RadiosLocalDataSource(
    private val db: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RadiosDataSource {
    /**
     * Fills the radio's child lists in place, running up to six queries per radio. Email fields
     * are loaded only when a message config exists; otherwise messageConfig stays null.
     */
    private fun getAndApplyRadioDetails(radio: Radio) {
        radio.contacts = db.contactsDao.findByRadioId(radio.id)
        radio.streamingLinks = db.streamingLinkDao.findByRadioId(radio.id)
        radio.messageConfig = db.messageConfigDao.findByRadioId(radio.id)
        radio.messageConfig?.let {
            it.emailFields = db.emailFieldDao.findByEmailConfig(it.id)
        }
        radio.moreItems = db.moreItemDao.findByRadioId(radio.id)
        radio.appViews = db.appViewDao.findByRadioId(radio.id)
    }

    override suspend fun clear() {
        // Every table is emptied in one transaction.
        db.withTransaction {
            db.radioDao.clear()
            db.contactsDao.clear()
            db.streamingLinkDao.clear()
            db.messageConfigDao.clear()
            db.emailFieldDao.clear()
            db.appViewDao.clear()
            db.moreItemDao.clear()
        }
    }

    override suspend fun delete(radioId: Long) {
        db.withTransaction {
            db.radioDao.deleteById(radioId)
        }
    }

    override suspend fun findAll(): Resource<List<Radio>> = db.withTransaction {
        try {
            // Rows are sorted in memory by name, so the order of the query result does not matter.
            val radios = db.radioDao.findAll().sortedBy { it.name }
            radios.forEach {
                getAndApplyRadioDetails(it)
            }
            Resource.Success(radios)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun findById(radioId: Long): Resource<Radio> = db.withTransaction {
        try {
            val radio = db.radioDao.findById(radioId)
            // An unknown id gives Resource.Error with the id in its message, not a success holding
            // null.
            radio?.let {
                getAndApplyRadioDetails(radio)
                Resource.Success(it)
            } ?: kotlin.run {
                Resource.Error(Exception("Error finding radio with id: $radioId"))
            }
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun insert(vararg radios: Radio) {
        db.withTransaction {
            // Radios are written before their children, and each config before the email fields
            // that point to it by email_config_id. An empty list spreads to zero arguments and
            // inserts nothing.
            db.radioDao.insert(*radios)
            radios.forEach { radio ->
                db.contactsDao.insert(*radio.contacts.toTypedArray())
                db.streamingLinkDao.insert(*radio.streamingLinks.toTypedArray())
                db.appViewDao.insert(*radio.appViews.toTypedArray())
                db.moreItemDao.insert(*radio.moreItems.toTypedArray())
                radio.messageConfig?.let {
                    db.messageConfigDao.insert(it)
                    db.emailFieldDao.insert(*it.emailFields.toTypedArray())
                }
            }
        }
    }
}
