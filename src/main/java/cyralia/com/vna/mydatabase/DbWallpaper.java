/*
 * Stores a list of wallpaper images in a local SQLite table and reads it back as WallpaperModel
 * objects. addWallpaper turns a drawable id into its resource name before inserting it, and
 * getAllWallpaper turns each stored name back into an id for the running build, dropping names
 * that no longer resolve. createWallpaperDefault fills the table with 52 rows, two per letter, by
 * calling addWallpaper repeatedly, and countWallpaper reports how many rows exist. The helper
 * opens the database on the first getReadableDatabase or getWritableDatabase call, which is also
 * when onCreate or onUpgrade runs.
 */
package cyralia.com.vna.mydatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyralia.com.vna.model.WallpaperModel;
import cyralia.com.vna.wallpaperalphabethd.R;

import java.util.ArrayList;

/**
 * SQLite helper for the single wallpaper table, which holds an auto-assigned id and a drawable
 * resource name per row. Names, unlike resource ids, stay the same from one build to the next.
 */
public class DbWallpaper extends SQLiteOpenHelper{
    // create database
    private static final String DATABASE_NAME = "my_wallpaper";
    /**
     * Raising this value runs onUpgrade on existing installs, which drops all stored rows.
     * Version 2 stores drawable names where version 1 stored resource ids.
     */
    private static final int DATABASE_VERSION = 2;

    // TABLE
    private static final String TABLE_WALLPAPER = "wallpaper";

    // column
    private static final String WALLPAPER_ID = "id_wallpaper";
    private static final String WALLPAPER_IMG_STD = "img_wallpaper_std";

    /**
     * Context used for the drawable lookup in both directions: id to entry name on write, and name
     * to id on read.
     */
    private Context mContext;

