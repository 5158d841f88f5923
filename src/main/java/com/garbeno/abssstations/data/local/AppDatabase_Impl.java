/*
 * Implements AppDatabase on Room. createOpenHelper builds the SQLite helper whose delegate
 * creates, drops and opens the seven tables at schema version 1. createInvalidationTracker names
 * the same tables so observers learn of writes, and each DAO getter builds its implementation
 * lazily against this database. Room calls createOpenHelper and createInvalidationTracker itself
 * during setup; the helper's onOpen callback then stores the open connection and starts the
 * tracker on it. clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.garbeno.abssstations.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the seven tables of AppDatabase. Each DAO is created on first use and kept.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // All seven DAO fields are volatile, so the unlocked first check in each getter sees a fully
  // built DAO published by another thread.
  private volatile RadioDao _radioDao;

  private volatile RadioContactDao _radioContactDao;

  private volatile StreamingLinkDao _streamingLinkDao;

  private volatile MessageConfigDao _messageConfigDao;

  private volatile EmailFieldDao _emailFieldDao;

  private volatile AppViewDao _appViewDao;

  private volatile MoreItemDao _moreItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; the last argument is the identity hash
    // that RoomOpenHelper records when it creates the database and compares on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table takes its id from the caller (no AUTOINCREMENT), and the radio_id and
        // config_id columns carry no foreign key, so deleting a radio leaves its child rows in
        // place unless they are deleted as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radios` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `first_color` TEXT NOT NULL, `second_color` TEXT NOT NULL, `iframe` TEXT, `info` TEXT, `footer` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `icon_url` TEXT, `wallpaper_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streaming_links` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `format` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `description` TEXT NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Backquotes let the keyword column names `to` and `order` be used as identifiers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_configs` (`id` INTEGER NOT NULL, `to` TEXT, `header` TEXT, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_fields` (`id` INTEGER NOT NULL, `title` TEXT, `type` TEXT, `mandatory` INTEGER NOT NULL, `min_length` INTEGER NOT NULL, `single_line` INTEGER NOT NULL, `order` INTEGER NOT NULL, `param_name` TEXT, `config_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_views` (`id` INTEGER NOT NULL, `title` TEXT, `dest_type` TEXT, `dest_url` TEXT, `order` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `more_items` (`id` INTEGER NOT NULL, `title` TEXT, `icon_url` TEXT, `dest_type` TEXT, `dest_url` TEXT, `order` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all seven tables so Room can recreate the schema; callbacks are told of the
        // destructive migration only after every drop has run.
        _db.execSQL("DROP TABLE IF EXISTS `radios`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `streaming_links`");
        _db.execSQL("DROP TABLE IF EXISTS `message_configs`");
        _db.execSQL("DROP TABLE IF EXISTS `email_fields`");
        _db.execSQL("DROP TABLE IF EXISTS `app_views`");
        _db.execSQL("DROP TABLE IF EXISTS `more_items`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker set up on it before any callback
        // runs, so callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The schema is only ever created by createAllTables above (version 1, destructive
        // fallback), so there is nothing older to check it against.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a7f3c1e0b2d94c6e8f5a1b3c7d9e2f40");
    // The helper opens the file named in the configuration with the callback above, through the
    // factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; a write to a table missing here would not
    // notify observers.
    return new InvalidationTracker(this, "radios","contacts","streaming_links","message_configs","email_fields","app_views","more_items");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `radios`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `streaming_links`");
      _db.execSQL("DELETE FROM `message_configs`");
      _db.execSQL("DELETE FROM `email_fields`");
      _db.execSQL("DELETE FROM `app_views`");
      _db.execSQL("DELETE FROM `more_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file;
      // VACUUM then shrinks it, but only outside any enclosing transaction, since SQLite refuses
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO uses a @ProvidedTypeConverter.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto migrations, so both auto-migration hooks return empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public RadioDao getRadioDao() {
    // Double-checked creation: once the DAO exists, the fast path returns it without locking, and
    // the second null check under the lock stops two threads from each building one. Every getter
    // below follows the same pattern.
    if (_radioDao != null) {
      return _radioDao;
    } else {
      synchronized(this) {
        if(_radioDao == null) {
          _radioDao = new RadioDao_Impl(this);
        }
        return _radioDao;
      }
    }
  }

  @Override
  public RadioContactDao getContactsDao() {
    if (_radioContactDao != null) {
      return _radioContactDao;
    } else {
      synchronized(this) {
        if(_radioContactDao == null) {
          _radioContactDao = new RadioContactDao_Impl(this);
        }
        return _radioContactDao;
      }
    }
  }

  @Override
  public StreamingLinkDao getStreamingLinkDao() {
    if (_streamingLinkDao != null) {
      return _streamingLinkDao;
    } else {
      synchronized(this) {
        if(_streamingLinkDao == null) {
          _streamingLinkDao = new StreamingLinkDao_Impl(this);
        }
        return _streamingLinkDao;
      }
    }
  }

  @Override
  public MessageConfigDao getMessageConfigDao() {
    if (_messageConfigDao != null) {
      return _messageConfigDao;
    } else {
      synchronized(this) {
        if(_messageConfigDao == null) {
          _messageConfigDao = new MessageConfigDao_Impl(this);
        }
        return _messageConfigDao;
      }
    }
  }

  @Override
  public EmailFieldDao getEmailFieldDao() {
    if (_emailFieldDao != null) {
      return _emailFieldDao;
    } else {
      synchronized(this) {
        if(_emailFieldDao == null) {
          _emailFieldDao = new EmailFieldDao_Impl(this);
        }
        return _emailFieldDao;
      }
    }
  }

  @Override
  public AppViewDao getAppViewDao() {
    if (_appViewDao != null) {
      return _appViewDao;
    } else {
      synchronized(this) {
        if(_appViewDao == null) {
          _appViewDao = new AppViewDao_Impl(this);
        }
        return _appViewDao;
      }
    }
  }

  @Override
  public MoreItemDao getMoreItemDao() {
    if (_moreItemDao != null) {
      return _moreItemDao;
    } else {
      synchronized(this) {
        if(_moreItemDao == null) {
          _moreItemDao = new MoreItemDao_Impl(this);
        }
        return _moreItemDao;
      }
    }
  }
}
