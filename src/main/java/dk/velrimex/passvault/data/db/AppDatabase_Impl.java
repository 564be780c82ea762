package dk.velrimex.passvault.data.db;

import android.content.Context;

import dao.DataDao;
import dao.DataDao_Impl;
import dao.SystemDataDao;
import dao.SystemDataDao_Impl;

import app.room.i_2;
import app.room.o_2;
import app.room.v_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation with two lazily created DAOs. Both DAO fields are volatile so the
 * unsynchronized first read in each getter sees a fully built instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile SystemDataDao_Impl _dao;

    public volatile DataDao_Impl _secondDao;

    @Override
    public final o_2 d() {
        // No shadow tables or views are declared; only the two entity tables are passed on.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o_2(this, _shadowTablesMap, _viewTables, "system_data_table", "data_table");
    }

    /**
     * The table definitions in a() and the expected columns in b() must describe the same schema.
     * Otherwise an open after creation fails validation.
     */
    @Override
    public final l1.c_2 e(final i_2 config) {
        // Creates the schema on first open and checks the existing tables against the entities
        final v_2 _openCallback = new v_2(config, new v_2.a_2() {
            @Override
            public final void a(final l1.b_2 _db) {
                final m1.a_2 _frameworkDb = (m1.a_2) _db;
                // IF NOT EXISTS keeps these statements harmless if a table is already present.
                _frameworkDb.r("CREATE TABLE IF NOT EXISTS `system_data_table` (`attribute` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`attribute`))");
                _frameworkDb.r("CREATE TABLE IF NOT EXISTS `data_table` (`system` TEXT, `username` TEXT, `password` TEXT, `note` TEXT, `url` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _frameworkDb.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row in room_master_table, which
                // is overwritten on each run.
                _frameworkDb.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '687cd2c33927e54db2f2587a0cce0499')");
            }

            // Checks each table's actual structure against the expected one and returns false with
            // an Expected/Found message on the first mismatch. data_table is not checked when
            // system_data_table already differs.
            @Override
            public final v_2.b_2 b(
                    final l1.b_2 _db) {
                final HashMap<String, k1.d_2.a_2> _columnsSystemDataTable = new HashMap<String, k1.d_2.a_2>(2);
                // attribute is the NOT NULL primary key of system_data_table; value is nullable.
                _columnsSystemDataTable.put("attribute", new k1.d_2.a_2("attribute", "TEXT", true, 1, null, 1));
                _columnsSystemDataTable.put("value", new k1.d_2.a_2("value", "TEXT", false, 0, null, 1));
                final HashSet<k1.d_2.b_2> _foreignKeysSystemDataTable = new HashSet<k1.d_2.b_2>(0);
                final HashSet<k1.d_2.d_3> _indicesSystemDataTable = new HashSet<k1.d_2.d_3>(0);
                final k1.d_2 _infoSystemDataTable = new k1.d_2("system_data_table", _columnsSystemDataTable, _foreignKeysSystemDataTable, _indicesSystemDataTable);
                final k1.d_2 _existingSystemDataTable = k1.d_2.a(_db, "system_data_table");
                if (!_infoSystemDataTable.equals(_existingSystemDataTable)) {
                    return new v_2.b_2(false, "system_data_table(dk.velrimex.passvault.data.db.entities.SystemData).\n"
                            + " Expected:\n" + _infoSystemDataTable + "\n"
                            + " Found:\n" + _existingSystemDataTable);
                }
                // Only uid is NOT NULL here. All text columns accept null, matching the CREATE
                // statement.
                final HashMap<String, k1.d_2.a_2> _columnsDataTable = new HashMap<String, k1.d_2.a_2>(6);
                _columnsDataTable.put("system", new k1.d_2.a_2("system", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("username", new k1.d_2.a_2("username", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("password", new k1.d_2.a_2("password", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("note", new k1.d_2.a_2("note", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("url", new k1.d_2.a_2("url", "TEXT", false, 0, null, 1));
                _columnsDataTable.put("uid", new k1.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
                final HashSet<k1.d_2.b_2> _foreignKeysDataTable = new HashSet<k1.d_2.b_2>(0);
                final HashSet<k1.d_2.d_3> _indicesDataTable = new HashSet<k1.d_2.d_3>(0);
                final k1.d_2 _infoDataTable = new k1.d_2("data_table", _columnsDataTable, _foreignKeysDataTable, _indicesDataTable);
                final k1.d_2 _existingDataTable = k1.d_2.a(_db, "data_table");
                if (!_infoDataTable.equals(_existingDataTable)) {
                    return new v_2.b_2(false, "data_table(dk.velrimex.passvault.data.db.entities.Data).\n"
                            + " Expected:\n" + _infoDataTable + "\n"
                            + " Found:\n" + _existingDataTable);
                }
                return new v_2.b_2(true, null);
            }
        });
        final Context _context = config.b;
        final String _name = config.c;
        // The context is required, while _name is passed on without a check.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new m1.b_2(_context, _name, _openCallback, false);
    }

    @Override
    public final List f() {
        // Returns an empty list on each call.
        return Arrays.asList(new j1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends j1.a_2>> g(
         ) {
        // A new empty set is returned on each call, so callers may modify it.
        return new HashSet<Class<? extends j1.a_2>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h(
         ) {
        // Both DAOs are registered with empty lists rather than being left out.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SystemDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(DataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SystemDataDao systemDataDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock ensures only one instance is ever created.
        if (_dao != null) {
            return _dao;
        } else {
            synchronized(this) {
                if(_dao == null) {
                    _dao = new SystemDataDao_Impl(this);
                }
                return _dao;
            }
        }
    }

    @Override
    public final DataDao dataDao() {
        // Same double-checked pattern as systemDataDao, guarded by the same lock on this.
        if (_secondDao != null) {
            return _secondDao;
        } else {
            synchronized(this) {
                if(_secondDao == null) {
                    _secondDao = new DataDao_Impl(this);
                }
                return _secondDao;
            }
        }
    }
}
