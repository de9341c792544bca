/*
 * Keeps one writable SQLite handle on "logistics.db", opened in the constructor through a nested
 * SQLiteOpenHelper that builds the schema and upgrades it. Generic insert, delete, update, query
 * and execSQL calls pass straight through to that handle. The other methods work on the
 * UploadParams table, where each row holds an integer type, a serialized UploadParam blob, an
 * integer status and a message. Rows are added with status 1, which queryUploadingParam reads
 * back, and queryLastFatalParam reads rows with status 4 or 5. Type 0 rows back the real-name
 * calls, type 1 the add-application calls and type 6 deleteMyIntroduce. All methods need the
 * handle opened in the constructor, so they belong before closeConnection.
 */
package com.example.softtrans.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.softtrans.model.OriginalUploadParam;
import com.example.softtrans.model.UploadParam;
import com.example.softtrans.model.VerifyStatus;
import com.example.softtrans.utils.SerializeUtil;

import java.util.ArrayList;

/**
 * Wraps the single SQLite database "logistics.db". Each instance opens its own handle, so
 * closeConnection closes only that one.
 */
public class DBHelper {

    private static final String DATABASE_NAME = "logistics.db";
    /**
     * Version 2 makes SQLiteOpenHelper call onUpgrade for a database file still stored at version
     * 1, which adds the UploadParams table.
     */
    private static final int DATABASE_VERSION = 2;
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDbHelper;
    private Context mContext;

    public DBHelper(Context context) throws SQLException {
        mContext = context;
        mDbHelper = new DatabaseHelper(mContext);
        // Creating or upgrading the file happens here on first use, so the constructor can throw
        // SQLException, and the handle stays open until closeConnection.
        mDatabase = mDbHelper.getWritableDatabase();
    }

