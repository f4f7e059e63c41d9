package com.garmefen.plc8relayonoff;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import java.io.IOException;

/**
 * The old settings archive datiwbs.db: one table datiwbs holding the board's address, port,
 * user, password, WURL and the eight relay labels.
 */
public class DatabaseDatiWbs {

    private static final String DB_NAME = "datiwbs.db";

    /**
     * This app's databases folder, without a trailing separator. Set by getDBAdapterInstance.
     */
    public static String DB_PATH;

    private SQLiteDatabase db;

    private DatabaseDatiWbs(Context context) {
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    public static DatabaseDatiWbs getDBAdapterInstance(Context context) {
        return new DatabaseDatiWbs(context);
    }

    // Creates the file with its table and the row _ID 1 when the file is absent.
    public void createDataBase() throws IOException {
        File dir = new File(DB_PATH);
        File file = new File(dir, DB_NAME);
        if (!file.exists()) {
            if (!dir.exists() && !dir.mkdirs())
                throw new IOException("Cannot create " + DB_PATH);
            SQLiteDatabase newDb = SQLiteDatabase.openOrCreateDatabase(file, null);
            newDb.execSQL("CREATE TABLE datiwbs (_ID INTEGER PRIMARY KEY, URL TEXT, PORT TEXT, USER TEXT, "
                    + "PASSWORD TEXT, WURL TEXT, Label1 TEXT, Label2 TEXT, Label3 TEXT, Label4 TEXT, "
                    + "Label5 TEXT, Label6 TEXT, Label7 TEXT, Label8 TEXT)");
            newDb.execSQL("INSERT INTO datiwbs (_ID) VALUES (1)");
            newDb.close();
        }
    }

    public void openDataBase() {
        db = SQLiteDatabase.openDatabase(new File(DB_PATH, DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor selectRecordsFromDB(String query, String[] selectionArgs) {
        return db.rawQuery(query, selectionArgs);
    }

    // Writes every column of the row with that _ID; the values are bound as SQL parameters.
    public void updateDatiWbs(String id, String url, String port, String user, String password,
                              String wurl, String label1, String label2, String label3, String label4,
                              String label5, String label6, String label7, String label8) {
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("PORT", port);
        values.put("USER", user);
        values.put("PASSWORD", password);
        values.put("WURL", wurl);
        values.put("Label1", label1);
        values.put("Label2", label2);
        values.put("Label3", label3);
        values.put("Label4", label4);
        values.put("Label5", label5);
        values.put("Label6", label6);
        values.put("Label7", label7);
        values.put("Label8", label8);
        db.update("datiwbs", values, "_ID = ?", new String[]{id});
    }

    public void close() {
        db.close();
    }
}
