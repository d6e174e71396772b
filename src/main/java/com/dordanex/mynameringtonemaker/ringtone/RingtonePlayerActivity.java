/*
 * Plays one audio file whose path arrives as the "audiourl" intent extra, using a VideoView driven
 * by a play/pause button, a seek bar and two time labels, and lets the user share or delete the
 * file or register it as a ringtone. onCreate wires every control. The play listener starts
 * playback and schedules progressUpdater, which polls the position every 500 ms and reschedules
 * itself while playback runs. The prepared, completion and error listeners set or reset the shared
 * duration, isPlaying flag and button image. The two ringtone actions come from a context menu on
 * the set-as button, and each rewrites the file's MediaStore row before using the new row's URI.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import unnamed.AdRequest;
import unnamed.CursorUtils;

public class RingtonePlayerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set to this activity in onCreate so the anonymous listeners can pass it as a Context for
     * toasts, dialogs and FileProvider.
     */
    public Context activityContext;
    public TextView fileNameText;
    public ImageView backButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    public LinearLayout setAsButton;
    public ImageButton playButton;
    public SeekBar seekBar;
    public TextView startTimeText;
    public TextView endTimeText;


    public VideoView videoView;
    /**
     * Track length in milliseconds, filled in by the prepared listener; it stays 0 until the media
     * is prepared.
     */
    public int duration = 0;
    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, so
     * progressUpdater runs on the UI thread where it may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Tracks what the play button will do next: true means a click pauses, false means a click
     * starts from the seek bar position.
     */
    public boolean isPlaying = false;

    public AdView adView;

    /**
     * Splits milliseconds into whole minutes and the seconds left over: 125000 ms gives 2 minutes
     * and 125 - 120 = 5 seconds, so "02:05". Minutes are not wrapped into hours, so 6000000 ms
     * prints "100:00". Callers must catch ParseException only because of the declaration.
     */
    public static String formatTime(long milliSec) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliSec),
                TimeUnit.MILLISECONDS.toSeconds(milliSec) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSec))
        );
    }

    /**
     * Loads a banner into the layout's adView, with the device id from the testID string resource
     * registered on the request builder.
     */
    public final void initAdView() {
        adView = findViewById(R.id.adView);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.addTestDevice(getResources().getString(R.string.testID));
        AdRequest request = builder.build();
        adView.loadAd(request);

    }


    /**
     * Toggles between pausing and playing, flipping isPlaying at the end so the next click takes
     * the other branch.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (isPlaying) {
                videoView.pause();
                // Stops the polling loop so the seek bar freezes at the paused position.
                handler.removeCallbacks(progressUpdater);
                playButton.setBackgroundResource(R.drawable.play_button);

            } else {
                // Resumes from wherever the seek bar sits, which also picks up any position the
                // user dragged to while paused.
                videoView.seekTo(seekBar.getProgress());
                videoView.start();
                // Starts the polling loop half a second in, giving playback time to begin before
                // the first videoView.isPlaying() check.
                handler.postDelayed(progressUpdater, 500);
                // The completion listener hides the view, so it is shown again each time playback
                // starts.
                videoView.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.pause_icon);
            }
            isPlaying = !isPlaying;

        }
    };


    /**
     * Polls playback every 500 ms and keeps the seek bar and elapsed-time label in step; it
     * reschedules itself only while the view reports it is playing.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                try {
                    startTimeText.setText("" + formatTime(currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Exact match with the prepared duration ends the loop and rewinds the controls to
                // 00:00.
                if (currentPosition == duration) {

                    seekBar.setProgress(0);
                    playButton.setBackgroundResource(R.drawable.play_button);
                    startTimeText.setText("00:00");
                    handler.removeCallbacks(progressUpdater);
                } else {
                    handler.postDelayed(progressUpdater, 500);
                }
            } else {
                // Once the view has stopped playing, the bar and label are pinned to the full
                // duration and polling ends without rescheduling.
                seekBar.setProgress(duration);
                try {
                    startTimeText.setText("" + formatTime(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(progressUpdater);

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringtone_player);
        initAdView();
        activityContext = this;


        // Allow file:// URIs to be passed to other apps on Android N and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        playButton = findViewById(R.id.btnPlayVideo);
        // audioPath stays null if the extra is absent; the later File calls then throw and are
        // caught by their try blocks.
        audioPath = getIntent().getStringExtra("audiourl");
        fileNameText = findViewById(R.id.txt_file);

        try {
            File file = new File(audioPath);

            // Keeps the part before the first dot, so "my.name.mp3" shows as "my"; a name with no
            // dot is shown whole.
            String fileName = file.getName().split("\\.")[0];
            fileNameText.setText(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar = findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);

        startTimeText = findViewById(R.id.tvStartVideo);
        endTimeText = findViewById(R.id.tvEndVideo);

        videoView = findViewById(R.id.vvScreen);
        // Preparation starts here; duration is only known once onPrepared fires.
        videoView.setVideoPath(audioPath);
        playButton.setOnClickListener(playClickListener);

        // Returning true marks the error as handled. This keeps VideoView from showing its own
        // error dialog and from calling the completion listener, so the controls are reset here.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                playButton.setBackgroundResource(R.drawable.play_button);
                handler.removeCallbacks(progressUpdater);
                isPlaying = false;
                Toast.makeText(activityContext, "Unable to play this ringtone", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Sets the seek bar maximum to the duration so progress values and seek positions share
        // the same millisecond units.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                duration = videoView.getDuration();
                seekBar.setMax(duration);
                startTimeText.setText("00:00");

                try {
                    endTimeText.setText("" + formatTime(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Hiding the view and seeking back to 0 make the next play click start from the
                // beginning, matching the reset seek bar.
                videoView.setVisibility(View.GONE);
                playButton.setBackgroundResource(R.drawable.play_button);
                videoView.seekTo(0);

                seekBar.setProgress(0);
                startTimeText.setText("00:00");
                handler.removeCallbacks(progressUpdater);
                // Cleared so the next click on the play button starts playback instead of pausing.
                isPlaying = false;
            }
        });

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirmation();
            }
        });

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    File loadFile = new File(audioPath);
                    // The authority must match a FileProvider declared in the manifest as the
                    // package name plus ".provider"; a path outside its configured roots throws,
                    // which the catch below absorbs so nothing is shared.
                    Uri shareFileUri = FileProvider.getUriForFile(activityContext, activityContext.getPackageName() + ".provider", loadFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Lets the receiving app open the content URI, which it could not read without
                    // this grant.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share File"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setAsButton = findViewById(R.id.btnsetas);
        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu built in onCreateContextMenu on a plain click;
                // registerForContextMenu below makes the button eligible for it.
                RingtonePlayerActivity.this.openContextMenu(view);
            }
        });
        this.registerForContextMenu(setAsButton);


        logMatchingAudioUris(this, audioPath);
    }



    /**
     * Lists MediaStore audio rows whose DATA column contains the given path anywhere, newest id
     * first, and logs a content URI for each; it changes nothing.
     */
    @SuppressWarnings("deprecation")
    public void logMatchingAudioUris(Context context, String file_path) {
        final String SORT_ORDER = " " + MediaStore.Audio.Media._ID + " DESC";
        final String SELECTION = MediaStore.Audio.Media.DATA + "  like ?";
        final String[] PROJECTION = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};

        // The path is wrapped in % wildcards for LIKE, so any row whose stored path merely
        // contains it also matches.
        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION, new String[]{"%"+file_path+"%"}, SORT_ORDER);

        int count = cursor.getCount();
        Log.e("", "count" + count);

        if (count > 0) {
            // The loop advances exactly count times from the first row, so it never reads past the
            // last one.
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                // Appends the row id that CursorUtils.getRowId reads from the current row to the
                // external audio URI.
                Uri myAudioUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, CursorUtils.getRowId(cursor));
                Log.e("", "===" +" uri "+"==="+myAudioUri);
                cursor.moveToNext();
            }
        }
    }

    /**
     * Replaces the file's MediaStore row with one flagged as a ringtone and hands the new row's
     * URI to CreateContactListActivity as the "mp3Uri" extra.
     */
    public void assignToContact(String pathName) {
        String fileName = pathName.substring(pathName.lastIndexOf("/") + 1);
        // A file name with no dot makes lastIndexOf return -1, and substring then throws before
        // the try block, so the exception reaches the caller.
        String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));

        Uri contentUri = null;
        Uri newUri = null;

        ContentValues mKnownValues = new ContentValues();
        mKnownValues.put(MediaStore.MediaColumns.DATA, pathName);
        mKnownValues.put(MediaStore.MediaColumns.TITLE, fileNameWithoutExtension);
        mKnownValues.put(MediaStore.MediaColumns.SIZE, new File(pathName).length());
        mKnownValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        mKnownValues.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        mKnownValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        mKnownValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        mKnownValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mKnownValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            contentUri = MediaStore.Audio.Media.getContentUriForPath(pathName);
            // Deleting any existing row with the same DATA path first keeps the insert below from
            // adding a duplicate entry for one file.
            getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{pathName});
            newUri = getApplicationContext().getContentResolver().insert(contentUri, mKnownValues);
            Log.e("","Enter:=="+newUri);
            try {
                Intent contactIntent = new Intent(this.getApplicationContext(), CreateContactListActivity.class);
                // If the insert returned null, toString throws here, the inner catch absorbs it
                // and no contact screen opens.
                contactIntent.putExtra("mp3Uri" ,newUri.toString());
                startActivity(contactIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then deletes the file and its MediaStore row and closes the screen;
     * if the file is already gone, nothing happens.
     */
    public void showDeleteConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("Delete Ringtone")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(audioPath);
                        if (file.exists()) {
                            // The file is removed before the MediaStore row, and finish() is
                            // reached only if the row delete does not throw.
                            file.delete();

                            Uri contentUri = null;
                            try {
                                contentUri = MediaStore.Audio.Media.getContentUriForPath(audioPath);
                                Log.e("","Enter:==="+contentUri);
                                getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{audioPath});
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Same row rewrite as assignToContact, then points the system default ringtone at the new row
     * and shows the done dialog.
     */
    public void setAsDefaultRingtone(String pathName) {
        String fileName = pathName.substring(pathName.lastIndexOf("/") + 1);
        String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        Uri contentUri = null;
        Uri newUri = null;

        ContentValues mKnownValues = new ContentValues();
        mKnownValues.put(MediaStore.MediaColumns.DATA, pathName);
        mKnownValues.put(MediaStore.MediaColumns.TITLE, fileNameWithoutExtension);
        mKnownValues.put(MediaStore.MediaColumns.SIZE, new File(pathName).length());
        mKnownValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        mKnownValues.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        mKnownValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        mKnownValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        mKnownValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mKnownValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            contentUri = MediaStore.Audio.Media.getContentUriForPath(pathName);
            getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{pathName});
            newUri = getApplicationContext().getContentResolver().insert(contentUri, mKnownValues);
            Log.e("","Enter=="+newUri);
            // Without a row the default would become silent, so nothing is set and no done dialog
            // is shown.
            if (newUri == null) {
                Log.e("","Error: no media row for "+pathName);
                return;
            }

            // Writing the system ringtone setting requires write-settings permission; a refusal
            // lands in the catch below, and no done dialog appears.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            showDoneDialog();
        } catch (Exception e) {
            Log.e("","Error"+e.getMessage());
        }
    }

     /**
      * Shows a transparent confirmation dialog that closes when its icon is tapped.
      */
     public final void showDoneDialog() {
         final LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         @SuppressLint("InflateParams") final View dialogView = inflate.inflate(R.layout.dialog_done, null);
         // Uses activityContext because a Dialog needs an activity context to attach its window.
         final Dialog dialog = new Dialog(activityContext, R.style.Theme_Transparent);
         dialog.setContentView(dialogView);
         final LinearLayout doneIcon = dialogView.findViewById(R.id.ivdoned);
         final TextView doneText = dialogView.findViewById(R.id.tvdone);
         // Sizes below are scaled from a 720x1280 reference screen: on a 1080-pixel-wide screen
         // the box is 1080 * 556 / 720 = 834 pixels wide.
         final LinearLayout doneLayout = dialogView.findViewById(R.id.lineardone);
         (doneLayout.getLayoutParams()).width = getResources().getDisplayMetrics().widthPixels * 556 / 720;
         (doneLayout.getLayoutParams()).height = getResources().getDisplayMetrics().heightPixels * 280 / 1280;
         (doneText).setPadding((getResources().getDisplayMetrics().widthPixels * 25) / 720, 0, (getResources().getDisplayMetrics().widthPixels * 25) / 720, 0);
         (doneIcon.getLayoutParams()).width = (getResources().getDisplayMetrics().widthPixels * 191) / 720;
         (doneIcon.getLayoutParams()).height = (getResources().getDisplayMetrics().heightPixels * 81) / 1280;
         doneIcon.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View arg0) {
                 dialog.dismiss();
             }
         });
         dialog.show();
     }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids 0 and 1 are the ones added in onCreateContextMenu; any other id goes to the
        // default handling.
        switch (item.getItemId()) {
            case 0:
                setAsDefaultRingtone(audioPath);
                return true;
            case 1:
                assignToContact(audioPath);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated without a parent because a menu header view has no parent to attach to.
        @SuppressLint("InflateParams") View menuTitle = this.getLayoutInflater().inflate(R.layout.popup_title, null);
        TextView txt_display_title_name = menuTitle.findViewById(R.id.txt_display_title);
        txt_display_title_name.setText("Set As Ringtone");
        menu.setHeaderView(menuTitle);

        menu.add(Menu.NONE, 0, Menu.NONE, "Set as Default Ringtone");
        menu.add(Menu.NONE, 1, Menu.NONE, "Assign to Contact");
    }

    /**
     * Stays empty until onCreate reads the intent extra; every file action uses whatever this
     * holds.
     */
    public String audioPath = "";

    /**
     * Left empty, so dragging the bar only moves the thumb; playback moves only when the drag
     * ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks once when the user lifts the finger and updates the elapsed label to match, whether
     * playing or paused.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekPosition = seekBar.getProgress();
        videoView.seekTo(seekPosition);

        try {
            startTimeText.setText("" + formatTime(seekPosition));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
