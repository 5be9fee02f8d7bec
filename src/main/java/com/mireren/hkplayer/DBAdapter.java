/*
 * Keeps a SQLite file with one three-column table and offers fixed-value insert, delete, update
 * and select calls on it; each call works on the SQLiteDatabase the caller passes in rather than
 * opening one itself. The helper creates the table on first open. When the stored schema version
 * is below DbVersion, it drops the table and creates it again, losing its rows.
 */
package com.mireren.hkplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {
	private static final String DbName =  "Wilson.db"; //数据库文件名   
	private static final String Table = "wUpdate";   //表名
    /**
     * Raising this number makes onUpgrade run on the next open, which empties the table.
     */
    private static final int DbVersion = 3; 
	public DBAdapter(Context context) {
		super(context, DbName, null, DbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a database!");
		   db.execSQL("create table " + Table + " (wilson,up,ww)");   		  // 创建一个表wUpdate  
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + Table);  
		onCreate(db);
		
	}
	
	public void into(SQLiteDatabase db){  
		String wilson = "1";  
		String up = "2"; 
		String ww= "3";   
		System.out.println("insert into " + Table + " (wilson,up,ww)"   
                + " values " + "(" + wilson + "," +up + "," + ww  + ")"); 
		db.execSQL("insert into " + Table + " (wilson,up,ww)"   
                + " values " + "(" + wilson + "," + up + "," + ww  + ")");
	
	}
	
	public void delet(SQLiteDatabase db){
		String wilson = "1";  
		db.execSQL("delete from "+Table+" where wilson="+wilson);  
		
	}
	
	public void update(SQLiteDatabase db){
		String wilson222 = "200";  
		db.execSQL("update "+Table+" set wilson="+wilson222+" where ww = 3");  
	}
	

	/**
	 * Prints the wilson column of every row whose ww is 4, then closes the cursor after the loop.
	 */
	public void selet(SQLiteDatabase db){
		  String sql = "select * from " + Table + " where ww = 4";   
		  Cursor result =db.rawQuery(sql,null);  
		  while (result.moveToNext()) { 
			  System.out.println("selet: " + result.getString(result.getColumnIndex("wilson")));
		  }
		  result.close();
	}
}
