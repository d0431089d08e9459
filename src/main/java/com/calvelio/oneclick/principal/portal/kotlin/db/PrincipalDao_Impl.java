/*
 * Stores and reads one principal row, its embedded member columns, and the app_info and claim rows
 * linked to that member through member_id, on a Room database. Each write has a blocking form that
 * opens its own transaction and a suspending twin that runs the same steps through CoroutinesRoom.
 * Reads take only the first principal row, either as LiveData that re-runs when watched tables
 * change or as a direct call. The combined reads first collect the row's id, then load matching
 * apps and claims with chunked IN queries before building the result.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member;
import com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo;
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim;
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal;
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract queries of PrincipalDao over one RoomDatabase. Every method goes through
 * __db, and the three insertion adapters, the update adapter and the shared delete statement built
 * in the constructor are kept and reused for the life of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrincipalDao_Impl extends PrincipalDao {
  // Database handle shared by every method: it opens and ends transactions, runs the cursor
  // queries and supplies the invalidation tracker that the LiveData reads depend on to learn when
  // principal, app_info or claim rows change.
  private final RoomDatabase __db;

  // Writes a whole Principal into one row, its own three values first and then the twenty columns
  // of its embedded Member. Because the SQL uses INSERT OR REPLACE, a row that breaks a uniqueness
  // constraint is replaced instead of the insert failing.
  private final EntityInsertionAdapter<Principal> __insertionAdapterOfPrincipal;

  // Writes single app_info rows of four string columns. insertAppInfos hands it a whole Set, and
  // the adapter binds and executes its one statement once per element.
  private final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;

  // Writes claim rows whose four list-valued columns are converted to strings before binding; used
  // by both claim insert methods.
  private final EntityInsertionAdapter<Claim> __insertionAdapterOfClaim;

  // Rewrites the principal row whose id column equals the member id of the object passed in.
  // UPDATE OR ABORT stops the statement and undoes its own changes on a constraint conflict, which
  // then surfaces as an exception from update.
  private final EntityDeletionOrUpdateAdapter<Principal> __updateAdapterOfPrincipal;

  // Holds the DELETE statement that both delete methods share. A caller must acquire it and
  // release it afterwards so the compiled statement can be handed to the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter against the same database. Nothing is executed here: each adapter only
  // supplies its SQL text and a bind routine, which Room uses when an insert, update or delete
  // runs.
  public PrincipalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrincipal = new EntityInsertionAdapter<Principal>(__db) {
      @Override
      public String createQuery() {
        // The 23 placeholders match the listed columns one to one, in order. The bind routine
        // below must use the same numbering, so adding a column means adding both a name here and
        // a bind index there, with every later index shifted.
        return "INSERT OR REPLACE INTO `principal` (`organization_name`,`parent_organization`,`properties`,`id`,`organization_id`,`login_name`,`title`,`name1`,`name2`,`email`,`country`,`city`,`street`,`zip`,`formatted_address`,`type`,`password`,`is_deactivated`,`culture`,`require_password_change`,`require_confirm_email`,`last_logged_in`,`avatar_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Principal value) {
        // Each nullable string is bound as SQL NULL when absent, since the framework's bindString
        // rejects null. Binding every position on each call also keeps values from an earlier
        // entity on this reused statement from carrying over.
        if (value.getOrganizationName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationName());
        }
        if (value.getParentOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentOrganizationId());
        }
        // The properties map is turned into one string by the shared converter and stored in
        // column 3. If the converter returns null, the column is stored as NULL.
        final String _tmp = OneClickTypeConverters.INSTANCE.stringMapToJsonString(value.getProperties());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The Member's fields live in the same row as columns 4 to 23. When the whole Member is
        // null, the else branch binds all twenty of those columns to NULL, and the readers later
        // use exactly that all-NULL pattern to rebuild a null Member.
        final Member _member = value.getMember();
        if (_member != null) {
          if (_member.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _member.getId());
          }
          if (_member.getOrganizationId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _member.getOrganizationId());
          }
          if (_member.getLoginName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _member.getLoginName());
          }
          if (_member.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _member.getTitle());
          }
          if (_member.getName1() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _member.getName1());
          }
          if (_member.getName2() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _member.getName2());
          }
          if (_member.getEmail() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _member.getEmail());
          }
          if (_member.getCountry() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _member.getCountry());
          }
          if (_member.getCity() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _member.getCity());
          }
          if (_member.getStreet() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _member.getStreet());
          }
          if (_member.getZip() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _member.getZip());
          }
          if (_member.getFormattedAddress() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _member.getFormattedAddress());
          }
          if (_member.getType() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _member.getType());
          }
          if (_member.getPassword() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _member.getPassword());
          }
          // A nullable Boolean is stored as 1, 0 or NULL so that all three states survive the
          // round trip. For example, false is stored as 0 and reads back as false, because the
          // readers test the integer with != 0.
          final Integer _tmp_1;
          if (_member.isDeactivated() == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _member.isDeactivated() ? 1 : 0;
          }
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_1);
          }
          if (_member.getCulture() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _member.getCulture());
          }
          final Integer _tmp_2;
          if (_member.getRequirePasswordChange() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _member.getRequirePasswordChange() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_2);
          }
          final Integer _tmp_3;
          if (_member.getRequireConfirmEmail() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _member.getRequireConfirmEmail() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_3);
          }
          // The last-login Date becomes a Long through the shared converter and is stored as an
          // integer. A null result, such as for a missing date, leaves column 22 NULL.
          final Long _tmp_4 = OneClickTypeConverters.INSTANCE.fromDate(_member.getLastLoggedIn());
          if (_tmp_4 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_4);
          }
          if (_member.getAvatarUrl() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _member.getAvatarUrl());
          }
        } else {
          // With no Member, positions 4 to 23 are still bound explicitly. On a statement reused
          // for several entities, this keeps values bound for a previous Principal from staying in
          // those positions.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Writes app_info rows. The bind order is id, app_key, member_id, name, matching the column
    // list, and each null getter value becomes SQL NULL.
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_info` (`id`,`app_key`,`member_id`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppKey());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMemberId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    this.__insertionAdapterOfClaim = new EntityInsertionAdapter<Claim>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used below: the three plain strings at
        // positions 1 to 3, then the four converted lists at positions 4 to 7.
        return "INSERT OR REPLACE INTO `claim` (`id`,`member_id`,`name`,`black_list_read`,`black_list_delete`,`black_list_create`,`black_list_update`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Claim value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Each of the four string lists is turned into a single string by the shared converter. A
        // null result from the converter is stored as NULL, so a missing list and a list the
        // converter maps to null look the same in the table.
        final String _tmp = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getBlackListRead());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getBlackListDelete());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getBlackListCreate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getBlackListUpdate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    // Binds the same 23 values, in the same order, as the insert adapter binds for the SET list.
    // It then binds the member id again at position 24 for the WHERE clause. Both bind routines
    // must be changed together.
    this.__updateAdapterOfPrincipal = new EntityDeletionOrUpdateAdapter<Principal>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, but it receives the same value as the WHERE clause,
        // because both come from the same Member. So this statement can never move a row to a new
        // id: an object carrying a new id simply matches no row.
        return "UPDATE OR ABORT `principal` SET `organization_name` = ?,`parent_organization` = ?,`properties` = ?,`id` = ?,`organization_id` = ?,`login_name` = ?,`title` = ?,`name1` = ?,`name2` = ?,`email` = ?,`country` = ?,`city` = ?,`street` = ?,`zip` = ?,`formatted_address` = ?,`type` = ?,`password` = ?,`is_deactivated` = ?,`culture` = ?,`require_password_change` = ?,`require_confirm_email` = ?,`last_logged_in` = ?,`avatar_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Principal value) {
        // Positions 1 to 23 repeat the insert adapter's mapping: null strings bind NULL, Booleans
        // become 1, 0 or NULL, and the Date goes through the converter.
        if (value.getOrganizationName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationName());
        }
        if (value.getParentOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentOrganizationId());
        }
        final String _tmp = OneClickTypeConverters.INSTANCE.stringMapToJsonString(value.getProperties());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final Member _member = value.getMember();
        if (_member != null) {
          if (_member.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _member.getId());
          }
          if (_member.getOrganizationId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _member.getOrganizationId());
          }
          if (_member.getLoginName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _member.getLoginName());
          }
          if (_member.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _member.getTitle());
          }
          if (_member.getName1() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _member.getName1());
          }
          if (_member.getName2() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _member.getName2());
          }
          if (_member.getEmail() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _member.getEmail());
          }
          if (_member.getCountry() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _member.getCountry());
          }
          if (_member.getCity() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _member.getCity());
          }
          if (_member.getStreet() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _member.getStreet());
          }
          if (_member.getZip() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _member.getZip());
          }
          if (_member.getFormattedAddress() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _member.getFormattedAddress());
          }
          if (_member.getType() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _member.getType());
          }
          if (_member.getPassword() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _member.getPassword());
          }
          final Integer _tmp_1;
          if (_member.isDeactivated() == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _member.isDeactivated() ? 1 : 0;
          }
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_1);
          }
          if (_member.getCulture() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _member.getCulture());
          }
          final Integer _tmp_2;
          if (_member.getRequirePasswordChange() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _member.getRequirePasswordChange() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_2);
          }
          final Integer _tmp_3;
          if (_member.getRequireConfirmEmail() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _member.getRequireConfirmEmail() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_3);
          }
          final Long _tmp_4 = OneClickTypeConverters.INSTANCE.fromDate(_member.getLastLoggedIn());
          if (_tmp_4 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_4);
          }
          if (_member.getAvatarUrl() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _member.getAvatarUrl());
          }
        } else {
          // A null Member nulls every embedded column in the SET list, just as the insert adapter
          // does.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Position 24 feeds WHERE id = ?. With a null Member or a null id it binds NULL, and since
        // NULL = NULL is not true in SQL, the update then matches no row and changes nothing.
        final Member _member_1 = value.getMember();
        if (_member_1 != null) {
          if (_member_1.getId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _member_1.getId());
          }
        } else {
          stmt.bindNull(24);
        }
      }
    };
    // A single shared statement with no parameters. The SQL names only the principal table, so
    // this statement itself removes no app_info or claim rows.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM principal";
        return _query;
      }
    };
  }

  // Blocking insert. The assert rejects a blocking call made from a coroutine context inherited
  // from a suspending Room transaction. The insert then commits only if setTransactionSuccessful
  // is reached; an exception skips that call, so endTransaction in finally rolls the work back.
  @Override
  public void insert(final Principal principal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrincipal.insert(principal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending twin of insert. CoroutinesRoom.execute with true runs the callable on Room's
  // transaction dispatcher and resumes the continuation with Unit or with the thrown exception.
  // The Object return is what the Kotlin suspend signature expects.
  @Override
  public Object insertAwait(final Principal principal, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same begin, mark-successful and end order as the blocking form. Returning Unit inside
        // the try still runs endTransaction in finally, so the transaction closes before the
        // coroutine resumes.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPrincipal.insert(principal);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts every AppInfo of the set inside one transaction, so either all rows are written or, on
  // any exception, none are. An empty set just opens and commits an empty transaction.
  @Override
  public void insertAppInfos(final Set<AppInfo> appInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(appInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending form of insertAppInfos with the same all-or-nothing transaction around the whole
  // set.
  @Override
  public Object insertAppInfosAwait(final Set<AppInfo> appInfos,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppInfo.insert(appInfos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts every Claim of the set in one transaction. Each element replaces a conflicting row
  // because of the adapter's INSERT OR REPLACE.
  @Override
  public void insertClaims(final Set<Claim> claims) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClaim.insert(claims);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending form of insertClaims. The transaction and the adapter call are the same as in the
  // blocking version.
  @Override
  public Object insertClaimsAwait(final Set<Claim> claims, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfClaim.insert(claims);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the update adapter inside a transaction. handle returns the number of changed rows, but
  // that count is dropped here, so a Principal whose member id matches no row changes nothing and
  // raises no error.
  @Override
  public void update(final Principal principal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPrincipal.handle(principal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, inside finally. This returns it to the shared slot even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Suspending form of deleteAll. It acquires the shared statement inside the callable, so the
  // acquire and release happen on the thread that runs the delete.
  @Override
  public Object deleteAllAwait(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Builds the query once per call. The returned LiveData runs the callable again each time the
  // principal table is invalidated while it is observed, so the statement must stay alive across
  // runs and is released only in finalize below.
  @Override
  public LiveData<Principal> loadPrincipal() {
    final String _sql = "SELECT * FROM principal LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the principal table is watched, and false runs each query without a transaction.
    // Changes to app_info or claim therefore do not re-emit this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"principal"}, false, new Callable<Principal>() {
      @Override
      public Principal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the table's physical column order does not
          // matter. getColumnIndexOrThrow fails at once if a column is missing, rather than
          // reading from a wrong position.
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_organization");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
          final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted_address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
          final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
          final int _cursorIndexOfRequirePasswordChange = CursorUtil.getColumnIndexOrThrow(_cursor, "require_password_change");
          final int _cursorIndexOfRequireConfirmEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm_email");
          final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final Principal _result;
          // With an empty table, moveToFirst fails and the LiveData emits null. With several rows,
          // LIMIT 1 without ORDER BY makes the chosen row whichever SQLite returns first.
          if(_cursor.moveToFirst()) {
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpParentOrganizationId;
            if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
              _tmpParentOrganizationId = null;
            } else {
              _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProperties);
            }
            // The stored properties string goes back through the converter to a LinkedHashMap.
            // Whatever the converter returns for a NULL column is passed straight into Principal.
            final LinkedHashMap<String, String> _tmpProperties = OneClickTypeConverters.INSTANCE.jsonStringToStringMap(_tmp);
            final Member _tmpMember;
            // A Member is rebuilt only if at least one of its 20 columns is non-null. A row
            // written with a null Member therefore reads back with a null Member, and so does a
            // Member whose fields were all null when it was saved.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfIsDeactivated) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfRequirePasswordChange) && _cursor.isNull(_cursorIndexOfRequireConfirmEmail) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpMember = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpOrganizationId;
              if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              }
              final String _tmpLoginName;
              if (_cursor.isNull(_cursorIndexOfLoginName)) {
                _tmpLoginName = null;
              } else {
                _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpName1;
              if (_cursor.isNull(_cursorIndexOfName1)) {
                _tmpName1 = null;
              } else {
                _tmpName1 = _cursor.getString(_cursorIndexOfName1);
              }
              final String _tmpName2;
              if (_cursor.isNull(_cursorIndexOfName2)) {
                _tmpName2 = null;
              } else {
                _tmpName2 = _cursor.getString(_cursorIndexOfName2);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpStreet;
              if (_cursor.isNull(_cursorIndexOfStreet)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              }
              final String _tmpZip;
              if (_cursor.isNull(_cursorIndexOfZip)) {
                _tmpZip = null;
              } else {
                _tmpZip = _cursor.getString(_cursorIndexOfZip);
              }
              final String _tmpFormattedAddress;
              if (_cursor.isNull(_cursorIndexOfFormattedAddress)) {
                _tmpFormattedAddress = null;
              } else {
                _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpPassword;
              if (_cursor.isNull(_cursorIndexOfPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              }
              // An integer column becomes a Boolean: NULL stays null, 0 gives false, and any other
              // value gives true, so a stored 2 reads back as true.
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
              }
              final Boolean _tmpIsDeactivated;
              if(_tmp_1 == null) {
                _tmpIsDeactivated = null;
              } else {
                _tmpIsDeactivated = _tmp_1 != 0;
              }
              final String _tmpCulture;
              if (_cursor.isNull(_cursorIndexOfCulture)) {
                _tmpCulture = null;
              } else {
                _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
              }
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRequirePasswordChange)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfRequirePasswordChange);
              }
              final Boolean _tmpRequirePasswordChange;
              if(_tmp_2 == null) {
                _tmpRequirePasswordChange = null;
              } else {
                _tmpRequirePasswordChange = _tmp_2 != 0;
              }
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfRequireConfirmEmail)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfRequireConfirmEmail);
              }
              final Boolean _tmpRequireConfirmEmail;
              if(_tmp_3 == null) {
                _tmpRequireConfirmEmail = null;
              } else {
                _tmpRequireConfirmEmail = _tmp_3 != 0;
              }
              final Long _tmpLastLoggedIn;
              if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
                _tmpLastLoggedIn = null;
              } else {
                _tmpLastLoggedIn = _cursor.getLong(_cursorIndexOfLastLoggedIn);
              }
              // The stored Long, or null, is turned back into a Date by the converter that
              // produced it on insert.
              final Date _tmp_4 = OneClickTypeConverters.INSTANCE.toDate(_tmpLastLoggedIn);
              final String _tmpAvatarUrl;
              if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null;
              } else {
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
              }
              _tmpMember = new Member(_tmpId,_tmpOrganizationId,_tmpLoginName,_tmpTitle,_tmpName1,_tmpName2,_tmpEmail,_tmpCountry,_tmpCity,_tmpStreet,_tmpZip,_tmpFormattedAddress,_tmpType,_tmpPassword,_tmpIsDeactivated,_tmpCulture,_tmpRequirePasswordChange,_tmpRequireConfirmEmail,_tmp_4,_tmpAvatarUrl);
            }
            // The Principal is built with the possibly null Member first, followed by the three
            // principal-only values.
            _result = new Principal(_tmpMember,_tmpOrganizationName,_tmpParentOrganizationId,_tmpProperties);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only once the callable itself is garbage collected, because
      // until then the LiveData may call it again after every invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same single-row query, but also builds the member's apps and claims. The statement
  // follows the same keep-until-finalize rule as loadPrincipal.
  @Override
  public LiveData<PrincipalWithClaims> loadPrincipalWithClaims() {
    final String _sql = "SELECT * FROM principal LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches all three tables, so a change to apps or claims re-emits the result even when the
    // principal row is unchanged. The true argument makes the LiveData run the query in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_info","claim","principal"}, true, new Callable<PrincipalWithClaims>() {
      @Override
      public PrincipalWithClaims call() throws Exception {
        // The principal query and both relation queries run inside one transaction so they read
        // consistent data. The transaction is marked successful only after the result is fully
        // built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_organization");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
            final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted_address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
            final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
            final int _cursorIndexOfRequirePasswordChange = CursorUtil.getColumnIndexOrThrow(_cursor, "require_password_change");
            final int _cursorIndexOfRequireConfirmEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm_email");
            final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
            // Maps each principal id to the sets that will hold its apps and claims. The first
            // pass over the cursor only creates empty sets, one per id seen, so the fetch helpers
            // know which member ids to query.
            final ArrayMap<String, HashSet<AppInfo>> _collectionApps = new ArrayMap<String, HashSet<AppInfo>>();
            final ArrayMap<String, HashSet<Claim>> _collectionClaims = new ArrayMap<String, HashSet<Claim>>();
            // Because of LIMIT 1 this pass sees at most one row. A NULL id gives a null key, which
            // ArrayMap accepts; the helper then binds NULL, and member_id IN (NULL) matches
            // nothing, so the sets stay empty.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              HashSet<AppInfo> _tmpAppsCollection = _collectionApps.get(_tmpKey);
              if (_tmpAppsCollection == null) {
                _tmpAppsCollection = new HashSet<AppInfo>();
                _collectionApps.put(_tmpKey, _tmpAppsCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              HashSet<Claim> _tmpClaimsCollection = _collectionClaims.get(_tmpKey_1);
              if (_tmpClaimsCollection == null) {
                _tmpClaimsCollection = new HashSet<Claim>();
                _collectionClaims.put(_tmpKey_1, _tmpClaimsCollection);
              }
            }
            // Rewinds the cursor to before the first row. The fetch helpers use cursors of their
            // own and leave this one alone, and moveToFirst below rereads the same row.
            _cursor.moveToPosition(-1);
            // Fills the sets in place. After these two calls, each map value holds the app_info or
            // claim rows whose member_id equals that key.
            __fetchRelationshipappInfoAscomCalvelioOneclickPrincipalPortalKotlinDbModelAppInfo(_collectionApps);
            __fetchRelationshipclaimAscomCalvelioOneclickPrincipalPortalKotlinDbModelClaim(_collectionClaims);
            final PrincipalWithClaims _result;
            if(_cursor.moveToFirst()) {
              final Principal _tmpPrincipal;
              // The Principal is null only when all 23 columns, its own three and the Member's
              // twenty, are NULL. The Member test below applies the same rule to its twenty
              // columns alone.
              if (_cursor.isNull(_cursorIndexOfOrganizationName) && _cursor.isNull(_cursorIndexOfParentOrganizationId) && _cursor.isNull(_cursorIndexOfProperties) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfIsDeactivated) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfRequirePasswordChange) && _cursor.isNull(_cursorIndexOfRequireConfirmEmail) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfAvatarUrl)) {
                _tmpPrincipal = null;
              } else {
                final String _tmpOrganizationName;
                if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                  _tmpOrganizationName = null;
                } else {
                  _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                }
                final String _tmpParentOrganizationId;
                if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                  _tmpParentOrganizationId = null;
                } else {
                  _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfProperties)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfProperties);
                }
                final LinkedHashMap<String, String> _tmpProperties = OneClickTypeConverters.INSTANCE.jsonStringToStringMap(_tmp);
                final Member _tmpMember;
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfIsDeactivated) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfRequirePasswordChange) && _cursor.isNull(_cursorIndexOfRequireConfirmEmail) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfAvatarUrl)) {
                  _tmpMember = null;
                } else {
                  final String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                  } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                  }
                  final String _tmpOrganizationId;
                  if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                  } else {
                    _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                  }
                  final String _tmpLoginName;
                  if (_cursor.isNull(_cursorIndexOfLoginName)) {
                    _tmpLoginName = null;
                  } else {
                    _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
                  }
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                  } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }
                  final String _tmpName1;
                  if (_cursor.isNull(_cursorIndexOfName1)) {
                    _tmpName1 = null;
                  } else {
                    _tmpName1 = _cursor.getString(_cursorIndexOfName1);
                  }
                  final String _tmpName2;
                  if (_cursor.isNull(_cursorIndexOfName2)) {
                    _tmpName2 = null;
                  } else {
                    _tmpName2 = _cursor.getString(_cursorIndexOfName2);
                  }
                  final String _tmpEmail;
                  if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                  } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  }
                  final String _tmpCountry;
                  if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                  } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                  }
                  final String _tmpCity;
                  if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                  } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                  }
                  final String _tmpStreet;
                  if (_cursor.isNull(_cursorIndexOfStreet)) {
                    _tmpStreet = null;
                  } else {
                    _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                  }
                  final String _tmpZip;
                  if (_cursor.isNull(_cursorIndexOfZip)) {
                    _tmpZip = null;
                  } else {
                    _tmpZip = _cursor.getString(_cursorIndexOfZip);
                  }
                  final String _tmpFormattedAddress;
                  if (_cursor.isNull(_cursorIndexOfFormattedAddress)) {
                    _tmpFormattedAddress = null;
                  } else {
                    _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
                  }
                  final String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                  } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                  }
                  final String _tmpPassword;
                  if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                  } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                  }
                  final Integer _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
                  }
                  final Boolean _tmpIsDeactivated;
                  if(_tmp_1 == null) {
                    _tmpIsDeactivated = null;
                  } else {
                    _tmpIsDeactivated = _tmp_1 != 0;
                  }
                  final String _tmpCulture;
                  if (_cursor.isNull(_cursorIndexOfCulture)) {
                    _tmpCulture = null;
                  } else {
                    _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
                  }
                  final Integer _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfRequirePasswordChange)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfRequirePasswordChange);
                  }
                  final Boolean _tmpRequirePasswordChange;
                  if(_tmp_2 == null) {
                    _tmpRequirePasswordChange = null;
                  } else {
                    _tmpRequirePasswordChange = _tmp_2 != 0;
                  }
                  final Integer _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfRequireConfirmEmail)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfRequireConfirmEmail);
                  }
                  final Boolean _tmpRequireConfirmEmail;
                  if(_tmp_3 == null) {
                    _tmpRequireConfirmEmail = null;
                  } else {
                    _tmpRequireConfirmEmail = _tmp_3 != 0;
                  }
                  final Long _tmpLastLoggedIn;
                  if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
                    _tmpLastLoggedIn = null;
                  } else {
                    _tmpLastLoggedIn = _cursor.getLong(_cursorIndexOfLastLoggedIn);
                  }
                  final Date _tmp_4 = OneClickTypeConverters.INSTANCE.toDate(_tmpLastLoggedIn);
                  final String _tmpAvatarUrl;
                  if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null;
                  } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                  }
                  _tmpMember = new Member(_tmpId,_tmpOrganizationId,_tmpLoginName,_tmpTitle,_tmpName1,_tmpName2,_tmpEmail,_tmpCountry,_tmpCity,_tmpStreet,_tmpZip,_tmpFormattedAddress,_tmpType,_tmpPassword,_tmpIsDeactivated,_tmpCulture,_tmpRequirePasswordChange,_tmpRequireConfirmEmail,_tmp_4,_tmpAvatarUrl);
                }
                _tmpPrincipal = new Principal(_tmpMember,_tmpOrganizationName,_tmpParentOrganizationId,_tmpProperties);
              }
              // The sets are looked up again by the row's id. The first pass always created them,
              // but an empty HashSet is supplied if a lookup fails, so setApps and setClaims never
              // receive null.
              final HashSet<AppInfo> _tmpAppsCollection_1 = _collectionApps.get(_cursor.getString(_cursorIndexOfId));
              final Set<AppInfo> _tmpApps = _tmpAppsCollection_1 != null ? _tmpAppsCollection_1 : new HashSet<AppInfo>();
              final HashSet<Claim> _tmpClaimsCollection_1 = _collectionClaims.get(_cursor.getString(_cursorIndexOfId));
              final Set<Claim> _tmpClaims = _tmpClaimsCollection_1 != null ? _tmpClaimsCollection_1 : new HashSet<Claim>();
              // The wrapper is built even when the Principal itself is null. In that case it still
              // receives the (empty) apps and claims sets.
              _result = new PrincipalWithClaims(_tmpPrincipal);
              _result.setApps(_tmpApps);
              _result.setClaims(_tmpClaims);
            } else {
              _result = null;
            }
            // This is reached only after the result is complete. Any exception earlier skips it,
            // so endTransaction rolls back; the inner finally closes the cursor before the outer
            // one ends the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Same deferred release as in loadPrincipal: the query must survive repeated invalidation
      // runs of this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking single-shot counterpart of loadPrincipalWithClaims. It runs the same principal query
  // and the same two relation fetches, but opens no transaction of its own. The assert rejects
  // calls made from a context inherited from a suspending transaction.
  @Override
  public PrincipalWithClaims getPrincipal() {
    final String _sql = "SELECT * FROM principal LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
      final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_organization");
      final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
      final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted_address");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
      final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
      final int _cursorIndexOfRequirePasswordChange = CursorUtil.getColumnIndexOrThrow(_cursor, "require_password_change");
      final int _cursorIndexOfRequireConfirmEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm_email");
      final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final ArrayMap<String, HashSet<AppInfo>> _collectionApps = new ArrayMap<String, HashSet<AppInfo>>();
      final ArrayMap<String, HashSet<Claim>> _collectionClaims = new ArrayMap<String, HashSet<Claim>>();
      // Collects the row's id as the key of both relation maps. This matches the LiveData version,
      // including the null-key case that leaves the sets empty.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfId);
        HashSet<AppInfo> _tmpAppsCollection = _collectionApps.get(_tmpKey);
        if (_tmpAppsCollection == null) {
          _tmpAppsCollection = new HashSet<AppInfo>();
          _collectionApps.put(_tmpKey, _tmpAppsCollection);
        }
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        HashSet<Claim> _tmpClaimsCollection = _collectionClaims.get(_tmpKey_1);
        if (_tmpClaimsCollection == null) {
          _tmpClaimsCollection = new HashSet<Claim>();
          _collectionClaims.put(_tmpKey_1, _tmpClaimsCollection);
        }
      }
      // Rewinds before fetching relations, so that moveToFirst below reads the principal row again
      // after the sets are filled.
      _cursor.moveToPosition(-1);
      __fetchRelationshipappInfoAscomCalvelioOneclickPrincipalPortalKotlinDbModelAppInfo(_collectionApps);
      __fetchRelationshipclaimAscomCalvelioOneclickPrincipalPortalKotlinDbModelClaim(_collectionClaims);
      final PrincipalWithClaims _result;
      // With no row, the method returns null. With a row, the Principal and its Member are rebuilt
      // by the same all-NULL rules as the other reads.
      if(_cursor.moveToFirst()) {
        final Principal _tmpPrincipal;
        if (_cursor.isNull(_cursorIndexOfOrganizationName) && _cursor.isNull(_cursorIndexOfParentOrganizationId) && _cursor.isNull(_cursorIndexOfProperties) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfIsDeactivated) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfRequirePasswordChange) && _cursor.isNull(_cursorIndexOfRequireConfirmEmail) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpPrincipal = null;
        } else {
          final String _tmpOrganizationName;
          if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
            _tmpOrganizationName = null;
          } else {
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
          }
          final String _tmpParentOrganizationId;
          if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
            _tmpParentOrganizationId = null;
          } else {
            _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfProperties)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfProperties);
          }
          final LinkedHashMap<String, String> _tmpProperties = OneClickTypeConverters.INSTANCE.jsonStringToStringMap(_tmp);
          final Member _tmpMember;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfIsDeactivated) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfRequirePasswordChange) && _cursor.isNull(_cursorIndexOfRequireConfirmEmail) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfAvatarUrl)) {
            _tmpMember = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final String _tmpLoginName;
            if (_cursor.isNull(_cursorIndexOfLoginName)) {
              _tmpLoginName = null;
            } else {
              _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpName1;
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpName1 = null;
            } else {
              _tmpName1 = _cursor.getString(_cursorIndexOfName1);
            }
            final String _tmpName2;
            if (_cursor.isNull(_cursorIndexOfName2)) {
              _tmpName2 = null;
            } else {
              _tmpName2 = _cursor.getString(_cursorIndexOfName2);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final String _tmpFormattedAddress;
            if (_cursor.isNull(_cursorIndexOfFormattedAddress)) {
              _tmpFormattedAddress = null;
            } else {
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
            }
            final Boolean _tmpIsDeactivated;
            if(_tmp_1 == null) {
              _tmpIsDeactivated = null;
            } else {
              _tmpIsDeactivated = _tmp_1 != 0;
            }
            final String _tmpCulture;
            if (_cursor.isNull(_cursorIndexOfCulture)) {
              _tmpCulture = null;
            } else {
              _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRequirePasswordChange)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRequirePasswordChange);
            }
            final Boolean _tmpRequirePasswordChange;
            if(_tmp_2 == null) {
              _tmpRequirePasswordChange = null;
            } else {
              _tmpRequirePasswordChange = _tmp_2 != 0;
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRequireConfirmEmail)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfRequireConfirmEmail);
            }
            final Boolean _tmpRequireConfirmEmail;
            if(_tmp_3 == null) {
              _tmpRequireConfirmEmail = null;
            } else {
              _tmpRequireConfirmEmail = _tmp_3 != 0;
            }
            final Long _tmpLastLoggedIn;
            if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
              _tmpLastLoggedIn = null;
            } else {
              _tmpLastLoggedIn = _cursor.getLong(_cursorIndexOfLastLoggedIn);
            }
            final Date _tmp_4 = OneClickTypeConverters.INSTANCE.toDate(_tmpLastLoggedIn);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _tmpMember = new Member(_tmpId,_tmpOrganizationId,_tmpLoginName,_tmpTitle,_tmpName1,_tmpName2,_tmpEmail,_tmpCountry,_tmpCity,_tmpStreet,_tmpZip,_tmpFormattedAddress,_tmpType,_tmpPassword,_tmpIsDeactivated,_tmpCulture,_tmpRequirePasswordChange,_tmpRequireConfirmEmail,_tmp_4,_tmpAvatarUrl);
          }
          _tmpPrincipal = new Principal(_tmpMember,_tmpOrganizationName,_tmpParentOrganizationId,_tmpProperties);
        }
        // Finds the filled sets by id and falls back to new empty sets, so the result never
        // carries a null collection.
        final HashSet<AppInfo> _tmpAppsCollection_1 = _collectionApps.get(_cursor.getString(_cursorIndexOfId));
        final Set<AppInfo> _tmpApps = _tmpAppsCollection_1 != null ? _tmpAppsCollection_1 : new HashSet<AppInfo>();
        final HashSet<Claim> _tmpClaimsCollection_1 = _collectionClaims.get(_cursor.getString(_cursorIndexOfId));
        final Set<Claim> _tmpClaims = _tmpClaimsCollection_1 != null ? _tmpClaimsCollection_1 : new HashSet<Claim>();
        _result = new PrincipalWithClaims(_tmpPrincipal);
        _result.setApps(_tmpApps);
        _result.setClaims(_tmpClaims);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is released right away, because unlike the LiveData
      // reads this query is used only once.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter instance has to be supplied to the database for this
  // DAO; OneClickTypeConverters is reached through its static INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each HashSet in the map with the app_info rows whose member_id equals that set's key. It
  // mutates the sets in place and returns nothing, so callers read the results back from the same
  // map.
  private void __fetchRelationshipappInfoAscomCalvelioOneclickPrincipalPortalKotlinDbModelAppInfo(
      final ArrayMap<String, HashSet<AppInfo>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to query, and the method returns without building SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into chunks that fit into SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk holds up to MAX_BIND_PARAMETER_CNT entries. With a limit of 999, 2,100 keys
      // become chunks of 999, 999 and 102, and each chunk goes through a recursive call that takes
      // the single-query path below.
      ArrayMap<String, HashSet<AppInfo>> _tmpInnerMap = new ArrayMap<String, HashSet<AppInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Entries are copied by index in the map's own order. The values are the same HashSet
        // objects as in _map, so whatever a chunk's call adds is visible in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once and then replaced by a fresh map. The counter restarts
        // at zero, so each chunk stays within the limit.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipappInfoAscomCalvelioOneclickPrincipalPortalKotlinDbModelAppInfo(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, HashSet<AppInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last, partly filled chunk. It is skipped when the key count was an exact
      // multiple of the limit, because that chunk was already sent inside the loop.
      if(_tmpIndex > 0) {
        __fetchRelationshipappInfoAscomCalvelioOneclickPrincipalPortalKotlinDbModelAppInfo(_tmpInnerMap);
      }
      // Returns here so the oversized map itself is never turned into one query.
      return;
    }
    // Builds SELECT ... WHERE member_id IN (?,?,...) with one placeholder per key. For three keys
    // the clause becomes IN (?,?,?) and _argCount is 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`app_key`,`member_id`,`name` FROM `app_info` WHERE `member_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set order starting at index 1. A null key is bound as NULL, which the
    // IN test never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs without a cancellation signal. The try/finally closes this cursor even if building an
    // AppInfo throws.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no member_id column, no row can be matched to a key, so the sets are
      // left empty and the method returns; the cursor is still closed by finally.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "member_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each returned row is matched to its owner's set by member_id. A row whose key is not in
        // this map is skipped.
        final HashSet<AppInfo> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpAppKey;
          if (_cursor.isNull(_cursorIndexOfAppKey)) {
            _tmpAppKey = null;
          } else {
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
          }
          final String _tmpMemberId;
          if (_cursor.isNull(_cursorIndexOfMemberId)) {
            _tmpMemberId = null;
          } else {
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Each nullable column is read as null or as its string, then the row is added to its
          // owner's HashSet.
          final AppInfo _item_1 = new AppInfo(_tmpId,_tmpAppKey,_tmpMemberId,_tmpName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same steps as the app_info helper, applied to claim rows: it returns early for an empty key
  // set, splits an oversized key set into chunks under the bind limit, queries by member_id IN
  // (...), and adds each row to the set stored under its member_id.
  private void __fetchRelationshipclaimAscomCalvelioOneclickPrincipalPortalKotlinDbModelClaim(
      final ArrayMap<String, HashSet<Claim>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into chunks that fit into SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, HashSet<Claim>> _tmpInnerMap = new ArrayMap<String, HashSet<Claim>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipclaimAscomCalvelioOneclickPrincipalPortalKotlinDbModelClaim(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, HashSet<Claim>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipclaimAscomCalvelioOneclickPrincipalPortalKotlinDbModelClaim(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the seven claim columns for every key in this map or chunk. The placeholders are
    // appended below, one per key.
    _stringBuilder.append("SELECT `id`,`member_id`,`name`,`black_list_read`,`black_list_delete`,`black_list_create`,`black_list_update` FROM `claim` WHERE `member_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each key at its position in key-set order. A null key is bound as NULL and matches no
    // rows.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a member_id column no row can be matched, so the method returns and leaves the
      // sets untouched; finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "member_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBlackListRead = CursorUtil.getColumnIndexOrThrow(_cursor, "black_list_read");
      final int _cursorIndexOfBlackListDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "black_list_delete");
      final int _cursorIndexOfBlackListCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "black_list_create");
      final int _cursorIndexOfBlackListUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "black_list_update");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose member_id is not a key of this map or chunk are skipped, and the rest go into
        // their owner's set.
        final HashSet<Claim> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpMemberId;
          if (_cursor.isNull(_cursorIndexOfMemberId)) {
            _tmpMemberId = null;
          } else {
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBlackListRead)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBlackListRead);
          }
          // Each of the four stored list strings goes back through the converter to a
          // List<String>. A NULL column passes null to the converter, and its result is used
          // unchanged.
          final List<String> _tmpBlackListRead = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBlackListDelete)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBlackListDelete);
          }
          final List<String> _tmpBlackListDelete = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_1);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfBlackListCreate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfBlackListCreate);
          }
          final List<String> _tmpBlackListCreate = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_2);
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfBlackListUpdate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfBlackListUpdate);
          }
          final List<String> _tmpBlackListUpdate = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_3);
          // The Claim is built from the three strings and the four converted lists, then added to
          // the set of its member.
          final Claim _item_1 = new Claim(_tmpId,_tmpMemberId,_tmpName,_tmpBlackListRead,_tmpBlackListDelete,_tmpBlackListCreate,_tmpBlackListUpdate);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
