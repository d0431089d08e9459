/*
 * Maps Member and MemberColor objects to and from SQLite rows through Room's runtime classes.
 * Writes use statements prepared once in the constructor, and each write call runs in its own
 * transaction. Reads return LiveData that runs the query again whenever the InvalidationTracker
 * reports a change to the queried table. __bindMember and __readMember hold the column layout and
 * type conversions in one place: booleans as 0/1 and dates through OneClickTypeConverters. Both
 * must stay in step with the member table's columns.
 */
package com.calvelio.oneclick.networkmember.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of MemberDao over the member and member_color tables. Members are
 * read without their colour; MemberDao.loadMembers joins the colours in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDao_Impl extends MemberDao {
  private final RoomDatabase __db;

  // Shared by both member insert overloads. INSERT OR REPLACE means a conflicting row is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<Member> __insertionAdapterOfMember;

  // Shared by both colour insert overloads, with the same replace-on-conflict rule as members.
  private final EntityInsertionAdapter<MemberColor> __insertionAdapterOfMemberColor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMembers;

  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMember = new EntityInsertionAdapter<Member>(__db) {
      @Override
      public String createQuery() {
        // The 20 placeholders follow this column order, and __bindMember binds them by position 1
        // to 20. Adding or reordering a column needs both changed together.
        return "INSERT OR REPLACE INTO `member` (`id`,`organization_id`,`login_name`,`title`,`name1`,`name2`,`email`,`country`,`city`,`street`,`zip`,`formatted_address`,`type`,`password`,`is_deactivated`,`culture`,`require_password_change`,`require_confirm_email`,`last_logged_in`,`avatar_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Member value) {
        __bindMember(stmt, value);
      }
    };
    this.__insertionAdapterOfMemberColor = new EntityInsertionAdapter<MemberColor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `member_color` (`member_id`,`random_color_number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberColor value) {
        // A missing member id binds as NULL. The colour number is a primitive double and is always
        // bound.
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberId());
        }
        stmt.bindDouble(2, value.getRandomColorNumber());
      }
    };
    // A reusable DELETE: acquire hands out the compiled statement and release returns it for the
    // next call.
    this.__preparedStmtOfDeleteMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM member WHERE organization_id = ?";
        return _query;
      }
    };
  }

  // Binds each property to its 1-based placeholder. A null string becomes SQL NULL rather than
  // failing.
  private static void __bindMember(SupportSQLiteStatement stmt, Member value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getOrganizationId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getOrganizationId());
    }
    if (value.getLoginName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getLoginName());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTitle());
    }
    if (value.getName1() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getName1());
    }
    if (value.getName2() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getName2());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getEmail());
    }
    if (value.getCountry() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getCountry());
    }
    if (value.getCity() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getCity());
    }
    if (value.getStreet() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getStreet());
    }
    if (value.getZip() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getZip());
    }
    if (value.getFormattedAddress() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getFormattedAddress());
    }
    if (value.getType() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getType());
    }
    if (value.getPassword() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getPassword());
    }
    final Integer _tmp_15;
    // A nullable Boolean is stored as INTEGER: true becomes 1, false becomes 0 and null stays
    // NULL. All three states survive the round trip through __readMember.
    _tmp_15 = value.isDeactivated() == null ? null : (value.isDeactivated() ? 1 : 0);
    if (_tmp_15 == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, _tmp_15);
    }
    if (value.getCulture() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getCulture());
    }
    final Integer _tmp_17;
    _tmp_17 = value.getRequirePasswordChange() == null ? null : (value.getRequirePasswordChange() ? 1 : 0);
    if (_tmp_17 == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindLong(17, _tmp_17);
    }
    final Integer _tmp_18;
    _tmp_18 = value.getRequireConfirmEmail() == null ? null : (value.getRequireConfirmEmail() ? 1 : 0);
    if (_tmp_18 == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindLong(18, _tmp_18);
    }
    final Long _tmp_19;
    // The converter turns the Date into a Long for column 19. A null result binds NULL.
    _tmp_19 = OneClickTypeConverters.INSTANCE.fromDate(value.getLastLoggedIn());
    if (_tmp_19 == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, _tmp_19);
    }
    if (value.getAvatarUrl() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getAvatarUrl());
    }
  }

  @Override
  public void insert(final List<Member> members) {
    // assertNotSuspendingTransaction rejects calls made inside a suspending transaction. The whole
    // list goes in one transaction: if one row throws, setTransactionSuccessful is skipped and no
    // member of the list is kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMember.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Member member) {
    // Same transaction pattern, for a single row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMember.insert(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColors(final List<MemberColor> organizationColors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberColor.insert(organizationColors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColor(final MemberColor organizationColor) {
    // Same transaction pattern, for a single colour row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberColor.insert(organizationColor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMembers(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts. release in finally returns the
    // statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMembers.acquire();
    int _argIndex = 1;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMembers.release(_stmt);
    }
  }

  @Override
  public void deleteMembers(final List<String> organizationIds) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per id, so two ids give IN (?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM member WHERE organization_id IN (");
    final int _inputSize = organizationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on every call because the placeholder count varies. It is closed in finally
    // rather than returned to a pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : organizationIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // An IOException from close is ignored; by then the delete has already committed or rolled
        // back.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  protected LiveData<List<Member>> findById(final String organizationId) {
    // Filters by organization_id, so the list holds every member of that organization.
    return __loadMembers("SELECT * FROM member WHERE organization_id = ?", Collections.singletonList(organizationId));
  }

  @Override
  protected LiveData<List<Member>> findByIds(final List<String> organizationIds) {
    // Same IN (...) construction as the list delete, one placeholder per organization id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM member WHERE organization_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, organizationIds.size());
    _stringBuilder.append(")");
    return __loadMembers(_stringBuilder.toString(), organizationIds);
  }

  // Observes the member rows selected by _sql with the given string arguments.
  private LiveData<List<Member>> __loadMembers(final String _sql, final List<String> args) {
    // acquire takes a pooled query sized for args.size() arguments. The values are bound once
    // here, so every rerun of the LiveData uses the same arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.size());
    int _argIndex = 1;
    for (String _item : args) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches only the member table: writes to member rerun call(), writes to member_color do not.
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"member"}, false, new Callable<List<Member>>() {
      @Override
      public List<Member> call() throws Exception {
        // Each run opens a new cursor and maps every row. The cursor is closed in finally even if
        // mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Capacity is sized to the row count to avoid regrowing the list.
          final List<Member> _result = new ArrayList<Member>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__readMember(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the Callable is finalized, since it must stay
        // bound for every rerun of the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<List<MemberColor>> loadColors(final List<String> memberIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM member_color WHERE member_id IN (");
    final int _inputSize = memberIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Same pooling and binding as __loadMembers, one argument per member id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : memberIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches only member_color, so member writes do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"member_color"}, false, new Callable<List<MemberColor>>() {
      @Override
      public List<MemberColor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once per run, before the row loop.
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfRandomColorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "random_color_number");
          final List<MemberColor> _result = new ArrayList<MemberColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // A NULL member_id stays null. The colour number is read as a primitive double with no
            // null check.
            final String _tmpMemberId = _cursor.isNull(_cursorIndexOfMemberId) ? null : _cursor.getString(_cursorIndexOfMemberId);
            final double _tmpRandomColorNumber = _cursor.getDouble(_cursorIndexOfRandomColorNumber);
            _result.add(new MemberColor(_tmpMemberId,_tmpRandomColorNumber));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Column indices are looked up by name for each row, so column order in SELECT * does not
  // matter. getColumnIndexOrThrow throws when a column is missing.
  private static Member __readMember(final Cursor _cursor) {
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
    // A NULL text column stays null rather than becoming an empty string.
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
    final String _tmpLoginName = _cursor.isNull(_cursorIndexOfLoginName) ? null : _cursor.getString(_cursorIndexOfLoginName);
    final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpName1 = _cursor.isNull(_cursorIndexOfName1) ? null : _cursor.getString(_cursorIndexOfName1);
    final String _tmpName2 = _cursor.isNull(_cursorIndexOfName2) ? null : _cursor.getString(_cursorIndexOfName2);
    final String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
    final String _tmpCountry = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
    final String _tmpCity = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
    final String _tmpStreet = _cursor.isNull(_cursorIndexOfStreet) ? null : _cursor.getString(_cursorIndexOfStreet);
    final String _tmpZip = _cursor.isNull(_cursorIndexOfZip) ? null : _cursor.getString(_cursorIndexOfZip);
    final String _tmpFormattedAddress = _cursor.isNull(_cursorIndexOfFormattedAddress) ? null : _cursor.getString(_cursorIndexOfFormattedAddress);
    final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
    final String _tmpPassword = _cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword);
    // INTEGER back to Boolean: any non-zero value is true, 0 is false, and NULL stays null.
    final Boolean _tmpIsDeactivated = _cursor.isNull(_cursorIndexOfIsDeactivated) ? null : _cursor.getInt(_cursorIndexOfIsDeactivated) != 0;
    final String _tmpCulture = _cursor.isNull(_cursorIndexOfCulture) ? null : _cursor.getString(_cursorIndexOfCulture);
    final Boolean _tmpRequirePasswordChange = _cursor.isNull(_cursorIndexOfRequirePasswordChange) ? null : _cursor.getInt(_cursorIndexOfRequirePasswordChange) != 0;
    final Boolean _tmpRequireConfirmEmail = _cursor.isNull(_cursorIndexOfRequireConfirmEmail) ? null : _cursor.getInt(_cursorIndexOfRequireConfirmEmail) != 0;
    // A NULL column passes null to toDate. Otherwise the stored Long goes back through the same
    // converter that __bindMember uses to write it.
    final Date _tmpLastLoggedIn = OneClickTypeConverters.INSTANCE.toDate(_cursor.isNull(_cursorIndexOfLastLoggedIn) ? null : _cursor.getLong(_cursorIndexOfLastLoggedIn));
    final String _tmpAvatarUrl = _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl);
    return new Member(_tmpId,_tmpOrganizationId,_tmpLoginName,_tmpTitle,_tmpName1,_tmpName2,_tmpEmail,_tmpCountry,_tmpCity,_tmpStreet,_tmpZip,_tmpFormattedAddress,_tmpType,_tmpPassword,_tmpIsDeactivated,_tmpCulture,_tmpRequirePasswordChange,_tmpRequireConfirmEmail,_tmpLastLoggedIn,_tmpAvatarUrl);
  }

  // Returns an empty list: no converter classes are reported for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
