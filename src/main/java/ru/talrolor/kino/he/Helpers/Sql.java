/*
 * Keeps the app's per-user lists and playback state in one SQLite file, kinohd.db, in a
 * KinoHD/DataBase folder on external storage. The tables are favourites, history, nextlist,
 * last_item, positions, seasons, notifications and notification_ids. Every method is static and
 * does the whole job in one call: make the folder if needed, open or create the database, create
 * its table if missing, run its query, then close the cursor and the database. The only state the
 * methods share is that file, and no call order is required, because each method creates its own
 * table before using it. The list readers turn rows into JSON strings, and the writers keep at
 * most one row per id by deleting before inserting.
 */
package ru.talrolor.kino.he.Helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Namespace for the storage helpers; it holds no fields, so every call reopens the database file
 * rather than reusing a handle.
 */
public class Sql {
    /**
     * Groups the per-user collections: favourites, watch history, the next-to-watch list and the
     * last opened link.
     */
    public static class Profile {
        /**
         * Favourites share one six-column schema with NextList, and every method here works on the
         * favourites table only.
         */
        public static class Favourites{
            /**
             * Adds or replaces one favourite keyed by id. The parameter order (id, link, poster,
             * genres, desc, name) differs from the column order (id, name, link, descr, poster,
             * genres), so the insert below binds the values by column, not by argument position.
             */
            public static void set(String id, String link, String poster, String genres, String desc, String name){
                try {
                    // The folder is made first because opening the database file creates only the
                    // file itself, not the folders above it.
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    // A fresh handle is opened on each call and closed at the end, so no
                    // connection is kept between calls.
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    // Creating the table here lets set run before any other favourites method; the
                    // statement does nothing if the table already exists.
                    db.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    // String.valueOf turns a null id into the text "null", so a null id is looked
                    // up, and later stored, as that four-letter string.
                    Cursor c = db.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
                    // When the id is already present, its row is deleted and a new one inserted
                    // instead of updated in place. This keeps at most one row per id, and the
                    // refreshed row becomes the newest row in the table.
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM favourites WHERE id=?;", new Object[]{String.valueOf(id)});
                        // Values follow the table's column order. For example, set("7", "l", "p",
                        // "g", "d", "n") stores the row 7, n, l, d, p, g.
                        db.execSQL("INSERT INTO favourites VALUES(?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)});
                    }else{
                        db.execSQL("INSERT INTO favourites VALUES(?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)});
                    }
                    // Reached only when no statement threw; any exception jumps to the empty
                    // catch, so the caller gets no sign that the write failed.
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Returns every favourite as a JSON string with keys id, name, link, poster, desc and
             * genres, or null when the table is empty or reading fails. An empty table gives null,
             * not an empty array.
             */
            @Nullable
            public static String[] json(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor cursor = db.rawQuery("SELECT * FROM favourites", null);
                    // The cursor is walked from its last row back to its first, so the list comes
                    // out in the reverse of the order the query yields. No ORDER BY is given, so
                    // the order rests on how SQLite scans the table.
                    cursor.moveToLast();
                    List<String> All = new ArrayList<String>();
                    // For an empty result moveToLast fails and isBeforeFirst is already true, so
                    // the loop body never runs and All stays empty.
                    while (!cursor.isBeforeFirst()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", cursor.getString(cursor.getColumnIndex("id")));
                            jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            jsonObject.put("link", cursor.getString(cursor.getColumnIndex("link")));
                            jsonObject.put("poster", cursor.getString(cursor.getColumnIndex("poster")));
                            // Newlines are removed without putting a space in their place, and
                            // then the ends are trimmed. For example, " Part one\nPart two "
                            // becomes "Part onePart two". A null descr makes replace throw outside
                            // the inner catch, so the whole call ends in the outer catch and
                            // returns null.
                            jsonObject.put("desc", cursor.getString(cursor.getColumnIndex("descr")).replace("\n","").trim());
                            jsonObject.put("genres", cursor.getString(cursor.getColumnIndex("genres")));
                            All.add(jsonObject.toString());
                            // Stepping back here is what ends the loop. Once the first row is
                            // passed, the cursor stands before the first row and isBeforeFirst
                            // turns true.
                            cursor.moveToPrevious();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The result stays null unless at least one row was read, which gives the
                    // empty-table case its null return.
                    String[] result = null;
                    if(All.size()>0){
                        result = new String[All.size()];
                        result = All.toArray(result);
                    }
                    cursor.close();
                    db.close();
                    return result;
                }catch (Exception ex){
                    // Any failure while opening, querying or reading is logged under the tag "ex",
                    // and the method returns null, the same value as for an empty table.
                    Log.e("ex",ex.getMessage());
                    return null;
                }
            }

            /**
             * Tells whether a favourite with this id is stored. It answers false both when the id
             * is absent and when any step throws, so the caller can't tell the two apart.
             */
            public static boolean exists(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
                    // getCount runs the query; any count above zero counts as present.
                    boolean result = c.getCount()>0;
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return false;
                }
            }

            /**
             * Deletes every favourites row whose id matches. An absent id leaves the table as it
             * was and raises nothing.
             */
            public static void remove(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
                    // The delete runs only when the lookup found a row; errors are swallowed by
                    // the empty catch below.
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM favourites WHERE id=?;", new Object[]{String.valueOf(id)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Empties the favourites table but keeps the table itself.
             */
            public static void clear(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"), null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT * FROM favourites", null);
                    // The table is counted first, and the DELETE without a WHERE clause runs only
                    // when there is at least one row.
                    if (c.getCount() > 0) {
                        db.execSQL("DELETE FROM favourites;");
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
        }

        /**
         * Watch history. It uses the same id-keyed replace as Favourites and adds a timestamp,
         * season, episode and service to each row.
         */
        public static class History{
            /**
             * Records or refreshes one history entry. Re-adding an id deletes its old row and
             * inserts a new one with the current time, so that entry becomes the newest row.
             */
            public static void set(String id, String link, String poster, String genres, String desc, String name, String season, String episode, String service){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    // Ten columns in all. Beyond the six fields shared with favourites, they hold
                    // timestamp, season, episode and service, and every value is stored as text.
                    db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM history WHERE id=?", new String[]{String.valueOf(id)});
                    // The timestamp is whole seconds, because integer division drops the
                    // milliseconds. For example, 123456789 ms is stored as "123456".
                    Long tsLong = System.currentTimeMillis()/1000;
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM history WHERE id=?;", new Object[]{String.valueOf(id)});
                        // The bound values follow the column order, with the timestamp seventh,
                        // between genres and season.
                        db.execSQL("INSERT INTO history VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres), String.valueOf(tsLong), String.valueOf(season), String.valueOf(episode), String.valueOf(service)});
                    }else{
                        db.execSQL("INSERT INTO history VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres), String.valueOf(tsLong), String.valueOf(season), String.valueOf(episode), String.valueOf(service)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Returns history rows as JSON strings in the same shape, and with the same null
             * rules, as Favourites.json. Only id, name, link, poster, desc and genres are read;
             * the timestamp, season, episode and service columns stay in the table.
             */
            @Nullable
            public static String[] json(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");
                    Cursor cursor = db.rawQuery("SELECT * FROM history", null);
                    cursor.moveToLast();
                    List<String> All = new ArrayList<String>();
                    while (!cursor.isBeforeFirst()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", cursor.getString(cursor.getColumnIndex("id")));
                            jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            jsonObject.put("link", cursor.getString(cursor.getColumnIndex("link")));
                            jsonObject.put("poster", cursor.getString(cursor.getColumnIndex("poster")));
                            // As in the other readers, newlines in descr are dropped and the ends
                            // trimmed, and a null descr sends the call to the outer catch.
                            jsonObject.put("desc", cursor.getString(cursor.getColumnIndex("descr")).replace("\n","").trim());
                            jsonObject.put("genres", cursor.getString(cursor.getColumnIndex("genres")));
                            All.add(jsonObject.toString());
                            cursor.moveToPrevious();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String[] result = null;
                    if(All.size()>0){
                        result = new String[All.size()];
                        result = All.toArray(result);
                    }
                    cursor.close();
                    db.close();
                    return result;
                }catch (Exception ex){
                    Log.e("ex",ex.getMessage());
                    return null;
                }
            }

            /**
             * Tells whether a history row with this id exists; it answers false on any exception
             * as well as when the id is absent.
             */
            public static boolean exists(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM history WHERE id=?", new String[]{String.valueOf(id)});
                    boolean result = c.getCount()>0;
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return false;
                }
            }

            /**
             * Removes the history row or rows for this id, and does nothing when there are none.
             */
            public static void remove(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM history WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM history WHERE id=?;", new Object[]{String.valueOf(id)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Deletes all history rows and leaves the empty table in place.
             */
            public static void clear(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"), null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");
                    Cursor c = db.rawQuery("SELECT * FROM history;", null);
                    if (c.getCount() > 0) {
                        db.execSQL("DELETE FROM history;");
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
        }

        /**
         * The next-to-watch list, with the same six columns and the same behaviour as Favourites,
         * but stored in its own nextlist table.
         */
        public static class NextList{
            /**
             * Adds or replaces one entry. The arguments are in the same order as Favourites.set,
             * and they are rebound to the columns id, name, link, descr, poster and genres.
             */
            public static void set(String id, String link, String poster, String genres, String desc, String name){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS nextlist(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    // Looking up the id first decides between a replacing delete and insert, and a
                    // plain insert.
                    Cursor c = db.rawQuery("SELECT id FROM nextlist WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM nextlist WHERE id=?;", new Object[]{String.valueOf(id)});
                        db.execSQL("INSERT INTO nextlist VALUES(?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)});
                    }else{
                        db.execSQL("INSERT INTO nextlist VALUES(?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Returns the list as JSON strings, reading the cursor from last row to first, or null
             * when the table is empty or any step fails.
             */
            @Nullable
            public static String[] json(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS nextlist(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor cursor = db.rawQuery("SELECT * FROM nextlist", null);
                    cursor.moveToLast();
                    List<String> All = new ArrayList<String>();
                    while (!cursor.isBeforeFirst()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", cursor.getString(cursor.getColumnIndex("id")));
                            jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            jsonObject.put("link", cursor.getString(cursor.getColumnIndex("link")));
                            jsonObject.put("poster", cursor.getString(cursor.getColumnIndex("poster")));
                            // Removes newlines and trims the description, the same normalisation
                            // Favourites and History apply.
                            jsonObject.put("desc", cursor.getString(cursor.getColumnIndex("descr")).replace("\n","").trim());
                            jsonObject.put("genres", cursor.getString(cursor.getColumnIndex("genres")));
                            All.add(jsonObject.toString());
                            cursor.moveToPrevious();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String[] result = null;
                    if(All.size()>0){
                        result = new String[All.size()];
                        result = All.toArray(result);
                    }
                    cursor.close();
                    db.close();
                    return result;
                }catch (Exception ex){
                    Log.e("ex",ex.getMessage());
                    return null;
                }
            }

            /**
             * Reports whether the id is in the list; false also covers every failure.
             */
            public static boolean exists(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS nextlist(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM nextlist WHERE id=?", new String[]{String.valueOf(id)});
                    boolean result = c.getCount()>0;
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return false;
                }
            }

            /**
             * Deletes the entry for this id if present. Failures are dropped without notice.
             */
            public static void remove(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS nextlist(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM nextlist WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM nextlist WHERE id=?;", new Object[]{String.valueOf(id)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Empties the nextlist table when it has at least one row.
             */
            public static void clear(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"), null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS nextlist(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
                    Cursor c = db.rawQuery("SELECT * FROM nextlist;", null);
                    if (c.getCount() > 0) {
                        db.execSQL("DELETE FROM nextlist;");
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
        }

        /**
         * Keeps a single remembered link in the one-column last_item table.
         */
        public static class LastItem{
            /**
             * Replaces the stored link. Every existing row is deleted before the insert, so after
             * this call the table holds exactly one row. A null link is stored as the text "null".
             */
            public static void set(String link){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS last_item(link VARCHAR);");
                    Cursor c = db.rawQuery("SELECT * FROM last_item", null);
                    // The count only chooses the branch; both branches end with the same single
                    // insert.
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM last_item;");
                        db.execSQL("INSERT INTO last_item VALUES(?);", new Object[]{String.valueOf(link)});
                    }else{
                        db.execSQL("INSERT INTO last_item VALUES(?);", new Object[]{String.valueOf(link)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }

            /**
             * Returns the stored link, or an empty string when none has been set or any step
             * fails.
             */
            public static String get(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS last_item(link VARCHAR);");
                    Cursor c = db.rawQuery("SELECT * FROM last_item", null);
                    // The empty string is the answer for both an empty table and a failure,
                    // because the catch returns the same value.
                    String result = "";
                    if(c.getCount()>0){
                        c.moveToFirst();
                        result = c.getString(c.getColumnIndex("link"));
                    }
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return "";
                }
            }
        }
    }

    /**
     * Saves a progress value under a name in the positions table, replacing any earlier value for
     * that name. Both values are stored as text, and Get reads them back.
     */
    public static void Work(String name, String progress){
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
            if(!path.exists()){
                path.mkdirs();
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
            // The positions table has just two text columns, id and position, and the name is
            // stored in the id column.
            db.execSQL("CREATE TABLE IF NOT EXISTS positions(id VARCHAR,position VARCHAR);");
            // Deleting before inserting keeps one position per name, so Get's moveToFirst always
            // lands on the latest value.
            Cursor c = db.rawQuery("SELECT id FROM positions WHERE id=?", new String[]{String.valueOf(name)});
            if(c.getCount()>0){
                db.execSQL("DELETE FROM positions WHERE id=?;", new Object[]{String.valueOf(name)});
                db.execSQL("INSERT INTO positions VALUES(?,?);", new Object[]{String.valueOf(name), String.valueOf(progress)});
            }else{
                db.execSQL("INSERT INTO positions VALUES(?,?);", new Object[]{String.valueOf(name), String.valueOf(progress)});
            }
            c.close();db.close();
        }catch (Exception ex){}
    }

    /**
     * Returns the stored position for a name as an Integer, or 0 when none is stored, when the
     * text isn't a whole number, or when anything else fails.
     */
    public static Integer Get(String name){
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
            if(!path.exists()){
                path.mkdirs();
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
            db.execSQL("CREATE TABLE IF NOT EXISTS positions(id VARCHAR,position VARCHAR);");
            Cursor c = db.rawQuery("SELECT position FROM positions WHERE id=?", new String[]{String.valueOf(name)});
            // Zero is the default, returned when no row matches.
            Integer result = 0;
            try {
                if(c.getCount()>0){
                    c.moveToFirst();
                    // Column 0 is position, the only selected column. For example, "1520" gives
                    // 1520, while "12.5" or "null" makes parseInt throw NumberFormatException,
                    // which is logged under "err" and gives 0.
                    result = Integer.parseInt(c.getString(0));
                }
            } finally {
                // The finally block closes the cursor and the database even when parsing throws,
                // before the exception reaches the outer catch.
                c.close();db.close();
            }
            return result;
        }catch (Exception ex){
            Log.e("err",ex.getMessage());
            return 0;
        }
    }

    /**
     * Records which season and episode pairs have been marked for a given id, as one text column
     * of joined tags per id.
     */
    public static class Seasons{
        /**
         * Appends the tag for sid and season to this id's stored data, creating the row if it
         * doesn't exist yet.
         */
        public static void set(String id, String sid, String season) {
            // The tag has the form s<sid>e<season>;. For example, sid "2" and season "5" give
            // "s2e5;". The closing semicolon stops "s1e3;" from matching inside "s1e30;".
            String tag = "s"+sid+"e"+season+";";
            try {
                File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                if (!path.exists()) {
                    path.mkdirs();
                }
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"), null);
                db.execSQL("CREATE TABLE IF NOT EXISTS seasons(id VARCHAR,data VARCHAR);");
                Cursor c = db.rawQuery("SELECT * FROM seasons WHERE id=?;", new String[]{String.valueOf(id)});
                // With an existing row, the new tag is appended to its data. For example, "s1e3;"
                // grows to "s1e3;s2e5;". There is no check for a tag already present, so repeated
                // calls append it again.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    String data = c.getString(c.getColumnIndex("data"));
                    // The old row is then deleted and re-inserted with the longer string, so each
                    // id keeps one row.
                    data += tag;
                    db.execSQL("DELETE FROM seasons WHERE id=?;", new Object[]{String.valueOf(id)});
                    db.execSQL("INSERT INTO seasons VALUES(?,?);", new Object[]{String.valueOf(id), data});
                } else {
                    // The first tag for an id becomes that row's whole data.
                    db.execSQL("INSERT INTO seasons VALUES(?,?);", new Object[]{String.valueOf(id), tag});
                }
                c.close();db.close();
            } catch (Exception ex) { }
        }

        /**
         * Returns true when this id's stored data contains the tag for sid and season, and false
         * when it doesn't, when the id has no row, or when any step fails.
         */
        public static boolean get(String id, String sid, String season){
            boolean result = false;
            // It builds the same s<sid>e<season>; tag as set, so both methods must keep this
            // format identical.
            String tag = "s"+sid+"e"+season+";";
            try {
                File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                if(!path.exists()){
                    path.mkdirs();
                }
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                db.execSQL("CREATE TABLE IF NOT EXISTS seasons(id VARCHAR,data VARCHAR);");
                Cursor c = db.rawQuery("SELECT * FROM seasons WHERE id=?;", new String[]{String.valueOf(id)});
                if(c.getCount()>0){
                    c.moveToFirst();
                    String data = c.getString(c.getColumnIndex("data"));
                    // A plain substring test on the joined tags. For example, "s1e3;s2e5;"
                    // contains "s2e5;", so get("x", "2", "5") is true for that row.
                    if(data.contains(tag)){
                        result = true;
                    }else{
                        result = false;
                    }
                }
                c.close();db.close();
            }catch (Exception ex){}
            // Result stays false when the lookup throws, because the empty catch leaves it
            // unchanged.
            return result;
        }
    }

    /**
     * Groups the stores behind notifications: series entries with season, episode and time, and a
     * set of integer ids.
     */
    public static class Notification{

        /**
         * Series notification entries in the notifications table, with seven text columns and one
         * row per id.
         */
        public static class Serials{
            /**
             * Returns each entry as a JSON string with id, name, link, season, episode, datetime
             * and sid, walking the rows from last to first. It returns null when there are none or
             * on any failure.
             */
            @Nullable
            public static String[] json(){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    // The column order is id, name, link, season, episode, datetime, sid, and set
                    // binds its values in that same order.
                    db.execSQL("CREATE TABLE IF NOT EXISTS notifications(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
                    Cursor cursor = db.rawQuery("SELECT * FROM notifications", null);
                    // Starting at the last row and stepping back reverses the order the query
                    // yields, as in the Profile readers.
                    cursor.moveToLast();
                    List<String> All = new ArrayList<String>();
                    while (!cursor.isBeforeFirst()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", cursor.getString(cursor.getColumnIndex("id")));
                            jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            jsonObject.put("link", cursor.getString(cursor.getColumnIndex("link")));
                            jsonObject.put("season", cursor.getString(cursor.getColumnIndex("season")));
                            // Only episode is trimmed. A null episode throws outside the inner
                            // catch, which sends the whole call to the outer catch and a null
                            // result.
                            jsonObject.put("episode", cursor.getString(cursor.getColumnIndex("episode")).trim());
                            jsonObject.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));
                            jsonObject.put("sid", cursor.getString(cursor.getColumnIndex("sid")));
                            All.add(jsonObject.toString());
                            cursor.moveToPrevious();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String[] result = null;
                    if(All.size()>0){
                        result = new String[All.size()];
                        result = All.toArray(result);
                    }
                    cursor.close();
                    db.close();
                    return result;
                }catch (Exception ex){
                    Log.e("ex",ex.getMessage());
                    return null;
                }
            }
            /**
             * Adds or replaces the entry for id. The arguments come as (id, link, name, ...), but
             * name is bound before link so that the values match the column order.
             */
            public static void set(String id, String link, String name, String season, String episode, String datetime, String sid){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS notifications(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
                    // Finding the id first means a re-sent id replaces its old row rather than
                    // adding a second one.
                    Cursor c = db.rawQuery("SELECT id FROM notifications WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM notifications WHERE id=?;", new Object[]{String.valueOf(id)});
                        db.execSQL("INSERT INTO notifications VALUES(?,?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(season), String.valueOf(episode), String.valueOf(datetime), String.valueOf(sid)});
                    }else{
                        db.execSQL("INSERT INTO notifications VALUES(?,?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link), String.valueOf(season), String.valueOf(episode), String.valueOf(datetime), String.valueOf(sid)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
            /**
             * Deletes the notification entry for this id if it exists; any error is swallowed.
             */
            public static void remove(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS notifications(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM notifications WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM notifications WHERE id=?;", new Object[]{String.valueOf(id)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
            /**
             * Tells whether an entry for this id is stored, giving false both when it is absent
             * and on failure.
             */
            public static boolean exists(String id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS notifications(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM notifications WHERE id=?", new String[]{String.valueOf(id)});
                    boolean result = c.getCount()>0;
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return false;
                }
            }
        }

        /**
         * A set of integer ids kept as text in the single-column notification_ids table.
         */
        public static class SeeingMovies{
            /**
             * Stores the id once. The number is saved as its decimal text, so 42 becomes "42", and
             * a null id becomes "null". An id already present is deleted and re-inserted, so no
             * duplicate row appears.
             */
            public static void Add(Integer id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS notification_ids(id VARCHAR);");
                    // The lookup binds the same decimal text, which is why Add and Exists must
                    // both pass the id through String.valueOf.
                    Cursor c = db.rawQuery("SELECT id FROM notification_ids WHERE id=?", new String[]{String.valueOf(id)});
                    if(c.getCount()>0){
                        db.execSQL("DELETE FROM notification_ids WHERE id=?;", new Object[]{String.valueOf(id)});
                        db.execSQL("INSERT INTO notification_ids VALUES(?);", new Object[]{String.valueOf(id)});
                    }else{
                        db.execSQL("INSERT INTO notification_ids VALUES(?);", new Object[]{String.valueOf(id)});
                    }
                    c.close();db.close();
                }catch (Exception ex){}
            }
            /**
             * Tells whether the integer id has been stored by Add; false also stands for any
             * failure.
             */
            public static boolean Exists(Integer id){
                try {
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/");
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/KinoHD/DataBase/kinohd.db"),null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS notification_ids(id VARCHAR);");
                    Cursor c = db.rawQuery("SELECT id FROM notification_ids WHERE id=?", new String[]{String.valueOf(id)});
                    // Present means at least one row matched the id's decimal text.
                    boolean result = c.getCount()>0;
                    c.close();db.close();
                    return result;
                }catch (Exception ex){
                    return false;
                }
            }
        }
    }
}
