package com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's database, a copy of the one bundled in the assets; updateDataBase puts the copy
 * in place.
 */
public class JalHelp extends SQLiteOpenHelper {

	private static final String DB_NAME = "jaldata.db";
	// Raise it together with the bundled file's user_version to replace the copy on the next start.
	private static final int DB_VERSION = 1;

	private final Context mContext;

	public JalHelp(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	/** Copies the bundled database when the app has none yet or an older version of it. */
	public void updateDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			int version = db.getVersion();
			db.close();
			if (version >= DB_VERSION) {
				return;
			}
			SQLiteDatabase.deleteDatabase(dbFile);
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = mContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Every entry, in stored order. */
	public List<Jaldel> getData() {
		List<Jaldel> list = new ArrayList<>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT title, content FROM jaldel ORDER BY id", null);
		while (cursor.moveToNext()) {
			list.add(new Jaldel(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables come with the bundled file.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// updateDataBase replaces the file before it is opened.
	}
}
