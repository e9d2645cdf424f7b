/*
 * Keeps the shopping cart and a list of browse marks in the two SQLite tables that
 * ShoppingDbHelper creates. The constructor opens one writable database, and every method reuses
 * it until close. In practice a cart row is identified by the pair goods_id and goods_sub_id.
 * Reads copy each row's columns into a GoodsItem or BrowseMark and turn the 1/0 flag columns into
 * booleans. As a cart-change listener, onCartChanged decides for each item whether to insert it,
 * update its quantity or delete it. A null item instead rebuilds the whole table from
 * ScreenInfo.cartItems.
 */
package com.raldevex.shoppingmall.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.listener.CartChangeListener;
import com.raldevex.shoppingmall.vo.BrowseMark;
import com.raldevex.shoppingmall.vo.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据去访问接口
 */
public class ShoppingDao implements CartChangeListener {
	
	private ShoppingDbHelper dbHelper;
	private SQLiteDatabase db;
	
	/**
	 * Opens the database once. On first use the helper's onCreate builds both tables before this
	 * call returns.
	 */
	public ShoppingDao(Context context){
		dbHelper = new ShoppingDbHelper(context);
		db = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Returns null when no row matches. If several rows share the pair, each pass overwrites
	 * goodsItem, so the last row read is returned.
	 */
	public GoodsItem findCartItem(int goodsId, int goodsSubId){
		Cursor cursor;
		cursor = db.rawQuery("select * from shoppingcart where goods_id=? and goods_sub_id=?", 
				new String[]{String.valueOf(goodsId), String.valueOf(goodsSubId)});
		GoodsItem goodsItem = null;
		while(cursor.moveToNext()){
			goodsItem = new GoodsItem();
			goodsItem.setGoodsId(cursor.getInt(cursor.getColumnIndex("goods_id")));
			goodsItem.setGoodsName(cursor.getString(cursor.getColumnIndex("goods_name")));
			goodsItem.setGoodsImage(cursor.getString(cursor.getColumnIndex("goods_image")));
			goodsItem.setGoodsSubId(cursor.getInt(cursor.getColumnIndex("goods_sub_id")));
			goodsItem.setGoodsSubName(cursor.getString(cursor.getColumnIndex("goods_sub_name")));
			// A flag column holding 1 maps to true; any other value, including 0, maps to false.
			if(cursor.getInt(cursor.getColumnIndex("goods_has_activity"))==1)
				goodsItem.setHasActivity(true);
			else
				goodsItem.setHasActivity(false);
			if(cursor.getInt(cursor.getColumnIndex("goods_has_gift"))==1)
				goodsItem.setHasGift(true);
			else
				goodsItem.setHasGift(false);		
			goodsItem.setGoodsNum(cursor.getInt(cursor.getColumnIndex("goods_num")));
			goodsItem.setPrice(cursor.getFloat(cursor.getColumnIndex("goods_mmb_price")));
			goodsItem.setActivityPrice(cursor.getFloat(cursor.getColumnIndex("goods_activity_price")));
		}
		cursor.close();
		return goodsItem;
	}
	
	/**
	 * 查询所有商品
	 * @return 商品列表
	 */
	public List<GoodsItem> getAllCartItems(){
		// Never returns null: an empty table gives an empty list. Rows come in whatever order the
		// plain SELECT yields.
		List<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
		Cursor cursor = queryCartCursor();
		while(cursor.moveToNext()){
			GoodsItem item = new GoodsItem();
			item.setGoodsId(cursor.getInt(cursor.getColumnIndex("goods_id")));
			item.setGoodsName(cursor.getString(cursor.getColumnIndex("goods_name")));
			item.setGoodsImage(cursor.getString(cursor.getColumnIndex("goods_image")));
			item.setGoodsSubId(cursor.getInt(cursor.getColumnIndex("goods_sub_id")));
			item.setGoodsSubName(cursor.getString(cursor.getColumnIndex("goods_sub_name")));
			if(cursor.getInt(cursor.getColumnIndex("goods_has_activity"))==1)
				item.setHasActivity(true);
			else
				item.setHasActivity(false);
			if(cursor.getInt(cursor.getColumnIndex("goods_has_gift"))==1)
				item.setHasGift(true);
			else
				item.setHasGift(false);		
			item.setGoodsNum(cursor.getInt(cursor.getColumnIndex("goods_num")));
			item.setPrice(cursor.getFloat(cursor.getColumnIndex("goods_mmb_price")));
			item.setActivityPrice(cursor.getFloat(cursor.getColumnIndex("goods_activity_price")));
			goodsItems.add(item);
		}
		cursor.close();
		return goodsItems;
	}

	/**
	 * 删除浏览标志
	 * @param goodsId
	 */
	public void deleteBrowseMark(int goodsId){
		// Removes every browse-mark row for this goods id, whatever its flag.
		db.delete("browse_mark", "goods_id=?", new String[]{goodsId + ""});
	}
	
	/**
	 * 插入购物车商品
	 * @param item 商品
	 */
	public void insertCartItem(GoodsItem item) {
		// The transaction commits only if execSQL returns normally; if it throws, endTransaction
		// in finally rolls the insert back.
		db.beginTransaction();
		try{
			// Null lets AUTOINCREMENT assign _id. The ten values must follow the table's column
			// order: id, name, image, sub id, sub name, activity flag, price, activity price, gift
			// flag, count. Boolean arguments are bound as 1 or 0, which matches how the read
			// methods decode them.
			db.execSQL("insert into shoppingcart values(null,?,?,?,?,?,?,?,?,?,?)", 
					new Object[]{item.getGoodsId(),item.getGoodsName(),item.getGoodsImage(),item.getGoodsSubId(),item.getGoodsSubName(),
					item.isHasActivity(),item.getPrice(),item.getActivityPrice(),item.isHasGift(),item.getGoodsNum()});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * 插入浏览标志
	 * @param item 浏览标志
	 */
	public void insertBrowseMark(BrowseMark item) {
			// Runs without a transaction. Null fills _id, and the eight values follow
			// browse_mark's column order, with mall price going into goods_mmb_price.
			db.execSQL("insert into browse_mark values(null,?,?,?,?,?,?,?,?)",
					new Object[]{item.getGoodsId(),item.getGoodsFlag(),item.getGoodsName(),item.getGoodsImg(),item.getMarketPrice(),
							item.getMallPrice(),item.isHasActivity(),item.getActivityPrice()});
	}
	
	/**
	 * 批量插入商品列表
	 * @param items 商品列表
	 */
	public void insertCartItems(List<GoodsItem> items){
		// One transaction covers the whole batch, so if any insert throws, none of the rows are
		// kept. An empty list commits nothing.
		db.beginTransaction();
		try{
			for(GoodsItem item : items){
				db.execSQL("insert into shoppingcart values(null,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{item.getGoodsId(),item.getGoodsName(),item.getGoodsImage(),item.getGoodsSubId(),item.getGoodsSubName(),
						item.isHasActivity(),item.getPrice(),item.getActivityPrice(),item.isHasGift(),item.getGoodsNum()});
			}			
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 删除购物车中商品
	 * @param goodsId 商品id
	 * @param goodsSubId 商品子id
	 * @return 删除成功数量
	 */
	public int deleteCartItem(int goodsId, int goodsSubId){
		String[] args = {String.valueOf(goodsId), String.valueOf(goodsSubId)};
		// Returns how many rows were removed, which is 0 when the pair is not stored.
		return db.delete("shoppingcart", "goods_id=? and goods_sub_id=?", args);
	}
	
	/**
	 * 更新购物车商品信息
	 * @param item goods 商品信息
	 * @return 更新成功数量
	 */
	public int updateCartItemNum(GoodsItem item){
		ContentValues values = new ContentValues();
		// Only goods_num is written; every other column keeps its stored value. The return value
		// counts the rows updated.
		values.put("goods_num", item.getGoodsNum());
		return db.update("shoppingcart", values, "goods_id = ? and goods_sub_id=?", 
				new String[]{String.valueOf(item.getGoodsId()), String.valueOf(item.getGoodsSubId())});
	}
	
	/**
	 * 查询所有数据
	 * @return 查询结果
	 */
	public Cursor queryCartCursor(){
		// The caller owns the returned cursor and must close it, as getAllCartItems does.
		return db.rawQuery("SELECT * FROM shoppingcart", null);
	}

	/**
	 * 判断是否有浏览标志
	 * @param goodsId
	 * @return true有，false没有
	 */
	public boolean hasBrowseMark(int goodsId){
		Cursor c = db.rawQuery("select * from browse_mark where goods_id=?",
                new String[]{goodsId + ""});
		// The count includes every matching row, so duplicate marks still give true.
		boolean hasMark = c.getCount() >= 1;
		c.close();
		return hasMark;
	}

	/**
	 * 清空购物车表
	 */
	public void clearCart(){
		// An empty where clause deletes every row in the table.
		db.delete("shoppingcart", "", null);
		db.rawQuery("select * from sqlite_sequence", null).close();
		ContentValues values = new ContentValues();
		// Setting shoppingcart's entry in sqlite_sequence back to 0 makes the next AUTOINCREMENT
		// _id start again at 1.
		values.put("seq", 0);
		db.update("sqlite_sequence", values, "name = ?", new String[]{"shoppingcart"});
	}
	
	@Override
	public void onCartChanged(GoodsItem item) {
		// A null item means a full resync. Clearing the table first and only then refilling it
		// from ScreenInfo.cartItems keeps the old rows from being duplicated. An empty or null
		// list leaves the cart empty.
		if(item == null){
			clearCart();
			if(ScreenInfo.cartItems != null && ScreenInfo.cartItems.size() != 0){
				insertCartItems(ScreenInfo.cartItems);
			}
		}else{
			GoodsItem cartItem = this.findCartItem(item.getGoodsId(), item.getGoodsSubId());
			// An item not yet stored is inserted, even with a count of 0. For a stored item with 2
			// pieces, a new count of 3 updates the row and a count of 0 deletes it. A matching
			// count, or a negative one, changes nothing.
			if(cartItem == null){
				insertCartItem(item);
			}else if(item.getGoodsNum() > 0 && cartItem.getGoodsNum() != item.getGoodsNum()){
				updateCartItemNum(item);
			}else if(item.getGoodsNum() == 0){
				deleteCartItem(item.getGoodsId(), item.getGoodsSubId());
			}
		}
	}

	/**
	 * 获取浏览标志列表
	 */
	public List<BrowseMark> getBrowseMarks(){
		// Maps goods_mmb_price to mallPrice and goods_market_price to marketPrice, the reverse of
		// insertBrowseMark.
		List<BrowseMark> items = new ArrayList<BrowseMark>();
		Cursor cursor = db.rawQuery("SELECT * FROM browse_mark", null);
		while(cursor.moveToNext()){
			BrowseMark item = new BrowseMark();
			item.setGoodsId(cursor.getInt(cursor.getColumnIndex("goods_id")));
			item.setGoodsFlag(cursor.getInt(cursor.getColumnIndex("goods_flag")));
			item.setGoodsName(cursor.getString(cursor.getColumnIndex("goods_name")));
			item.setGoodsImg(cursor.getString(cursor.getColumnIndex("goods_image")));
			if(cursor.getInt(cursor.getColumnIndex("goods_has_activity"))==1)
				item.setHasActivity(true);
			else
				item.setHasActivity(false);
			item.setMarketPrice(cursor.getFloat(cursor.getColumnIndex("goods_market_price")));
			item.setMallPrice(cursor.getFloat(cursor.getColumnIndex("goods_mmb_price")));
			item.setActivityPrice(cursor.getFloat(cursor.getColumnIndex("goods_activity_price")));
			items.add(item);
		}
		cursor.close();
		return items;
	}

	/**
	 * 获取浏览标志的个数
	 */
	public int countBrowseMarks(){
        Cursor cursor = db.rawQuery("select * from browse_mark",
                null);
        // Counts by fetching every row, since the query has no COUNT.
        int count = cursor.getCount();
        cursor.close();
        return count;
	}

	/**
	 * 清空浏览标志表
	 */
	public void clearBrowseMarks(){
		// Deletes every row but leaves sqlite_sequence alone, so browse_mark ids keep growing
		// across clears.
		db.delete("browse_mark", "", null);
	}

	/**
	 * 关闭数据库连接
	 */
	public void close(){
		db.close();
	}
}
