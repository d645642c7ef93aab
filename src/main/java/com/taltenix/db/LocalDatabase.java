package com.taltenix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * Runs raw SQL against the app's database.
 */
public final class LocalDatabase {
	private final SQLiteOpenHelper helper;

	public LocalDatabase(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	final SQLiteDatabase getDatabase() {
		// SQLiteOpenHelper keeps the opened database, so repeated calls reuse it.
		return helper.getWritableDatabase();
	}

	public final Cursor query(String sql) {
		// No bind arguments: every value has to be written into sql itself.
		return getDatabase().rawQuery(sql, null);
	}

	/**
	 * Runs an update or delete statement and returns the number of rows it changed.
	 */
	public final int execute(String sql) {
		SQLiteStatement statement = getDatabase().compileStatement(sql);
		try {
			// Only for UPDATE or DELETE; the count is of rows changed.
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	/**
	 * -1 when the statement changed no row, as SQLiteDatabase.insert reports a row that was not written.
	 */
	public static long toRowId(int changed) {
		// 3 changed rows give 3, none give -1: a count, not a row id.
		return changed > 0 ? changed : -1L;
	}
}