    public void closeConnection() {
        if (mDatabase != null && mDatabase.isOpen()) {
            // The handle is closed before the helper, and each close is guarded so a second
            // closeConnection call does nothing harmful.
            mDatabase.close();
        }
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * 功能：Insert initialValues into the table given by the param : table
     * <p>
     * Return Value : the row ID of the inserted record, or -1 on error
     */
    public long insert(String table, ContentValues initialValues) {

        // With a null nullColumnHack, an empty ContentValues cannot be written as a row, so the
        // insert fails and -1 comes back.
        return mDatabase.insert(table, null, initialValues);
    }

    /**
     * 功能：Delete the records matching selection / selectionArgs from the
     * table given by the param : table
     * Return value : true if at least one record has been deleted
     */
    public boolean delete(String table, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table and returns true if the table had any.
        return mDatabase.delete(table, selection, selectionArgs) > 0;

    }

    /**
     * 功能：Update the records matching selection / selectionArgs in the
     * table given by the param : table with the new values
     * Return value : true if at least one record has been updated
     */
    public boolean update(String table, ContentValues values, String selection,
                          String[] selectionArgs) {
        return mDatabase.update(table, values, selection, selectionArgs) > 0;
    }

    /**
     * 功能：Query the records in the table given by the param : table, using
     * the given columns, filter, group by, having, order by and limit
     * Return value : The cursor of the query result
     */
    public Cursor findList(boolean distinct, String table, String[] columns,
                           String selection, String[] selectionArgs, String groupBy, String having,
                           String orderBy, String limit) {

        // The caller owns the returned cursor and must close it.
        return mDatabase.query(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * 功能：Same as findList, with the returned cursor moved to its first row
     *
     * @return the cursor of the query result
     */
    public Cursor findOne(boolean distinct, String table, String[] columns,
                          String selection, String[] selectionArgs, String groupBy,
                          String having, String orderBy, String limit) throws SQLException {
        Cursor mCursor = findList(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        if (mCursor != null) {
            // The result of moveToFirst is ignored, so on an empty result the cursor sits past the
            // end and the caller must check getCount before reading.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * 功能：execute a sql statement with bind args
     *
     * @param sql
     * @param selectionArgs
     */
    public void execSQL(String sql, Object[] selectionArgs) {

        // execSQL returns no rows, so query statements belong in findList or findOne instead.
        mDatabase.execSQL(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    public boolean isTableExist(String tableName) {
        boolean tableExist = false;
        if (tableName == null) {
            return false;
        }
        try {
            // count(1) always yields exactly one row, so the decision rests on its value, for
            // example 0 for an unknown table and 1 for an existing one.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =?";
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    tableExist = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // a failed query keeps the result found so far
        }
        return tableExist;
    }

    public boolean isColumnExist(String tableName, String columnName) {
        boolean tableExist = false;
        if (tableName == null) {
            return false;
        }
        try {
            // True when the table's CREATE statement text holds the column name and the table has a
            // column of exactly that name. A null columnName throws inside the try and yields false.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =? and sql like ?";
            Cursor cursor = mDatabase.rawQuery(sql,
                    new String[]{tableName.trim(), "%" + columnName.trim() + "%"});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    // A limit of "0" reads no rows, only the column names of the result, so the
                    // exact-name check also works on an empty table.
                    Cursor columns = mDatabase.query(tableName.trim(), null, null, null, null, null, null, "0");
                    tableExist = columns.getColumnIndex(columnName.trim()) >= 0;
                    columns.close();
                }
            }
            cursor.close();
        } catch (Exception e) {
            // a failed query keeps the result found so far
        }
        return tableExist;
    }

    public void insertUploadParam(int verifyType, UploadParam verifyParam){
        ContentValues cv = new ContentValues();
        // The new row gets status 1, which queryUploadingParam selects, an empty message, and an
        // _id and create_time filled in by the table.
        cv.put("type", verifyType);
        byte[] verifyObject = SerializeUtil.serialize(verifyParam);
        cv.put("object", verifyObject);
        cv.put("status",  1);
        cv.put("message",  "");
        mDatabase.insert("UploadParams", null, cv);
    }

    public void updateUploadParam(int verifyType, int verifyStatus, String msg, UploadParam verifyParam){
        ContentValues cv = new ContentValues();
        cv.put("type", verifyType);
        byte[] verifyObject = SerializeUtil.serialize(verifyParam);
        cv.put("object", verifyObject);
        cv.put("status", verifyStatus);
        cv.put("message",  msg);
        // The row is found by the _id inside verifyParam, and type, blob, status and message are
        // all overwritten. If no row has that _id, nothing changes.
        mDatabase.update("UploadParams", cv, "_id=?", new String[]{String.valueOf(verifyParam._id)});
    }


    /**
     * Returns the status and message of the first row with this type, or status 0 with an empty
     * message when no such row exists. With several rows of one type, no ORDER BY fixes which one
     * is read.
     */
    private VerifyStatus queryStatus(int type){
        Cursor cursor = mDatabase.query("UploadParams",
                new String[]{"status", "message"}, "type=?",
                new String[]{String.valueOf(type)}, null, null, null);
        VerifyStatus ret;
        if (cursor.moveToFirst()){
            ret = new VerifyStatus(cursor.getInt(0), cursor.getString(1));
        }else{
            ret = new VerifyStatus(0,"");
        }
        cursor.close();
        return ret;
    }

    public VerifyStatus queryRealNameStatus(){
        return queryStatus(0);
    }


    public VerifyStatus queryAddApplicationStatus(){
        return queryStatus(1);
    }

    public void updateRealNameStatus(VerifyStatus verifyStatus) {
        ContentValues cv = new ContentValues();
        cv.put("status", verifyStatus.getStatus());
        cv.put("message", verifyStatus.getMessage());
        // Every type 0 row gets the new status and message.
        mDatabase.update("UploadParams", cv, "type=?", new String[]{String.valueOf(0)});
    }

    public void deleteRealName() {
        mDatabase.delete("UploadParams", "type=?", new String[]{String.valueOf(0)});
    }

    public void deleteAddApplication() {
        mDatabase.delete("UploadParams", "type=?", new String[]{String.valueOf(1)});
    }

    public void deleteUploadParam(long id){
        mDatabase.delete("UploadParams", "_id=?", new String[]{String.valueOf(id)});
    }

    public void updateUploadParamStatus(long id, int status, String msg){
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("message", msg);
        mDatabase.update("UploadParams", cv, "_id=?", new String[]{String.valueOf(id)});
    }

    public ArrayList<OriginalUploadParam> queryUploadingParam() {
        StringBuilder sql = new StringBuilder(100);
        // Builds "SELECT * FROM UploadParams WHERE status IN (1)", the rows still waiting to
        // upload.
        sql.append("SELECT * FROM ").append("UploadParams").append(" WHERE ")
                .append("status").append(" IN (")
                .append(1)
                .append(")");
        Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
        ArrayList<OriginalUploadParam> ret = new ArrayList<OriginalUploadParam>();
        while (cursor.moveToNext()) {
            OriginalUploadParam param = new OriginalUploadParam();
            // These indexes follow the column order in createUploadParams: 0 _id, 1 type, 2
            // object, 3 status, 4 message, 5 create_time. Changing the table's column order would
            // break these reads.
            param._id = cursor.getLong(0);
            param.verifyType = cursor.getInt(1);
            param.verifyObject = cursor.getBlob(2);
            param.verifyStatus = cursor.getInt(3);
            param.verifyMessage = cursor.getString(4);
            param.createTime = cursor.getString(5);
            ret.add(param);
        }
        cursor.close();
        return ret;
    }

    public <PARAM extends UploadParam> PARAM queryLastFatalParam(int type){
        StringBuilder sql = new StringBuilder(100);
        // Builds, for example with type 1, "SELECT * FROM UploadParams WHERE status IN (5, 4) AND
        // type = 1 LIMIT 1". Type is an int, so the concatenated text is always a number.
        sql.append("SELECT * FROM ").append("UploadParams").append(" WHERE ")
                .append("status").append(" IN (")
                .append(5)
                .append(", ")
                .append(4)
                .append(") AND ").append("type")
                .append(" = ").append(String.valueOf(type))
                .append(" LIMIT 1");
        Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
        PARAM ret = null;
        if (cursor.moveToFirst()){
            // Column 2 is the object blob. The cast to PARAM is unchecked, so a stored object of
            // another subclass fails only where the caller assigns the result. With no matching
            // row, null is returned.
            ret = (PARAM) SerializeUtil.unserialize(cursor.getBlob(2));
        }
        cursor.close();
        return ret;
    }

     public void deleteMyIntroduce() {
        mDatabase.delete("UploadParams", "type=?", new String[]{String.valueOf(6)});
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {

            // onCreate runs only when the database file does not exist yet, so a new install gets
            // all three tables at version 2 and onUpgrade does not run.
            db.execSQL("create table if not exists userinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "username TEXT,pwd TEXT)");
            db.execSQL("create table if not exists messagelist (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgid TEXT,title TEXT,content TEXT,sendtime TEXT)");
            createUploadParams(db);
        }

        private void createUploadParams(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder(300);
            sb.append("CREATE TABLE IF NOT EXISTS ").append("UploadParams")
                    .append(" (").append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("type").append(" INTEGER, ")
                    .append("object").append(" BLOB, ")
                    .append("status").append(" INTEGER, ")
                    .append("message").append(" varchar, ")
                    .append("create_time")
                    .append(" TIMESTAMP NOT NULL DEFAULT(datetime('now', 'localtime')));");
            db.execSQL(sb.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an old version of 1 is handled, moving it to 2 by adding UploadParams. Any
            // other old version leaves the schema unchanged.
            switch (oldVersion) {
                case 1:
                    updateToVersion2(db);
                    break;
            }
        }

        private void updateToVersion2(SQLiteDatabase db) {
            // Because the statement is CREATE TABLE IF NOT EXISTS, running it against a database
            // that already has UploadParams does no harm.
            createUploadParams(db);
        }
    }
}
