/*
 * Creates and upgrades an SQLite database from SQL scripts stored under assets. It also reads and
 * writes the single settings row in the Prefs table. onCreate runs every script in
 * assets/sql/create, and onUpgrade runs the scripts in assets/sql/drop and then onCreate. Each
 * script is read as UTF-8 and cut into statements at every "/". getDBdata maps the columns of the
 * first row by position into a DataBaseModel, and updateDBdata writes the model back to the row
 * whose PrefsID is 1.
 */
package jp.elvera.smartshot.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.elvera.smartshot.model.DataBaseModel;

/**
 *	DB初期化用クラス
 */
public class SmartShotDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "smartshotdb";
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade, which drops and recreates the
     * tables from the scripts.
     */
    private static final int DB_VER = 1;
    private Context mContext;
    private static final String TABLE_NAME = "Prefs";


    public SmartShotDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
        
        mContext = context;
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
        try {
			// create
			execSql(db, "sql/create");
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	try {
			// drop
			execSql(db, "sql/drop");
		} catch (IOException e) {
			e.printStackTrace();
		}
        // Recreation runs even when a drop script failed with an IOException, since that exception
        // is caught above.
        onCreate(db);
    }
	
	/**
	 * Script files run in the order returned by AssetManager.list, and within a file in text
	 * order. A "/" therefore cannot appear inside a statement, because each piece is passed
	 * separately to execSQL. IOExceptions are printed and swallowed here, so callers never see
	 * them.
	 */
	private void execSql(SQLiteDatabase db, String assetsDir) throws IOException {
		AssetManager as = mContext.getResources().getAssets();
		try {
			String[] files = as.list(assetsDir);
			for (int i = 0; i < files.length; i++) {
				String content = this.readFile(as.open(assetsDir+"/"+files[i]));
				Log.d("////////////////////////", content);
				String[] sql = content.split("/");
				for (String ssql1 : sql) {
					db.execSQL(ssql1);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String readFile(InputStream inputStream) throws IOException {
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			String line;
			while((line=br.readLine())!=null) {
				// Line breaks are restored as "\n" because readLine strips them.
				builder.append(line + "\n");
			}
			return builder.toString();
		} finally {
			if(br!=null) {
				br.close();
			}
		}
	}
	
	/**
	 * Returns null when Prefs is empty; otherwise it reads only the first row, and columns 0 to 14
	 * must stay in the order the create script defines.
	 */
	public DataBaseModel getDBdata() {
		DataBaseModel model = null;
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from Prefs;";
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		if(c.getCount() > 0) {
			model = new DataBaseModel();
			model.PrefsID = c.getInt(0);
			model.LanguageID = c.getInt(1);
			model.PracticSwing = c.getInt(2);
			model.Sound = c.getInt(3);
			model.Vibration = c.getInt(4);
			model.SoundCenter = c.getInt(5);
			model.SoundSweetSpot = c.getInt(6);
			model.SoundHazure = c.getInt(7);
			model.SoundOther = c.getInt(8);
			model.SoundCenterSelectedItem = c.getInt(9);
			model.SoundSweetSpotSelectedItem = c.getInt(10);
			model.SoundHazureSelectedItem = c.getInt(11);
			model.SoundOtherSelectedItem = c.getInt(12);
			model.PlayerSexID = c.getInt(13);
			model.BackColor = c.getInt(14);
		}
		c.close();
		db.close();
		return model;
	}
	
	/**
	 * Writes every model field except PrefsID and BackColor, and touches only the row with PrefsID
	 * = 1, so nothing is written if that row is absent.
	 */
	public void updateDBdata(DataBaseModel model) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("LanguageID", model.LanguageID);
		cv.put("PracticSwing", model.PracticSwing);
		cv.put("Sound", model.Sound);
		cv.put("Vibration", model.Vibration);
		cv.put("SoundCenter", model.SoundCenter);
		cv.put("SoundSweetSpot", model.SoundSweetSpot);
		cv.put("SoundHazure", model.SoundHazure);
		cv.put("SoundOther", model.SoundOther);
		cv.put("SoundCenterSelectedItem", model.SoundCenterSelectedItem);
		cv.put("SoundSweetSpotSelectedItem", model.SoundSweetSpotSelectedItem);
		cv.put("SoundHazureSelectedItem", model.SoundHazureSelectedItem);
		cv.put("SoundOtherSelectedItem", model.SoundOtherSelectedItem);
		cv.put("PlayerSexID", model.PlayerSexID);
		db.update(TABLE_NAME, cv, "PrefsID = 1", null);
		db.close();
	}


}
