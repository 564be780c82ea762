/*
 * Implements the app's Room database over two tables, system_data_table and data_table.
 * createOpenHelper installs a RoomOpenHelper delegate that creates the tables and records the
 * schema identity hash. On each open, the delegate checks that the stored tables still match the
 * expected columns, and only then do the invalidation tracker and registered callbacks run. The
 * two DAO accessors build their implementations lazily on first use and then return the same
 * instance, and clearAllTables wipes both tables in one transaction before compacting the file.
 */
package dk.velrimex.passvault.data.db;

import android.content.Context;

import dao.DataDao;
import dao.DataDao_Impl;
import dao.SystemDataDao;
import dao.SystemDataDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The fields are volatile so that a DAO assigned inside the synchronized block is seen fully
     * built by threads that read it on the lock-free fast path in systemDataDao() and dataDao().
     */
    public volatile SystemDataDao_Impl _systemDataDao;

    public volatile DataDao_Impl _dataDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Change notifications cover exactly these two tables; the empty maps mean there are no
        // shadow tables and no views to track.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "system_data_table", "data_table");
    }

    /**
     * The table definitions in createAllTables() and the expected columns in onValidateSchema() must
     * describe the same schema.
     * Otherwise an open after creation fails validation.
     */
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Creates the schema on first open and checks the existing tables against the entities
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(final SupportSQLiteDatabase _db) {
                // attribute is the NOT NULL primary key, so each attribute name holds at most one
                // row, while value may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `system_data_table` (`attribute` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`attribute`))");
                // uid is assigned by SQLite, and AUTOINCREMENT means a uid freed by a delete is
                // not handed out again; every other column may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_table` (`system` TEXT, `username` TEXT, `password` TEXT, `note` TEXT, `url` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row in room_master_table, and its hash must
                // equal the one passed to RoomOpenHelper, or a later open treats the stored schema
                // as a different one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '687cd2c33927e54db2f2587a0cce0499')");
            }

            @Override
            public final void dropAllTables(final SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `system_data_table`");
                _db.execSQL("DROP TABLE IF EXISTS `data_table`");
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was registered; otherwise the callbacks run
                // in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase _db) {
                // The database handle is stored and the invalidation tracker is set up before the
                // callbacks run, so a callback's onOpen can already use both.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSystemDataTable = new HashMap<String, TableInfo.Column>(2);
                // Each Column gives the name, the type, whether it is NOT NULL, its position in
                // the primary key (0 for none), the default value and where it was defined;
                // attribute is NOT NULL and is key column 1.
                _columnsSystemDataTable.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 1, null, 1));
                _columnsSystemDataTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSystemDataTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSystemDataTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSystemDataTable = new TableInfo("system_data_table", _columnsSystemDataTable, _foreignKeysSystemDataTable, _indicesSystemDataTable);
                final TableInfo _existingSystemDataTable = TableInfo.read(_db, "system_data_table");
                // The expected table is compared with what TableInfo.read finds on disk; a
                // mismatch returns false with both descriptions in the message, and data_table is
                // never checked.
                if (!_infoSystemDataTable.equals(_existingSystemDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "system_data_table(dk.velrimex.passvault.data.db.entities.SystemData).\n"
                            + " Expected:\n" + _infoSystemDataTable + "\n"
                            + " Found:\n" + _existingSystemDataTable);
                }
                final HashMap<String, TableInfo.Column> _columnsDataTable = new HashMap<String, TableInfo.Column>(6);
                _columnsDataTable.put("system", new TableInfo.Column("system", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                // This matches uid INTEGER PRIMARY KEY NOT NULL from createAllTables: NOT NULL and
                // the first key column.
                _columnsDataTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataTable = new TableInfo("data_table", _columnsDataTable, _foreignKeysDataTable, _indicesDataTable);
                final TableInfo _existingDataTable = TableInfo.read(_db, "data_table");
                if (!_infoDataTable.equals(_existingDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_table(dk.velrimex.passvault.data.db.entities.Data).\n"
                            + " Expected:\n" + _infoDataTable + "\n"
                            + " Found:\n" + _existingDataTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "687cd2c33927e54db2f2587a0cce0499");
        final Context _context = config.context;
        final String _name = config.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory from the configuration builds the helper with this database's name and uses
        // the delegate above as its callback, so table creation and validation happen when the
        // helper opens the database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed for this
        // database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls both back together.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `system_data_table`");
            _db.execSQL("DELETE FROM `data_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, so they also run after a rollback; VACUUM
            // cannot run inside a transaction, so it is skipped while the connection is still in
            // one, such as when the caller holds an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
         ) {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters(
         ) {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs a type converter.
        _typeConvertersMap.put(SystemDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(DataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SystemDataDao systemDataDao() {
        // The fast path reads the volatile field without locking, and the second null check under
        // the lock stops two racing threads from each creating a DAO, so a single instance is
        // shared.
        if (_systemDataDao != null) {
            return _systemDataDao;
        } else {
            synchronized(this) {
                if(_systemDataDao == null) {
                    _systemDataDao = new SystemDataDao_Impl(this);
                }
                return _systemDataDao;
            }
        }
    }

    @Override
    public final DataDao dataDao() {
        // Uses the same double-checked creation as systemDataDao(), on the same lock held on this
        // database object.
        if (_dataDao != null) {
            return _dataDao;
        } else {
            synchronized(this) {
                if(_dataDao == null) {
                    _dataDao = new DataDao_Impl(this);
                }
                return _dataDao;
            }
        }
    }
}
