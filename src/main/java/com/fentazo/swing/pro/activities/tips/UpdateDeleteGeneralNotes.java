/*
 * Lets the user edit or delete one general note chosen by its integer ID, which arrives as the
 * "ID" intent extra and is 0 when that extra is absent. onCreate reads the ID and routes all three
 * buttons to onClick. onResume reloads the note's text and title from the shared database adapter
 * each time the screen returns to the foreground. Save and delete both go through that adapter
 * and, when they proceed, show a one-button dialog whose OK closes the screen.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.GeneralNotesInfo;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class UpdateDeleteGeneralNotes extends RoboActivity implements View.OnClickListener {
    @InjectView(R.id.savenote)
    Button updateButton;
    @InjectView(R.id.deletebtn)
    Button deleteButton;
    @InjectView(R.id.cancelbtn)
    Button cancelbutton;
    @InjectView(R.id.addnote_textfield)
    EditText mEditText;
    @InjectView(R.id.topbartext)
    TextView toptittle;
    /**
     * Holds the dialog last built by showDialog so the OK handler can dismiss it before finishing.
     */
    protected Dialog alert;
    String generalNotes;
    int ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gennotesedit);

        ID = getIntent().getIntExtra("ID", 0);
        cancelbutton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the text and title from the database
        // every time the activity is resumed.
        GeneralNotesInfo mGeneralNotesInfo = GogiApplication.gogiDBAdapter.fetchGeneralNotesRecordByID(ID);
        mEditText.setText(mGeneralNotesInfo.getNotes());
        toptittle.setText(mGeneralNotesInfo.getTittle());


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savenote:

                // With empty text, Save does nothing: there is no update and no dialog, and the
                // screen stays open.
                if (mEditText.getText().length() > 0) {
                    // The confirmation is shown regardless of the update result
                    GogiApplication.gogiDBAdapter.UpadateGeneralNotes(mEditText.getText().toString(), ID);
                    showDialog("Note updated successfully.", "");

                }
                break;
            case R.id.cancelbtn:
                finish();
                break;
            case R.id.deletebtn:
                // The confirmation appears only when the adapter reports true; on false the tap
                // has no visible effect.
                if (GogiApplication.gogiDBAdapter.deleteGeneralNotes(ID)) {
                    showDialog("Note deleted successfully.", "");

                }
                break;

            default:
                break;
        }

    }


    private void showDialog(String message, String tittle) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(tittle);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK is the only button, so confirming both closes the dialog and ends the
                // activity, returning to the previous screen.
                alert.dismiss();
                finish();
            }
        });
        alert = builder.create();
        alert.show();
    }

}
