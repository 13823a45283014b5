/*
 * Maps DiscountType objects to rows of the discount_type table and back. The table is created with
 * an index on salon_id. getFromCursor and getContentValues convert between rows and objects, and
 * create upserts one row by id, which edit and both sync overloads reuse. Each sync stops at the
 * first failed write by throwing SQLiteException, so a transaction opened by the caller, such as
 * the one in insertAllData, can roll back. findAllActive reads the current salon's undeleted types
 * sorted by name.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.DiscountType;
import io.selrivan.model.ObjectWithId;
import io.selrivan.utils.GsonUtil;

import java.util.List;

import org.json.JSONArray;

public class DiscountTypeDbh extends TableHelper<DiscountType>{

	private static final String TABLE_NAME = "discount_type";

	private static final String CREATE_TABLE_SCRIPT = "CREATE TABLE discount_type (" +
			"id INTEGER PRIMARY KEY, " +
			"name TEXT, " +
			"amount INTEGER DEFAULT 0, " +
			"type TEXT, " +
			"create_time INTEGER, " +
			"is_deleted INTEGER DEFAULT 0, " +
			"salon_id INTEGER NOT NULL" +
			");";

	DiscountTypeDbh(DatabaseHandler dbHandler) {
		super(dbHandler, TABLE_NAME);
	}

	@Override
	void onCreate(SQLiteDatabase database) {
		database.execSQL(CREATE_TABLE_SCRIPT);
		database.execSQL("CREATE INDEX discount_type_salon_idx ON discount_type (salon_id);");
	}

	/**
	 * Column indexes follow the order of the create script. The firm is read back from salon_id as
	 * an id only.
	 */
	@Override
	DiscountType getFromCursor(Cursor cursor, SQLiteDatabase database) {
		int id = cursor.getInt(0);
		String name = cursor.getString(1);
		int amount = cursor.getInt(2);
		String type = cursor.getString(3);
		long createTime = cursor.getLong(4);
		// Any stored value other than 1 reads as not deleted.
		boolean isDeleted = cursor.getInt(5) == 1;
		return new DiscountType(id, name, amount, type, createTime, isDeleted, new ObjectWithId(cursor.getInt(6)));
	}

	@Override
	ContentValues getContentValues(DiscountType discountType) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", discountType.getId());
		contentValues.put("name", discountType.getName());
		contentValues.put("amount", discountType.getAmount());
		contentValues.put("type", discountType.getStrType());
		contentValues.put("create_time", discountType.getCreateTime());
		// ContentValues stores the boolean as 1 or 0, matching what getFromCursor expects.
		contentValues.put("is_deleted", discountType.isDeleted());
		contentValues.put("salon_id", discountType.getFirm().getId());
		return contentValues;
	}

	@Override
	long create(SQLiteDatabase db, DiscountType discountType) {
		ContentValues contentValues = getContentValues(discountType);
		// With CONFLICT_REPLACE, a row with the same id is deleted before the insert, so the call
		// acts as insert-or-replace; it returns the new row id, or -1 on failure.
		return db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	int edit(SQLiteDatabase database, DiscountType discountType) {
		// Returns the row id from create narrowed to int, not a count of changed rows.
		return (int) create(database, discountType);
	}

	void sync(SQLiteDatabase database, JSONArray discountTypes) throws Exception{
		for (int i = 0; i < discountTypes.length(); i++) {
			// Each JSON element is parsed with Gson into a DiscountType before the same upsert.
			DiscountType discountType = GsonUtil.fromJson(
					discountTypes.getJSONObject(i), DiscountType.class);
			long result = create(database, discountType);
			if (result == -1) {
				throw new SQLiteException("sqlite: cannot insertWithOnConflict discountType");
			}
		}
	}

	void sync(SQLiteDatabase database, List<DiscountType> discountTypes) throws Exception{
		for (DiscountType discountType: discountTypes) {
			long result = create(database, discountType);
			if (result == -1) {
				throw new SQLiteException("sqlite: cannot insertWithOnConflict discountType");
			}
		}
	}

	public List<DiscountType> findAllActive() {
		SQLiteDatabase database = this.mDbHandler.getWritableDatabase();
		// Reads through the writable database, and the salon filter uses Config.CURR_SALON_ID as
		// it stands at call time.
		String query = "SELECT * FROM discount_type WHERE " +
				"is_deleted = 0 " +
				"AND salon_id = " + Config.CURR_SALON_ID +
				" ORDER BY name ASC";
		return  findListByQuery(database, query);
	}
}
