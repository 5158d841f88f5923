/*
 * Room database declaring seven entity tables at schema version 1, with one DAO per table as an
 * abstract property that Room implements. RadiosLocalDataSource reaches every table through these
 * properties.
 */
package com.garbeno.abssstations.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.EmailField
import com.garbeno.abssstations.domain.MessageConfig
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.domain.Radio
import com.garbeno.abssstations.domain.RadioContact
import com.garbeno.abssstations.domain.StreamingLink

/**
 * DateTypeConverter applies to the whole database, so every entity and DAO can use the types it
 * converts.
 */
@TypeConverters(DateTypeConverter::class)
@Database(
    entities = [
        Radio::class,
        RadioContact::class,
        StreamingLink::class,
        MessageConfig::class,
        EmailField::class,
        AppView::class,
        MoreItem::class
    ], version = 1, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract val radioDao: RadioDao

    abstract val contactsDao: RadioContactDao

    abstract val streamingLinkDao: StreamingLinkDao

    abstract val messageConfigDao: MessageConfigDao

    abstract val emailFieldDao: EmailFieldDao

    abstract val appViewDao: AppViewDao

    abstract val moreItemDao: MoreItemDao

    companion object {
        @Volatile
        private var INSTANCE : AppDatabase ?= null
    }
}
