/*
 * Writes the tapped prefix into the activity's prefix text. The item index points into the same
 * array the list was built from, so positions match one to one.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.content.DialogInterface;

public class PrefixSelectListener implements DialogInterface.OnClickListener {
    public final PrefixClickListener clickListener;

    public PrefixSelectListener(PrefixClickListener prefixClickListener) {
        this.clickListener = prefixClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.clickListener.activity.prefixText.setText(this.clickListener.sequences[item]);
    }
}