    public DbWallpaper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes the id column an alias of SQLite's rowid, so a row inserted
        // without an id gets the next value automatically.
        String sql_wallpaper = "CREATE TABLE " + TABLE_WALLPAPER
                + "("
                + WALLPAPER_ID + " INTEGER PRIMARY KEY,"
                + WALLPAPER_IMG_STD + " TEXT" + ")";
        db.execSQL(sql_wallpaper);
    }

    /**
     * Ignores oldVersion and newVersion, so every version step ends with an empty table, and
     * countWallpaper returns 0 until rows are added again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER);

        // Create tables again
        onCreate(db);
    }

    /**
     * Only the image is stored; the model's id is never written, so SQLite assigns it.
     * getResourceEntryName throws Resources.NotFoundException for an id that is not a valid
     * resource, before anything is inserted. The result of insert, which is -1 on failure, is
     * discarded.
     */
    public void addWallpaper(WallpaperModel wallpaperModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(WALLPAPER_IMG_STD,
                mContext.getResources().getResourceEntryName(wallpaperModel.getImgWallpaperStandard()));
        // inserting row
        db.insert(TABLE_WALLPAPER, null, cv);
        // Closes the connection after each insert, so seeding 52 rows opens and closes the
        // database 52 times.
        db.close();
    }

    /**
     * Counts by fetching every row and reading the cursor's row count; an empty table gives 0.
     */
    public int countWallpaper() {
        String sql = "SELECT *FROM " + TABLE_WALLPAPER;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * The query has no ORDER BY, so it does not fix the order of the returned list. On an empty
     * table moveToFirst returns false, the loop is skipped, and an empty list is returned.
     */
    public ArrayList<WallpaperModel> getAllWallpaper() {
        ArrayList<WallpaperModel> arrWallpapers = new ArrayList<>();

        String sql = "SELECT *FROM " + TABLE_WALLPAPER;

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                WallpaperModel item = new WallpaperModel();
                // The INTEGER id is read as text and parsed back; for a rowid of 7, getString
                // returns "7" and parseInt yields 7.
                item.setIdWallpaper(Integer.parseInt(cursor.getString(0)));
                // The drawable's name is stored in a TEXT column and looked up in this build.
                // Columns 0 and 1 follow the CREATE TABLE order: id, then image.
                item.setImgWallpaperStandard(mContext.getResources().getIdentifier(
                        cursor.getString(1), "drawable", mContext.getPackageName()));

                // A row whose drawable this build no longer ships is left out.
                if (item.getImgWallpaperStandard() != 0) {
                    arrWallpapers.add(item);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return arrWallpapers;
    }

    /**
     * The ids 1 to 52 passed here are not stored. On an empty table SQLite assigns rowids 1 to 52
     * in this insertion order, so they happen to match. Nothing checks for existing rows, so a
     * second call appends another 52 rows with ids 53 to 104.
     */
    public void createWallpaperDefault() {
        addWallpaper(new WallpaperModel(1, R.drawable.wallpaper_a1));
        addWallpaper(new WallpaperModel(2, R.drawable.wallpaper_a2));

        addWallpaper(new WallpaperModel(3, R.drawable.wallpaper_b1));
        addWallpaper(new WallpaperModel(4, R.drawable.wallpaper_b2));

        addWallpaper(new WallpaperModel(5, R.drawable.wallpaper_c1));
        addWallpaper(new WallpaperModel(6, R.drawable.wallpaper_c2));

        addWallpaper(new WallpaperModel(7, R.drawable.wallpaper_d1));
        addWallpaper(new WallpaperModel(8, R.drawable.wallpaper_d2));

        addWallpaper(new WallpaperModel(9, R.drawable.wallpaper_e1));
        addWallpaper(new WallpaperModel(10, R.drawable.wallpaper_e2));

        addWallpaper(new WallpaperModel(11, R.drawable.wallpaper_f1));
        addWallpaper(new WallpaperModel(12, R.drawable.wallpaper_f2));

        addWallpaper(new WallpaperModel(13, R.drawable.wallpaper_g1));
        addWallpaper(new WallpaperModel(14, R.drawable.wallpaper_g2));

        addWallpaper(new WallpaperModel(15, R.drawable.wallpaper_h1));
        addWallpaper(new WallpaperModel(16, R.drawable.wallpaper_h2));

        addWallpaper(new WallpaperModel(17, R.drawable.wallpaper_i1));
        addWallpaper(new WallpaperModel(18, R.drawable.wallpaper_i2));

        addWallpaper(new WallpaperModel(19, R.drawable.wallpaper_j1));
        addWallpaper(new WallpaperModel(20, R.drawable.wallpaper_j2));

        addWallpaper(new WallpaperModel(21, R.drawable.wallpaper_k1));
        addWallpaper(new WallpaperModel(22, R.drawable.wallpaper_k2));

        addWallpaper(new WallpaperModel(23, R.drawable.wallpaper_l1));
        addWallpaper(new WallpaperModel(24, R.drawable.wallpaper_l2));

        addWallpaper(new WallpaperModel(25, R.drawable.wallpaper_m1));
        addWallpaper(new WallpaperModel(26, R.drawable.wallpaper_m2));

        addWallpaper(new WallpaperModel(27, R.drawable.wallpaper_n1));
        addWallpaper(new WallpaperModel(28, R.drawable.wallpaper_n2));

        addWallpaper(new WallpaperModel(29, R.drawable.wallpaper_o1));
        addWallpaper(new WallpaperModel(30, R.drawable.wallpaper_o2));

        addWallpaper(new WallpaperModel(31, R.drawable.wallpaper_p1));
        addWallpaper(new WallpaperModel(32, R.drawable.wallpaper_p2));

        addWallpaper(new WallpaperModel(33, R.drawable.wallpaper_q1));
        addWallpaper(new WallpaperModel(34, R.drawable.wallpaper_q2));

        addWallpaper(new WallpaperModel(35, R.drawable.wallpaper_r1));
        addWallpaper(new WallpaperModel(36, R.drawable.wallpaper_r2));

        addWallpaper(new WallpaperModel(37, R.drawable.wallpaper_s1));
        addWallpaper(new WallpaperModel(38, R.drawable.wallpaper_s2));

        addWallpaper(new WallpaperModel(39, R.drawable.wallpaper_t1));
        addWallpaper(new WallpaperModel(40, R.drawable.wallpaper_t2));

        addWallpaper(new WallpaperModel(41, R.drawable.wallpaper_u1));
        addWallpaper(new WallpaperModel(42, R.drawable.wallpaper_u2));

        addWallpaper(new WallpaperModel(43, R.drawable.wallpaper_v1));
        addWallpaper(new WallpaperModel(44, R.drawable.wallpaper_v2));

        addWallpaper(new WallpaperModel(45, R.drawable.wallpaper_w1));
        addWallpaper(new WallpaperModel(46, R.drawable.wallpaper_w2));

        addWallpaper(new WallpaperModel(47, R.drawable.wallpaper_x1));
        addWallpaper(new WallpaperModel(48, R.drawable.wallpaper_x2));

        addWallpaper(new WallpaperModel(49, R.drawable.wallpaper_y1));
        addWallpaper(new WallpaperModel(50, R.drawable.wallpaper_y2));

        addWallpaper(new WallpaperModel(51, R.drawable.wallpaper_z1));
        addWallpaper(new WallpaperModel(52, R.drawable.wallpaper_z2));
    }
}
