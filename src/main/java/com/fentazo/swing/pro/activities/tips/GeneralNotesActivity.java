/*
 * Form for a general note with a title and a body. Save requires both fields to be non-empty, then
 * stores the note through insertGeneralNotes. Success shows a dialog whose OK closes the screen; a
 * failed insert shows nothing. Cancel closes the screen without saving.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class GeneralNotesActivity extends RoboActivity {
    /**
     * Injected by RoboGuice once setContentView runs in onCreate.
     */
    @InjectView(R.id.editText2) EditText notesEditText;
    String textNote;
    @InjectView(R.id.title_textfield_addnote) EditText tittleEditText;
    String TitleText;
    /**
     * Holds the last dialog built, so the OK handler can dismiss it.
     */
    public AlertDialog alert;
    @InjectView(R.id.cancelbutton) Button cancelbutton;
    @InjectView(R.id.save_btn) Button save_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newnotes);
        cancelbutton.setOnClickListener(cancelButtonClicked);
        save_btn.setOnClickListener(save_btnButtonClicked);
    }
    View.OnClickListener cancelButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };


    View.OnClickListener save_btnButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks length only, so a title made of spaces still counts as filled in.
            if(tittleEditText.getText().length()>0 && notesEditText.getText().length()>0) {
                // Passes the body first and the title second.
                if (GogiApplication.gogiDBAdapter.insertGeneralNotes(notesEditText.getText().toString(),tittleEditText.getText().toString()))
                    showDialog("Note Added Successfully.","",true);
            }
            else
                showDialog("All fields are required.", "", false);
        }
    };

    /**
     * The final flag is captured by the OK handler. True closes the screen after dismissing the
     * dialog; false keeps the form open for another try.
     */
    private void showDialog(String message,String tittle,final boolean checkFinsh) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(tittle);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                if(checkFinsh)
                   finish();
            }

        });
        alert = builder.create();
        alert.show();
    }



}
