/*
 * Wraps one SQLite database behind typed calls for settings, saved swings and their drawn shapes,
 * uploads, downloads, tip favourites and notes, and the user's own notes. open() must run before
 * any other public method, since all of them use the db field it sets. uid() looks up the current
 * user id on each call, so changing it in the preferences changes which rows later calls read and
 * write. Methods that return a Cursor leave it open, and the caller must close it; the other
 * methods close their cursors before returning.
 */
package com.fentazo.swing.pro.database;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.CommonNotesInfo;
import com.fentazo.swing.pro.utils.FavouriteRecords;
import com.fentazo.swing.pro.utils.FetchRecordForTip;
import com.fentazo.swing.pro.utils.FitnessRecord;
import com.fentazo.swing.pro.utils.GeneralNotesInfo;

/**
 * Reads and writes SwingPro.sqlite for the screens. Rows of the current user are those whose user
 * column holds the user id stored in the preferences at login.
 */
public class GogiDBAdapter {

	/**
	 * These are the shape columns in the order the shape cursors return them: 0 is the type, 1–4
	 * are a line's points, 5–6 are a circle's center, 7 is the color and 8 is the radius.
	 */
	private static final String SHAPE_COLUMNS = "shape_type, startX, startY, stopX, stopY, centerX, centerY, color, radius";

	private Context context;
	private SQLiteDatabase db;

	public GogiDBAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Before this call db is null, and every other public method would throw NullPointerException.
	 * It returns this so that open() can be chained onto the constructor.
	 */
	public GogiDBAdapter open() {
		db = new GogiDBHelper(context).getWritableDatabase();
		return this;
	}

	/**
	 * The id is read on every call rather than cached, so each query follows whatever user id the
	 * preferences hold at that moment.
	 */
	private String uid() {
		return GogiApplication.getStringValue(context.getString(R.string.prefs_user_id));
	}

	/**
	 * The fields are fixed width and run from most to least significant, so these strings sort in
	 * time order.
	 */
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Updates the rows of table matching where, or inserts values when none matches.
	 */
	private void upsert(String table, ContentValues values, String where, String[] args) {
		// update returns the number of rows it changed. The insert runs only when that number is
		// 0, so an existing match is updated in place and never duplicated by this call.
		if (db.update(table, values, where, args) == 0)
			db.insert(table, null, values);
	}

	private String firstString(String sql, String[] args) {
		Cursor c = db.rawQuery(sql, args);
		// No row and a SQL NULL both give "", so callers cannot tell them apart. COUNT(*) queries
		// always return one row, so they get digits such as "0".
		String value = c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
		c.close();
		return value;
	}

	// USER_INFO: one row of recording and download settings.

