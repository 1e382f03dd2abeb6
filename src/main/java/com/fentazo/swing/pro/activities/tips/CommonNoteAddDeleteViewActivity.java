/*
 * Shows one note in one of five modes chosen by the launching intent's extras: blank for adding,
 * read-only, read-only with a tip link, or editable with update and delete. init_view reads the
 * extras, records this screen through updateActivityInfo, then wires the buttons that the mode
 * needs. Save joins the tip arrays into '?'-separated strings and passes them to insertNotes with
 * the note text, keyed by the header at lastImagePosition. Delete removes the note under that same
 * key. Both report through showDialog, whose OK button sets the shared isNotesDeleted flag and can
 * close the screen.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.ActivityRecord;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class CommonNoteAddDeleteViewActivity extends RoboActivity {

    /**
     * RoboGuice fills these view fields when setContentView runs, so they stay null until onCreate
     * has set the layout.
     */
    @InjectView(R.id.addnote_textfield) EditText addnote_textfield;
    @InjectView(R.id.savenote) Button savenote;
    @InjectView(R.id.cancelbtn) Button cancelbtn;
    @InjectView(R.id.deletebtn) Button deleteButton;
    @InjectView(R.id.viewtipbtn) Button viewtipButton;
    @InjectView(R.id.topbartext) TextView mtopbartext;
    String textNote;

    /**
     * Holds the dialog last built by showDialog; the OK handler dismisses it through this field,
     * which is assigned before the dialog is shown.
     */
    public AlertDialog alert;

    /**
     * Received from the launcher and forwarded unchanged to TipImageDisplay; HeaderTextArray and
     * VideoTittleName are read at lastImagePosition to pick this note's key and video title.
     */
    int[] myImageList;
    String[] HeaderTextArray;
    String[] ImageVideoUrlId;
    String[] VideoTittleName;
    String CategoryName;
    /**
     * Index of the current tip in the arrays; defaults to 0 when the launcher sends no
     * CounterValue.
     */
    int lastImagePosition;
    String HeaderText;
    String notetext;
    /**
     * Static, so it outlives this instance and carries over to the next one opened. The delete
     * dialog's OK sets it and save reads it. Modes 1 and 5 clear it on entry, and every screen
     * clears it when it resumes, so a delete in another screen does not stop this one's save.
     */
    public static boolean isNotesDeleted;
    /**
     * Stored with the note on save and forwarded to TipImageDisplay.
     */
    String BackBtnText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init_view, because init_view uses the injected views.
        setContentView(R.layout.addnotes);
        init_view();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNotesDeleted=false;
    }



    /**
     * Set only on save, from VideoTittleName joined the same way as the video ids.
     */
    String VideoTittleNameString="";

    /**
     * Reads every extra before wiring any buttons. The mode switch then decides which buttons are
     * visible and which listeners they get.
     */
    private void init_view()
    {
        Bundle getBundlesExtra = getIntent().getExtras();
        myImageList = getBundlesExtra.getIntArray("ImageArray");
        ImageVideoUrlId=getBundlesExtra.getStringArray("ImageVideoUrlId");
        VideoTittleName=getBundlesExtra.getStringArray("VideoTittleName");
        HeaderTextArray=getBundlesExtra.getStringArray("headerTextArray");
        BackBtnText=getBundlesExtra.getString("BackBtnText");
        CategoryName=getBundlesExtra.getString("FAVTYPE");

        lastImagePosition=getBundlesExtra.getInt("CounterValue", 0);

        // Bundle.getInt returns 0 when the key is absent, so a missing name is recorded the same
        // way as name 0.
        int name=getBundlesExtra.getInt("name");
        updateActivityInfo(name);

        // 1: add a new note, 2: view a saved note, 3: view a note with a link to its tip,
        // 4: edit a note with a link to its tip, 5: edit a note
        int AddOrViewstatus=getBundlesExtra.getInt("AddOrView", 1);

        // Used as the title. Mode 2 also uses it as the lookup key.
        HeaderText=getBundlesExtra.getString("headerText");

        // Cancel is wired in every mode. A mode value outside 1 to 5 leaves cancel as the only
        // working button.
        cancelbtn.setOnClickListener(cancelnoteClicked);
        switch (AddOrViewstatus) {
            case 1:
                savenote.setOnClickListener(addnoteClicked);
                savenote.setVisibility(View.VISIBLE);
                isNotesDeleted=false;
                mtopbartext.setText("NEW NOTE");
                break;

            // Looks the note up by HeaderText rather than by the array entry at lastImagePosition.
            // Delete still removes by the array entry.
            case 2: {
                mtopbartext.setText(HeaderText);
                String myNotes=GogiApplication.gogiDBAdapter.fetchNotesByFileName(HeaderText);
                addnote_textfield.setText(myNotes);
                addnote_textfield.setEnabled(false);
                addnote_textfield.setClickable(false);


                // INVISIBLE keeps the save button's space in the layout, so the other buttons do
                // not move.
                savenote.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(deleteClickListener);
                break;
            }

            case 3: {
                // Headers are kept with '@' in place of apostrophes and turned back only for
                // display, e.g. "Tip@s grip" shows as "Tip's grip".
                mtopbartext.setText( HeaderText.replace("@", "'"));
                String myNotes=GogiApplication.gogiDBAdapter.fetchNotesByFileName(HeaderTextArray[lastImagePosition]);
                addnote_textfield.setText(myNotes);
                addnote_textfield.setEnabled(false);
                addnote_textfield.setClickable(false);
                viewtipButton.setVisibility(View.VISIBLE);
                viewtipButton.setOnClickListener(viewTipClickListener);
                savenote.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(deleteClickListener);
                break;
            }

            case 4: {  // editable note, with update, delete and view tip
                mtopbartext.setText(HeaderText.replace("@", "'"));
                String myNotes=GogiApplication.gogiDBAdapter.fetchNotesByFileName(HeaderTextArray[lastImagePosition]);
                addnote_textfield.setText(myNotes);
                addnote_textfield.setEnabled(true);
                addnote_textfield.setClickable(true);
                savenote.setVisibility(View.VISIBLE);
                savenote.setText(" Update ");
                savenote.setOnClickListener(addnoteClicked);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(deleteClickListener);
                viewtipButton.setVisibility(View.VISIBLE);
                viewtipButton.setOnClickListener(viewTipClickListener);
                break;
            }

            case 5: {  // editable note, with update and delete
                mtopbartext.setText(HeaderText.replace("@", "'"));
                String myNotes=GogiApplication.gogiDBAdapter.fetchNotesByFileName(HeaderTextArray[lastImagePosition]);


                addnote_textfield.setText(myNotes);
                addnote_textfield.setEnabled(true);
                addnote_textfield.setClickable(true);
                savenote.setVisibility(View.VISIBLE);
                savenote.setText(" Update ");
                savenote.setOnClickListener(addnoteClicked);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(deleteClickListener);

                isNotesDeleted=false;
                break;
            }



            }

    }



    /**
     * Deletes at once, without asking first. A successful delete shows the one message that
     * showDialog's OK handler treats as a delete. A failed delete shows nothing.
     */
    View.OnClickListener deleteClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean deletestatus;
            deletestatus= GogiApplication.gogiDBAdapter.DeletethisNotes(HeaderTextArray[lastImagePosition]);
            if(deletestatus)
            {
                showDialog("Note deleted successfully.", "", deletestatus);
            }
        }
    };


    /**
     * Reopens the tip this note belongs to, passing the same arrays and position so
     * TipImageDisplay starts at that tip. HeaderTextArray travels under the key TopBarString.
     */
    View.OnClickListener viewTipClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CommonNoteAddDeleteViewActivity.this, TipImageDisplay.class);
            Bundle bundle = new Bundle();
            bundle.putIntArray("ImageArray",myImageList);
            bundle.putStringArray("TopBarString", HeaderTextArray);
            bundle.putString("BackBtnText", BackBtnText);
            bundle.putInt("CounterValue", lastImagePosition);
            // Logged at ASSERT priority, so it appears even under the strictest log filters.
            Log.println(Log.ASSERT, "Counter Value CommonNote received from view drill", lastImagePosition + "");
            bundle.putString("FAVTYPE", CategoryName);
            bundle.putStringArray("ImageVideoUrlId",ImageVideoUrlId);
            bundle.putStringArray("VideoTittleName",VideoTittleName);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    String ImageArrayIdString;
    String HeadertextArrayString;
    String ImageVideoUrlIdString;
    /**
     * Rejects an empty note with a dialog that leaves the screen open. Every other outcome shows a
     * dialog whose OK closes the screen.
     */
    View.OnClickListener addnoteClicked=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(addnote_textfield.getText().toString().length()>0)
            {
                // Flattens each array to one string, e.g. {3, 7, 9} becomes "3?7?9", so all of it
                // can be stored with the note.
                ImageArrayIdString=getImageIDString(myImageList);
                HeadertextArrayString=getHearderString(HeaderTextArray);
                ImageVideoUrlIdString=getVideoUrlString(ImageVideoUrlId);
                VideoTittleNameString=getVideoUrlString(VideoTittleName);
                int status;
                // After a delete confirmed in this screen, save skips the database and only
                // reports an update.
                if(!isNotesDeleted) {
                    // insertNotes reports the result as a code: 1 and 3 are shown as added and 2
                    // as updated. Any other value gets the generic error message, which still
                    // closes the screen on OK.
                    status = GogiApplication.gogiDBAdapter.insertNotes(HeaderTextArray[lastImagePosition],VideoTittleName[lastImagePosition], BackBtnText, CategoryName,addnote_textfield.getText().toString(), lastImagePosition, HeadertextArrayString, ImageArrayIdString, ImageVideoUrlIdString, VideoTittleNameString);
                    switch (status) {

                        case 1:
                            showDialog("Note Added successfully.", "", true);
                            break;
                        case 2: showDialog("Note updated successfully.", "", true);
                            break;
                        case 3:
                            showDialog("Note added successfully.", "", true);
                            break;

                        default: showDialog("Something went wrong ", "", true);
                            break;
                    }
                }
                else {
                    showDialog("Note updated successfully.", "", true);
                }

            }
            else
            {
                showDialog("All fields are required.","",false);
            }

        }
    };

    /**
     * Joins the ints with '?' and adds no separator after the last one. An empty array gives ""
     * and {5} gives "5".
     */
    private static String getImageIDString(int[] myImageList) {
        String temp = "";
        for (int i = 0; i < myImageList.length; i++) {
            if (i == (myImageList.length - 1))
                temp = temp + myImageList[i];
            else
                temp = temp + myImageList[i] + "?";
        }

        return temp;
    }



    /**
     * Joins strings in the same way as getImageIDString. A null entry comes out as "null" through
     * string concatenation.
     */
    private String getHearderString(String[] headerTexts) {
        String temp = "";
        for (int i = 0; i < headerTexts.length; i++) {
            if (i == (headerTexts.length - 1))
                temp = temp + headerTexts[i];
            else
                temp = temp + headerTexts[i] + "?";
        }

        return temp;
    }



    /**
     * Like getHearderString, except that a space follows the last entry, e.g. {"a", "b"} gives
     * "a?b ".
     */
    private String getVideoUrlString(String[] videoUrl) {
        String temp = "";
        for (int i = 0; i < videoUrl.length; i++) {
            if (i == (videoUrl.length - 1))
                temp = temp + videoUrl[i]+" ";
            else
                temp = temp + videoUrl[i] + "?";
        }

        return temp;
    }



    View.OnClickListener cancelnoteClicked=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Builds and shows a single-button dialog. When finish is true, pressing OK also closes this
     * screen.
     */
    private void showDialog(final String message, String tittle, final boolean finish) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(tittle);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                // The flag is chosen by comparing the message text, so only the exact delete
                // message sets it. Any other dialog's OK clears it.
                if (message.equals("Note deleted successfully.")) {
                    isNotesDeleted = true;
                } else {
                    isNotesDeleted = false;
                }
                if (finish) {
                    finish();
                }
            }

        });
        alert = builder.create();
        alert.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Names 0 and 1 record the same entry: name 0, this activity, flag true. Any other value
     * records nothing.
     */
    private void updateActivityInfo(int name)
    {
        ActivityRecord activityRecord=new ActivityRecord();
        switch(name) {
            case 0:
                activityRecord.setName(0);
                activityRecord.setActivity(this);
                activityRecord.setFlag(true);
                GogiApplication.activityInfo.setActivityRecord(activityRecord);
                break;

            case 1:
                activityRecord.setName(0);
                activityRecord.setActivity(this);
                activityRecord.setFlag(true);
                GogiApplication.activityInfo.setActivityRecord(activityRecord);
                break;
        }
    }
}
