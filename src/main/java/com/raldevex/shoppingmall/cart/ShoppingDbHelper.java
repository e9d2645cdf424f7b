/*
 * Creates the mmb.db database at version 1 with the shoppingcart and browse_mark tables that
 * ShoppingDao reads and writes.
 */
package com.raldevex.shoppingmall.cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShoppingDbHelper extends SQLiteOpenHelper {
	
	public ShoppingDbHelper(Context context){
		super(context,"mmb.db",null,1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Android calls this only when the database file is first created, so both tables exist
		// before any DAO query runs.
		createCartTable(db);
		createBrowseMarkTable(db);
	}
	
	public void createCartTable(SQLiteDatabase db){
		// IF NOT EXISTS means calling this again on an existing database does not fail.
		// AUTOINCREMENT makes SQLite record the last _id in sqlite_sequence, which
		// ShoppingDao.clearCart resets.
		db.execSQL("CREATE TABLE IF NOT EXISTS shoppingcart(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"goods_id INTEGER, goods_name VARCHAR, goods_image VARCHAR, " +
		"goods_sub_id INTEGER,goods_sub_name VARCHAR, " +
		"goods_has_activity INT2, goods_mmb_price FLOAT," +
		" goods_activity_price FLOAT, goods_has_gift INT2, goods_num INTEGER)");
	}

	public void createBrowseMarkTable(SQLiteDatabase db){
		db.execSQL("CREATE TABLE IF NOT EXISTS browse_mark(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"goods_id INTEGER, goods_flag INTEGER, goods_name VARCHAR, goods_image VARCHAR, goods_market_price FLOAT," +
				"goods_mmb_price FLOAT," +
				" goods_has_activity INT2, goods_activity_price FLOAT)");
	}
	
	/**
	 * Called only when the version passed to the constructor is higher than the stored one. With
	 * version fixed at 1 it is not reached.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