	public int checkUserInfo() {
		// COUNT(*) always yields exactly one row, so the result of moveToFirst is not checked.
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM USER_INFO", null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	/**
	 * This inserts without checking, so each call adds a row. checkUserInfo() tells whether a row
	 * is already there.
	 */
	public void insertDefaultUserInfo() {
		ContentValues values = new ContentValues();
		values.put("Delay_Time", 5);
		values.put("Recording_Time", 5);
		values.put("Audio_Cue", "on");
		values.put("Left_Handed", "off");
		values.put("Download_Videos", "off");
		values.put("User_ID", uid());
		db.insert("USER_INFO", null, values);
	}

	/**
	 * "off" when there is no row.
	 */
	public String getStringUserInfo(String column) {
		String value = firstString("SELECT " + column + " FROM USER_INFO", null);
		// A stored empty string also reads as "off", as does NULL, because firstString maps both
		// to "".
		return value.equals("") ? "off" : value;
	}

	public int getIntUserInfo(String column) {
		Cursor c = db.rawQuery("SELECT " + column + " FROM USER_INFO", null);
		// Returns 0 when there is no row; when there are several rows, only the first is read.
		int value = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return value;
	}

	public void updateStringUserInfo(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// A null where clause updates every USER_INFO row, and does nothing when the table is
		// empty.
		db.update("USER_INFO", values, null, null);
	}

	public void updateIntUserInfo(String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update("USER_INFO", values, null, null);
	}

	// SWING_VIDEOS: one row per drawn shape of a saved swing, or per shape of a library video
	// (is_library "true").

	private static void putShape(ContentValues values, String shapeType, List<Float> props, int color) {
		values.put("shape_type", shapeType);
		values.put("color", color);
		// Case is ignored, so "Line" also takes this branch. Any other type falls to the else
		// branch and is stored as a center and radius. props needs at least 4 entries for a line
		// and 3 otherwise, or get throws IndexOutOfBoundsException.
		if (shapeType.equalsIgnoreCase("line")) {
			values.put("startX", props.get(0));
			values.put("startY", props.get(1));
			values.put("stopX", props.get(2));
			values.put("stopY", props.get(3));
		} else {
			values.put("centerX", props.get(0));
			values.put("centerY", props.get(1));
			values.put("radius", props.get(2));
		}
	}

	private ContentValues videoValues(String fileName, String date, String filePath, String userName,
			String club, String cameraAngle, String notes, double timestamp) {
		ContentValues values = new ContentValues();
		values.put("File_Name", fileName);
		values.put("Date", date);
		values.put("File_Path", filePath);
		values.put("User_Name", userName);
		values.put("Club", club);
		values.put("Camera_Angle", cameraAngle);
		values.put("Notes", notes);
		// Every row built here is a user row; only insertLibVideo writes "true". The flag is
		// stored as text and matched as text by the fetch queries.
		values.put("is_library", "false");
		values.put("USER_ID", uid());
		values.put("timestamp", timestamp);
		return values;
	}

	public void insertVideo(String fileName, String date, String filePath, String userName, String club,
			String cameraAngle, String notes, String shapeType, List<Float> props, int color, double timestamp) {
		ContentValues values = videoValues(fileName, date, filePath, userName, club, cameraAngle, notes, timestamp);
		putShape(values, shapeType, props, color);
		db.insert("SWING_VIDEOS", null, values);
	}

	/**
	 * The row of a swing without shapes.
	 */
	public void insertVideoDefault(String fileName, String date, String filePath, String userName, String club,
			String cameraAngle, String notes, String shapeType, double timestamp) {
		ContentValues values = videoValues(fileName, date, filePath, userName, club, cameraAngle, notes, timestamp);
		// Only the type is set; the coordinate, color and radius columns keep the table's
		// defaults.
		values.put("shape_type", shapeType);
		db.insert("SWING_VIDEOS", null, values);
	}

	/**
	 * One row per swing of the current user: File_Name, Date, File_Path, User_Name, Club,
	 * Camera_Angle, Notes, timestamp.
	 */
	public Cursor fetchVideos() {
		// A swing has one row per shape, so GROUP BY File_Path folds them into one row per file.
		// SQLite takes the other columns from some row of each group, so those columns should
		// match across all rows of a swing.
		return db.rawQuery("SELECT File_Name, Date, File_Path, User_Name, Club, Camera_Angle, Notes, timestamp"
				+ " FROM SWING_VIDEOS WHERE is_library='false' AND USER_ID=? GROUP BY File_Path",
				new String[] { uid() });
	}

	public Cursor fetchVideoDetail(String userName, String filePath) {
		// This filters by User_Name rather than USER_ID and returns every shape row of the swing
		// with all its columns.
		return db.rawQuery("SELECT * FROM SWING_VIDEOS WHERE User_Name=? AND File_Path=? AND is_library='false'",
				new String[] { userName, filePath });
	}

	public Cursor fetchVideoShapes(String userName, String fileName) {
		return db.rawQuery("SELECT " + SHAPE_COLUMNS
				+ " FROM SWING_VIDEOS WHERE User_Name=? AND File_Name=? AND is_library='false'",
				new String[] { userName, fileName });
	}

	/**
	 * Deletes all shape rows of the swing, including the shapeless default row. Library rows with
	 * the same file name are kept.
	 */
	public void deleteVideoShapes(String userName, String fileName) {
		db.delete("SWING_VIDEOS", "User_Name=? AND File_Name=? AND is_library='false'",
				new String[] { userName, fileName });
	}

	public void deleteVideo(String filePath) {
		// Matches on File_Path alone, so the rows of every user with that path are deleted.
		db.delete("SWING_VIDEOS", "File_Path=?", new String[] { filePath });
	}

	public void insertLibVideo(String fileName, String shapeType, List<Float> props, int color) {
		// Library rows carry no USER_ID, File_Path or User_Name, so they are shared by all users
		// and found by file name alone.
		ContentValues values = new ContentValues();
		values.put("File_Name", fileName);
		values.put("is_library", "true");
		putShape(values, shapeType, props, color);
		db.insert("SWING_VIDEOS", null, values);
	}

	public Cursor fetchLibVideoShape(String fileName) {
		return db.rawQuery("SELECT " + SHAPE_COLUMNS + " FROM SWING_VIDEOS WHERE File_Name=? AND is_library='true'",
				new String[] { fileName });
	}

	public void deleteLibVideoShapes(String fileName) {
		db.delete("SWING_VIDEOS", "File_Name=? AND is_library='true'", new String[] { fileName });
	}

	// UPLOADED_VIDEOS: the server id of each uploaded file.

	public void insertUploadedVideo(String filePath, String videoId) {
		ContentValues values = new ContentValues();
		values.put("File_Path", filePath);
		values.put("Video_Id", videoId);
		db.insert("UPLOADED_VIDEOS", null, values);
	}

	/**
	 * Column 1 is Video_Id.
	 */
	public Cursor fetchUploadedVideo(String filePath) {
		return db.rawQuery("SELECT File_Path, Video_Id FROM UPLOADED_VIDEOS WHERE File_Path=?",
				new String[] { filePath });
	}

	public void deleteUploadedVideo(String filePath) {
		db.delete("UPLOADED_VIDEOS", "File_Path=?", new String[] { filePath });
	}

	// Fitness and pro swing downloads: one row per File_Name; File_Status 1 = downloaded, 0 =
	// failed.

	private static ContentValues downloadValues(String fileName, String filePath, long status, int progress) {
		ContentValues values = new ContentValues();
		values.put("File_Name", fileName);
		values.put("File_Path", filePath);
		values.put("File_Status", status);
		values.put("File_Progress", progress);
		return values;
	}

	/**
	 * File_Status 0 when the file has no row.
	 */
	public FitnessRecord fetchGolfFitnessRecordOfThisFile(String tableName, String fileName) {
		FitnessRecord record = new FitnessRecord();
		Cursor c = db.rawQuery("SELECT File_Name, File_Path, Video_Tittle, File_Status, File_Progress FROM "
				+ tableName + " WHERE File_Name=?", new String[] { fileName });
		if (c.moveToFirst()) {
			record.setFile_Name(c.getString(0));
			record.setFile_Path(c.getString(1));
			record.setVideo_Tittle(c.getString(2));
			record.setFile_Status(c.getLong(3));
			record.setFile_Progress(c.getInt(4));
		}
		c.close();
		return record;
	}

	public void insertGolfFitnessRecord(String fileName, String filePath, String videoTitle, long status,
			int progress, String tableName) {
		ContentValues values = downloadValues(fileName, filePath, status, progress);
		values.put("Video_Tittle", videoTitle);
		// The row is keyed on File_Name, so a retried download updates its row instead of adding a
		// second one.
		upsert(tableName, values, "File_Name=?", new String[] { fileName });
	}

	/**
	 * Downloaded files only: File_Name, File_Path, Section_Name, File_Status, File_Progress.
	 */
	public Cursor fetchProSwingRecord(String tableName) {
		return db.rawQuery("SELECT File_Name, File_Path, Section_Name, File_Status, File_Progress FROM "
				+ tableName + " WHERE File_Status>0", null);
	}

	public void insertProSwingRecord(String fileName, String filePath, String sectionName, long status,
			int progress, String tableName) {
		ContentValues values = downloadValues(fileName, filePath, status, progress);
		values.put("Section_Name", sectionName);
		upsert(tableName, values, "File_Name=?", new String[] { fileName });
	}

	// COMMON_VIDEO_RECORD: one row per tip (File_Name) and user, holding its download, its
	// favourite flag and its note. VideoID holds the video title that downloads are looked up by.

	public void insertCommomVideoRecord(String fileName, String videoTitle, String filePath,
			String categoryName, long status, int progress) {
		ContentValues values = downloadValues(fileName, filePath, status, progress);
		values.put("VideoID", videoTitle);
		String[] args = new String[] { fileName, uid() };
		// On update, CategoryName and USERID are left untouched, so a row keeps the category it
		// was first stored with. They are added only for the insert.
		if (db.update("COMMON_VIDEO_RECORD", values, "File_Name=? AND USERID=?", args) == 0) {
			values.put("CategoryName", categoryName);
			values.put("USERID", uid());
			db.insert("COMMON_VIDEO_RECORD", null, values);
		}
	}

	/**
	 * Both sides are trimmed, so a title stored or searched with surrounding spaces still matches.
	 * There is no USERID test, so a download by any user counts.
	 */
	private static final String DOWNLOADED = " FROM COMMON_VIDEO_RECORD WHERE trim(VideoID)=? AND File_Status>0";

	/**
	 * True when some user has downloaded the video; failed downloads do not count.
	 */
	public boolean CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(String videoTitle) {
		// COUNT(*) always returns one row, so the string is "0" exactly when no row matches.
		return !firstString("SELECT COUNT(*)" + DOWNLOADED, new String[] { videoTitle.trim() }).equals("0");
	}

	/**
	 * The folder of the downloaded video, "" when there is none.
	 */
	public String getPathOfDownloadedByVideoTittleName(String videoTitle) {
		// When several rows match, the first row the query returns is used.
		return firstString("SELECT File_Path" + DOWNLOADED, new String[] { videoTitle.trim() });
	}

	public String getOriginalFileNameOfDownloadedByVideoTittleName(String videoTitle) {
		return firstString("SELECT File_Name" + DOWNLOADED, new String[] { videoTitle.trim() });
	}

	private ContentValues tipValues(String videoTitle, String backBtnText, String categoryName, int position,
			String headerArr, String imageIdArr, String videoUrlArr, String videoTitleArr) {
		ContentValues values = new ContentValues();
		values.put("VideoID", videoTitle);
		values.put("BackBtnText", backBtnText);
		values.put("CategoryName", categoryName);
		values.put("FavouriteImageVideoPostion", position);
		values.put("HeadertextArray", headerArr);
		values.put("ImageArrayId", imageIdArr);
		values.put("ImageVideoUrlId", videoUrlArr);
		values.put("VideoTittleName", videoTitleArr);
		return values;
	}

	/**
	 * Sets column flag to 1 on the tip's row, made if missing. Returns 1 = new row, 2 = the flag
	 * was already set, 3 = set on an existing row.
	 */
	private int setTipFlag(String flag, String fileName, ContentValues values) {
		String[] args = new String[] { fileName, uid() };
		Cursor c = db.rawQuery("SELECT " + flag + " FROM COMMON_VIDEO_RECORD WHERE File_Name=? AND USERID=?", args);
		// Trace of the result: no row gives 1, a row whose flag is 1 gives 2, and a row with any
		// other value gives 3.
		int result = !c.moveToFirst() ? 1 : c.getInt(0) == 1 ? 2 : 3;
		c.close();
		// The flag is set before the branch, so it ends at 1 whatever the result is.
		values.put(flag, 1);
		if (result == 1) {
			values.put("File_Name", fileName);
			values.put("USERID", uid());
			db.insert("COMMON_VIDEO_RECORD", null, values);
		} else {
			// The update also rewrites the other tip values passed in, so setting a favourite or a
			// note refreshes the stored arrays and position.
			db.update("COMMON_VIDEO_RECORD", values, "File_Name=? AND USERID=?", args);
		}
		return result;
	}

	public int MakeFavorite(String fileName, String videoTitle, String backBtnText, String categoryName,
			int position, String headerArr, String imageIdArr, String videoUrlArr, String videoTitleArr) {
		ContentValues values = tipValues(videoTitle, backBtnText, categoryName, position, headerArr,
				imageIdArr, videoUrlArr, videoTitleArr);
		return setTipFlag("Favourite", fileName, values);
	}

	/**
	 * Returns 1 = new row, 2 = the existing note was replaced, 3 = a note was added to an
	 * existing row.
	 */
	public int insertNotes(String fileName, String videoTitle, String backBtnText, String categoryName,
			String notes, int position, String headerArr, String imageIdArr, String videoUrlArr, String videoTitleArr) {
		ContentValues values = tipValues(videoTitle, backBtnText, categoryName, position, headerArr,
				imageIdArr, videoUrlArr, videoTitleArr);
		values.put("Notes", notes);
		values.put("NotesDate", now());
		// With NotesStatus as the flag, result 2 means the row already had a note, and these
		// values overwrite it along with its date.
		return setTipFlag("NotesStatus", fileName, values);
	}

	public boolean hasNotesByFileName(String fileName) {
		// Only rows whose NotesStatus is 1 are counted, so a cleared note reads false even when
		// its row remains.
		return !firstString("SELECT COUNT(*) FROM COMMON_VIDEO_RECORD WHERE File_Name=? AND USERID=? AND NotesStatus=1",
				new String[] { fileName, uid() }).equals("0");
	}

	public String fetchNotesByFileName(String fileName) {
		return firstString("SELECT Notes FROM COMMON_VIDEO_RECORD WHERE File_Name=? AND USERID=? AND NotesStatus=1",
				new String[] { fileName, uid() });
	}

	/**
	 * Clears the note; the row goes when it is neither a favourite nor a download.
	 */
	public boolean DeletethisNotes(String fileName) {
		String[] args = new String[] { fileName, uid() };
		// The row is deleted only when nothing else needs it: it is not a favourite and has no
		// successful download. Returning here skips the clearing below, because the row is gone.
		if (db.delete("COMMON_VIDEO_RECORD", "File_Name=? AND USERID=? AND Favourite=0 AND File_Status<=0", args) > 0)
			return true;
		ContentValues values = new ContentValues();
		values.put("NotesStatus", 0);
		values.putNull("Notes");
		// Otherwise the note is cleared and the row is kept. false means this user has no row for
		// the file.
		return db.update("COMMON_VIDEO_RECORD", values, "File_Name=? AND USERID=?", args) > 0;
	}

	public ArrayList<CommonNotesInfo> fetchCommomNotesRecord() {
		ArrayList<CommonNotesInfo> list = new ArrayList<CommonNotesInfo>();
		Cursor c = db.rawQuery("SELECT File_Name, NotesDate FROM COMMON_VIDEO_RECORD WHERE USERID=? AND NotesStatus=1",
				new String[] { uid() });
		while (c.moveToNext()) {
			CommonNotesInfo info = new CommonNotesInfo();
			info.setFileName(c.getString(0));
			info.setDateNotes(c.getString(1));
			list.add(info);
		}
		c.close();
		return list;
	}

	public ArrayList<FavouriteRecords> fetchCommomFavouriteRecord(String categoryName) {
		return fetchFavourites(" AND CategoryName=?", new String[] { uid(), categoryName });
	}

	public ArrayList<FavouriteRecords> fetchCommomFavouriteRecord() {
		return fetchFavourites("", new String[] { uid() });
	}

	/**
	 * where is appended after the fixed filter. args needs one value per "?": the user id first,
	 * then the category when filtering by category.
	 */
	private ArrayList<FavouriteRecords> fetchFavourites(String where, String[] args) {
		ArrayList<FavouriteRecords> list = new ArrayList<FavouriteRecords>();
		Cursor c = db.rawQuery("SELECT File_Name, CategoryName, FavouriteImageVideoPostion FROM COMMON_VIDEO_RECORD"
				+ " WHERE USERID=? AND Favourite=1" + where, args);
		while (c.moveToNext()) {
			FavouriteRecords record = new FavouriteRecords();
			record.setFileName(c.getString(0));
			record.setCategoryName(c.getString(1));
			record.setFavouriteImageVideoPostion(c.getInt(2));
			list.add(record);
		}
		c.close();
		return list;
	}

	public FetchRecordForTip fetchFavouriteRecordByFileName(String fileName) {
		// Both lookups read the same row, because a tip's favourite and its note share one
		// COMMON_VIDEO_RECORD row.
		return fetchRecordForTip(fileName);
	}

	public FetchRecordForTip fetchNotesRecordByFileName(String fileName) {
		return fetchRecordForTip(fileName);
	}

	/**
	 * Splits a "?"-joined array, keeping empty entries so that parallel arrays keep one length.
	 */
	private static String[] split(String joined) {
		// The limit of -1 keeps trailing empty entries: "a?b?" splits into a, b and "", and null
		// gives a single empty entry.
		String[] parts = (joined == null ? "" : joined).split("\\?", -1);
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	private FetchRecordForTip fetchRecordForTip(String fileName) {
		FetchRecordForTip record = new FetchRecordForTip();
		Cursor c = db.rawQuery("SELECT File_Name, BackBtnText, CategoryName, FavouriteImageVideoPostion,"
				+ " HeadertextArray, ImageArrayId, ImageVideoUrlId, VideoTittleName"
				+ " FROM COMMON_VIDEO_RECORD WHERE File_Name=? AND USERID=?", new String[] { fileName, uid() });
		if (c.moveToFirst()) {
			record.setFileName(c.getString(0));
			record.setBackBtnText(c.getString(1));
			record.setCategoryName(c.getString(2));
			record.setFavouriteImageVideoPostion(c.getInt(3));
			record.setHeaderText(split(c.getString(4)));
			String[] ids = split(c.getString(5));
			int[] imageArray = new int[ids.length];
			for (int i = 0; i < ids.length; i++)
				imageArray[i] = ids[i].length() == 0 ? 0 : Integer.parseInt(ids[i]);
			record.setImageArray(imageArray);
			record.setVideoUrlArray(split(c.getString(6)));
			record.setVideoTittleName(split(c.getString(7)));
		}
		c.close();
		return record;
	}

	// GENERAL_NOTES: the user's own notes.

	public boolean insertGeneralNotes(String noteText, String title) {
		ContentValues values = new ContentValues();
		values.put("TEXTNOTE", noteText);
		values.put("TITLETEXT", title);
		values.put("NotesDate", now());
		values.put("USERID", uid());
		// insert returns -1 on failure and the new row id otherwise.
		return db.insert("GENERAL_NOTES", null, values) != -1;
	}

	private static GeneralNotesInfo generalNote(Cursor c) {
		GeneralNotesInfo info = new GeneralNotesInfo();
		// The column order must be ID, TEXTNOTE, TITLETEXT, NotesDate, as both queries below
		// select them.
		info.setID(c.getInt(0));
		info.setNotes(c.getString(1));
		info.setTittle(c.getString(2));
		info.setDate(c.getString(3));
		return info;
	}

	public ArrayList<GeneralNotesInfo> fetchGeneralNotesRecord() {
		ArrayList<GeneralNotesInfo> list = new ArrayList<GeneralNotesInfo>();
		Cursor c = db.rawQuery("SELECT ID, TEXTNOTE, TITLETEXT, NotesDate FROM GENERAL_NOTES WHERE USERID=?",
				new String[] { uid() });
		while (c.moveToNext())
			list.add(generalNote(c));
		c.close();
		return list;
	}

	/**
	 * An empty note when the id has no row.
	 */
	public GeneralNotesInfo fetchGeneralNotesRecordByID(int id) {
		// Looks up the note by ID alone, without the user filter that fetchGeneralNotesRecord
		// applies.
		Cursor c = db.rawQuery("SELECT ID, TEXTNOTE, TITLETEXT, NotesDate FROM GENERAL_NOTES WHERE ID=?",
				new String[] { String.valueOf(id) });
		GeneralNotesInfo info = c.moveToFirst() ? generalNote(c) : new GeneralNotesInfo();
		c.close();
		return info;
	}

	public void UpadateGeneralNotes(String noteText, int id) {
		ContentValues values = new ContentValues();
		values.put("TEXTNOTE", noteText);
		values.put("NotesDate", now());
		// Rewrites the text and stamps the current time; the title is left as it was.
		db.update("GENERAL_NOTES", values, "ID=?", new String[] { String.valueOf(id) });
	}

	public boolean deleteGeneralNotes(int id) {
		// Returns true only when a row with that id was deleted.
		return db.delete("GENERAL_NOTES", "ID=?", new String[] { String.valueOf(id) }) > 0;
	}
}
