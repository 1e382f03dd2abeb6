/*
 * Creates the app's local SQLite schema the first time the database file is opened. It holds a
 * user-settings table, tables for recorded and uploaded videos, fifteen per-section video tables
 * with status and progress columns, a shared record table for favourites and notes, and a general
 * notes table. SQLiteOpenHelper decides when onCreate runs. The public name constants let other
 * code address the tables without retyping them.
 */
package com.fentazo.swing.pro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GogiDBHelper extends SQLiteOpenHelper {

	/**
	 * This is the file name in the app's database directory; changing it makes the helper open a
	 * different, empty database and build it through onCreate.
	 */
	private static final String DATABASE_NAME = "SwingPro.sqlite";
	/**
	 * SQLiteOpenHelper stores this number in the database and compares it on each open. onCreate
	 * runs only for a new file, so an existing database sees schema changes only when this number
	 * rises, which makes the helper call onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Each constant repeats a table name that onCreate spells out as a literal. A changed value
	 * must also be changed in the matching CREATE statement, or queries built from the constant
	 * find no table.
	 */
	public static final String VIDEOS_TABLE = "SWING_VIDEOS";
	public static final String USER_INFO_TABLE = "USER_INFO";
	public static final String UPLOADED_VIDEOS_TABLE = "UPLOADED_VIDEOS";
	// table for saving videos with notes
	public static final String COMMON_NOTES_FAV_VIDEO_RECORD_TABLE = "COMMON_VIDEO_RECORD";
	
	public static final String GENERAL_NOTES_TABLE = "GENERAL_NOTES";
	
	public static final String Golf_Fitness_Assessment_Table="GOLF_FITNESS";
	public static final String Upper_Body_Table="UPPER_BODY";
	public static final String Core_Body_Table="CORE_BODY";
	public static final String Lower_Body_Table="LOWER_BODY";
	public static final String Total_Body_Table="TOTAL_BODY";
	public static final String Power_and_Speed_Table="POWER_SPEED";
	public static final String Faults_and_Fixes_Table="FAULT_FIX";
	public static final String Pro_Swing_Table="PRO_SWING_LIBRARY";
	/**
	 * The value keeps the spelling PRE_SWING_PREPRATION used by its CREATE statement, so changing
	 * only one of the two breaks lookups.
	 */
	public static final String Pre_Swing_Preparation_Table="PRE_SWING_PREPRATION";
	public static final String Full_Swing_Checkpoints_Table="FULL_SWING_CHECKPOINT";
	public static final String Backswing_Drills_Table="BACKSWING_DRILLS";
	public static final String Downswing_DrillS_Table="DOWNSWING_DRILLS";
	public static final String Short_Game_drills_Table="SHORT_GAME_DRILLS";
	public static final String Putting_Drills_Table="PUTTING_DRILLS";
	public static final String Swing_fault_Drills_Table="SWING_FAULT_DRILLS";
	
	// keeps NotesDate of a video record at the time of its last update
	public String NotesDateTrigger="CREATE TRIGGER NotesDateTrigger AFTER UPDATE ON COMMON_VIDEO_RECORD " +
	           "BEGIN UPDATE COMMON_VIDEO_RECORD SET NotesDate = DATETIME(\'NOW\',\'localtime\')  WHERE rowid = new.rowid;" +
	           "END;";


	/**
	 * Only records the name and version. The file is opened, and onCreate or onUpgrade run, on the
	 * first getReadableDatabase or getWritableDatabase call; the null factory selects the default
	 * cursor.
	 */
	public GogiDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each row carries video metadata together with one drawn shape (start and stop points,
		// centre, radius, colour, type). Like the other tables without a declared key, it is
		// addressed through SQLite's implicit rowid.
		db.execSQL("CREATE TABLE SWING_VIDEOS (File_Name TEXT, Date TEXT,File_Path TEXT, User_Name TEXT, Club TEXT, Camera_Angle TEXT, Notes TEXT,startX FLOAT,startY FLOAT,stopX FLOAT,stopY FLOAT,centerX FLOAT,centerY FLOAT,radius FLOAT,color INTEGER,shape_type TEXT,is_library TEXT,USER_ID TEXT,timestamp INTEGER);");
		// Holds recording settings per User_ID, with the yes/no style options stored as TEXT.
		db.execSQL("CREATE TABLE USER_INFO (Delay_Time INTEGER, Recording_Time INTEGER,Audio_Cue TEXT, Left_Handed TEXT,Download_Videos TEXT,User_ID TEXT);");
		// AUTOINCREMENT keeps _PK values from being reused after rows are deleted, unlike a plain
		// rowid.
		db.execSQL("CREATE TABLE UPLOADED_VIDEOS (_PK INTEGER PRIMARY KEY AUTOINCREMENT, File_Path TEXT, Video_Id TEXT);");
		
		// These seven tables share one layout: a file's name, path and title, plus integer status
		// and progress columns.
		db.execSQL("CREATE TABLE GOLF_FITNESS (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE UPPER_BODY (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE CORE_BODY (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE LOWER_BODY (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE TOTAL_BODY (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE POWER_SPEED (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE FAULT_FIX (File_Name TEXT, File_Path TEXT, Video_Tittle TEXT,File_Status INTEGER,File_Progress INTEGER);");
		
		// Same layout as the group above, but with Section_Name in place of Video_Tittle.
		db.execSQL("CREATE TABLE PRO_SWING_LIBRARY (File_Name TEXT, File_Path TEXT, Section_Name TEXT,File_Status INTEGER,File_Progress INTEGER);");
		// These seven drill tables replace the single title with CategoryName and SubCategories
		// columns.
		db.execSQL("CREATE TABLE PRE_SWING_PREPRATION (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE FULL_SWING_CHECKPOINT (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE BACKSWING_DRILLS (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE DOWNSWING_DRILLS (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE SHORT_GAME_DRILLS (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE PUTTING_DRILLS (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		db.execSQL("CREATE TABLE SWING_FAULT_DRILLS (File_Name TEXT, File_Path TEXT, CategoryName TEXT, SubCategories TEXT,File_Status INTEGER,File_Progress INTEGER);");
		
		// Only File_Name is required. Favourite, NotesStatus, File_Status and
		// FavouriteImageVideoPostion start at 0, and NotesDate starts at the insert time, so an
		// insert may leave all of them out.
		db.execSQL("CREATE TABLE COMMON_VIDEO_RECORD (File_Name TEXT NOT NULL, VideoID TEXT ,File_Path TEXT, BackBtnText TEXT,MainCategoryName TEXT, CategoryName TEXT, SubCategoriesName TEXT,Favourite INTEGER DEFAULT 0,NotesStatus INTEGER DEFAULT 0,Notes TEXT,File_Status INTEGER DEFAULT 0,File_Progress INTEGER,HeadertextArray TEXT,ImageArrayId TEXT ,ImageVideoUrlId TEXT,VideoTittleName TEXT,FavouriteImageVideoPostion INTEGER DEFAULT 0, NotesDate DATETIME DEFAULT CURRENT_TIMESTAMP,USERID TEXT);");
		// This must run after COMMON_VIDEO_RECORD is created, because CREATE TRIGGER fails on a
		// missing table. The trigger fires after an update to any column, so toggling Favourite
		// also refreshes NotesDate. Its own inner UPDATE does not fire it again, since SQLite
		// leaves recursive triggers off by default.
		db.execSQL(NotesDateTrigger);
		// ID INTEGER PRIMARY KEY aliases the rowid, so an insert without an ID gets the next free
		// number.
		db.execSQL("CREATE TABLE GENERAL_NOTES (ID INTEGER PRIMARY KEY , TEXTNOTE TEXT, TITLETEXT TEXT,NotesDate DATETIME DEFAULT CURRENT_TIMESTAMP,USERID TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
