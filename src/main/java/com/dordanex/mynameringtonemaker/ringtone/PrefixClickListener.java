/*
 * Opens the prefix picker: it stops any speech on the shared engine, then shows a titled list
 * built from the given sequences.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.app.AlertDialog;
import android.view.View;

public class PrefixClickListener implements View.OnClickListener {
    public final CreateRingtoneActivity activity;
    public final CharSequence[] sequences;

    public PrefixClickListener(CreateRingtoneActivity  activity,CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(View view) {
        if (CreateRingtoneActivity.tts != null) {
            CreateRingtoneActivity.tts.stop();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Add Prefix");
        // Passes itself along so the selection handler can reach both the activity and the same
        // array.
        builder.setItems(this.sequences, new PrefixSelectListener(this));
        builder.create().show();
    }
}
