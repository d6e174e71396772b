/*
 * Builds a spoken name ringtone: the user picks a prefix, types a name and picks a phrase, and the
 * three parts are joined in speechBuffer and then spoken, or written to an mp3, by the shared
 * TextToSpeech engine. Play speaks the text directly. Save, after an interstitial, and Share each
 * run an AsyncTask that synthesizes the file, registers it with MediaStore and then, after a
 * delay, opens the player or a share chooser. speechBuffer is shared by all three paths, and each
 * click handler clears it before the text is appended again, so every run starts from empty text.
 * The engine's language is set in onInit from the "lng" preference.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AdRequest;
import unnamed.InterstitialManager;

public class CreateRingtoneActivity extends Activity implements OnInitListener{
	public LinearLayout prefixButton;
	public TextView volumeText;
	public Uri ringtoneUri;
	public EditText nameInput;
	public SeekBar volumeBar;
	public String selectedPhrase;
	public TextView prefixText;
	public ImageButton enableButton;
	public ImageView backButton;
	public LinearLayout saveButton;
	public LinearLayout shareButton;
	public LinearLayout playButton;
	public LinearLayout setButton;
	public File ringtoneDir;
	public LinearLayout customLayout;
	public int mode = 1; // 1: custom layout shown, 2: custom layout hidden
	/**
	 * Set once in onCreate and put into every file name, so saving the same name twice in one
	 * visit reuses one path.
	 */
	public long startTime = 0;
	public StringBuilder speechBuffer = new StringBuilder();
	/**
	 * Static so PrefixClickListener can stop playback; it is created in onCreate and cleared in
	 * onDestroy.
	 */
	public static TextToSpeech tts;
	public TextView phraseText;
	public TextView titleText;
	public AdView adView;
	

	
	/**
	 * Loads the banner with a request built around the test device id held in resources; it must
	 * run after setContentView so that adView can be found.
	 */
	public final void initAdView() {
		adView=findViewById(R.id.adView);
		AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
		adRequestBuilder.addTestDevice(getResources().getString(R.string.testID));
		AdRequest adRequest=adRequestBuilder.build();
		adView.loadAd(adRequest);
	}

	/**
	 * Replaces any MediaStore row for this path with a new ringtone entry and keeps that entry's
	 * content Uri in ringtoneUri. The title is the file name without its extension:
	 * "/d/NameRingtone/sam500_MNRM.mp3" gives "sam500_MNRM".
	 */
	public void addToMediaStore(String path) {
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		String title = fileName.substring(0, fileName.lastIndexOf("."));
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST,
				getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// Insert it into the database
		try {
			// Rows with the same DATA path are deleted before the insert, so repeated saves of one
			// path leave a single entry.
			Uri ringtones_content_uri = MediaStore.Audio.Media
					.getContentUriForPath(path);
			getContentResolver().delete(
					ringtones_content_uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { path });
			ringtoneUri = CreateRingtoneActivity.this
					.getApplicationContext()
					.getContentResolver()
					.insert(ringtones_content_uri,
							values);
		} catch (Exception e) {
			// A failed delete or insert is only logged, and ringtoneUri then keeps its earlier
			// value.
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the file at path and, only when that file existed, its MediaStore row, so a missing
	 * file leaves the store untouched. All errors are logged and swallowed.
	 */
	public final void removeRingtoneFile(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
				try {
					Uri ringtones_content_uri = MediaStore.Audio.Media
							.getContentUriForPath(path);
					getContentResolver().delete(
							ringtones_content_uri,
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { path });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void registerRingtone(String filePath) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			String title = fileName.substring(0, fileName.lastIndexOf("."));

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, filePath);
			values.put(MediaStore.MediaColumns.TITLE, title);
			values.put(MediaStore.MediaColumns.SIZE, new File(filePath).length());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST,
					getResources().getString(R.string.app_name));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri ringtones_content_uri = MediaStore.Audio.Media
					.getContentUriForPath(filePath);
			getContentResolver().delete(
					ringtones_content_uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { filePath });
			ringtoneUri = CreateRingtoneActivity.this.getApplicationContext()
					.getContentResolver()
					.insert(ringtones_content_uri, values);
		} else {
			ringtoneUri = Uri.fromFile(new File(filePath));
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					ringtoneUri));
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_ringtone);
		initAdView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.startTime = System.currentTimeMillis();
		// The engine starts asynchronously, and onInit runs once it is ready and sets its
		// language.
		tts = new TextToSpeech(this, this);
		mode = 1;
		backButton=findViewById(R.id.btn_back);
		customLayout = findViewById(R.id.lnr_custom);
		saveButton = findViewById(R.id.btn_save);
		shareButton = findViewById(R.id.btn_share);
		playButton = findViewById(R.id.btn_play);
		nameInput = findViewById(R.id.edit_txt);
		prefixButton = findViewById(R.id.btn_prefix);
		titleText=findViewById(R.id.toolbar_title);
		titleText.setText("My Name Ringtone");
		prefixText = findViewById(R.id.txt_refix);
		// "Hey" is also an entry in the prefix list, and the default phrase below matches a
		// PhraseDialog row.
		prefixText.setText("Hey");
		backButton.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phraseText = findViewById(R.id.txt_phone);
		phraseText.setText("Your Phone is ringing , please answer the phone ");
		setButton = findViewById(R.id.btn_set);
		setButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tts != null) {
					tts.stop();
				}
				Dialog dialog = new PhraseDialog(CreateRingtoneActivity.this);
				dialog.show();
				dialog.setCancelable(true);
			}

			
		});
		enableButton = findViewById(R.id.btn_enable);
		enableButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles between 1 (layout shown, filled box) and 2 (hidden, empty box); any
				// other value of mode changes nothing. Hiding the layout leaves prefixText and
				// phraseText as they are, so the speech still uses them.
				if (mode == 1) {
					customLayout.setVisibility(View.GONE);
					enableButton.setBackgroundResource(R.drawable.checkbox_unfill);
					mode = 2;
				} else if (mode == 2) {
					customLayout.setVisibility(View.VISIBLE);
					enableButton.setBackgroundResource(R.drawable.checkbox_fill);
					mode = 1;
				}
			}
		});
		
		volumeText = findViewById(R.id.textViewVolume);
		volumeBar = findViewById(R.id.seekBarVolume);
		final AudioManager audioManager = (AudioManager) getSystemService(
				Context.AUDIO_SERVICE);
		// Maps the music stream level to a percent on a scale of 15: level 9 gives 9*100/15 = 60%,
		// which also becomes the seek bar's progress.
		float volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / 15.0f;
		volumeText.setText(((int) volumePercent) + "%");
		volumeBar.setProgress((int) volumePercent);
		volumeBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
				{
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) { 
						// Reverses the mapping: progress 60 gives 60*15/100 = 9.0, sent as level
						// 9, while progress 50 gives 7.5, cast down to 7.
						float volumeStep = progress*15;
						Log.d("Volume",volumeStep+"'1");
						volumeStep=volumeStep/100.0f;
						Log.d("Volume",volumeStep+"'2");
						volumeText.setText(progress + "%");
						// The hardware volume keys then also adjust the music stream.
						setVolumeControlStream(AudioManager.STREAM_MUSIC);
						try {
							// Flag 0 changes the level without showing the system volume panel; a
							// refused change is only logged.
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC,((int) volumeStep), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
					public void onStartTrackingTouch(SeekBar seekBar) { } 
					public void onStopTrackingTouch(SeekBar seekBar) { }
						});

		saveButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (tts != null) {
					tts.stop();
				}
				// Because of trim, a name made only of spaces is rejected as well.
				if (nameInput.getText().toString().trim().isEmpty()) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please Enter the name !",
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					// The task starts only from the interstitial's completion callback, which
					// first clears speechBuffer because the task appends to it.
					InterstitialManager.getInstance().showInterstitial(
							CreateRingtoneActivity.this,
							new InterstitialManager.InterstitialCallback() {
								
								@Override
								public void onComplete() {
									speechBuffer.setLength(0);
									(new PlayRingtoneTask())
											.execute(new Void[0]);
								}
							});
				}
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tts != null)
					tts.stop();

				if (nameInput.getText().toString().trim().isEmpty()) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please Enter the name !",
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					// Cleared here because doInBackground appends to the buffer.
					speechBuffer.setLength(0);
					(new ShareRingtoneTask()).execute(new Void[0]);
				}
			}
		});

		playButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				speechBuffer.setLength(0);
				if (nameInput.getText().toString().trim().isEmpty()) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please Enter the name !", Toast.LENGTH_LONG);
					toast.show();
				} else {
					// A prefix or phrase of "None", in any case, is left out. The parts are joined
					// with spaces, so the engine reads them as separate words.
					if (!prefixText.getText().toString()
							.equalsIgnoreCase("None")) {

						speechBuffer.append(prefixText.getText().toString()).append(" ");
					}
					speechBuffer.append(nameInput.getText().toString());
					if (!phraseText.getText().toString()
							.equalsIgnoreCase("None")) {
						speechBuffer.append(" ").append(phraseText.getText().toString());
					}
					
					// QUEUE_FLUSH drops anything still queued, so each tap restarts the speech
					// from the start.
					if (tts != null) {
						tts.speak(speechBuffer.toString(),
								TextToSpeech.QUEUE_FLUSH, null);
					}
				}
			}
		});

		// PrefixSelectListener looks up the tapped item by its position in this array, so order
		// matters; "None" leaves the prefix out of the speech.
		final CharSequence[] sequences = { "None", "Hey", "Hi", "Mister",
				"Miss", "Doctor", "Dear", "Excuse me", "Officer", "Detective",
				"Cornel", "Chief", "What’s up" };
		prefixButton.setOnClickListener(new PrefixClickListener(
				CreateRingtoneActivity.this, sequences));
	}
	
	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			// The static field would otherwise keep the engine, and with it this activity.
			tts = null;
		}
		super.onDestroy();
	}

	public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS){
            // Creates the shared prefs if MyNameRingtoneActivity has not done so yet. The language
            // comes from "lng", language and country as in "en_US", with "en_US" as the default.
            if (MyNameRingtoneActivity.prefs == null)
                MyNameRingtoneActivity.prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // forLanguageTag reads BCP 47 tags, which use hyphens, so "en_US" becomes "en-US"
            // before the lookup.
            tts.setLanguage(Locale.forLanguageTag(MyNameRingtoneActivity.prefs.getString("lng", "en_US").replace('_', '-')));
        }

    }
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * Writes the speech to an mp3, registers it and opens a share chooser. onPreExecute shows a
	 * dialog that cannot be cancelled, and onPostExecute goes on only while that dialog is still
	 * showing.
	 */
	public class ShareRingtoneTask extends AsyncTask<Void, Void, Boolean> {
		public String filePath;
		public ProgressDialog progressDialog = null;

		public Boolean doInBackground(Void... params) {
			if (!prefixText.getText().toString()
					.equalsIgnoreCase("None")) {

				speechBuffer.append(prefixText.getText().toString()).append(" ");
			}
			speechBuffer.append(nameInput.getText().toString());
			if (!phraseText.getText().toString().equalsIgnoreCase("None")) {
				speechBuffer.append(" ").append(phraseText.getText().toString());
			}
			// Generate sound file
			ringtoneDir = new File(getExternalFilesDir(getResources().getString(R.string.saved_folder_name))
					+ "/NameRingtone");
			HashMap<String, String> utteranceParams = new HashMap<String, String>();
			// The name is lowercased but not trimmed, then startTime is added: "Sam" with a
			// startTime of 500 gives ".../NameRingtone/sam500_MNRM.mp3".
			filePath = ringtoneDir
					+ "/"
					+ nameInput
							.getText().toString().toLowerCase()
					+ startTime
					+ "_MNRM.mp3";
			// Removing the old file and row first means that repeating a name in this visit
			// replaces the ringtone rather than adding a second entry.
			removeRingtoneFile(filePath);
			// Creates the folder on first use; when it already exists this does nothing.
			ringtoneDir.mkdirs();
			// The utterance id is the spoken text itself.
			utteranceParams.put(
					"utteranceId",
					speechBuffer
							.toString());
			// synthesizeToFile queues the synthesis and returns; the engine writes the file
			// afterwards.
			tts.synthesizeToFile(speechBuffer.toString(),utteranceParams, filePath);
			addToMediaStore(filePath);
			registerRingtone(filePath);

		return true;
	}

		public void onPostExecute(Boolean result) {

			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					Log.e("",
							"Share file path"+ringtoneUri);
					new Handler().postDelayed(new Runnable() {
						public void run() {
						progressDialog.dismiss();
							try {											
								registerRingtone(filePath);
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("audio/*");
								intent.putExtra(Intent.EXTRA_STREAM, ringtoneUri);
								startActivity(Intent.createChooser(intent, "Share File"));
							}catch (Exception e) {
								Log.e("","Error :: "+e.getMessage());
								
							}
						}
					}, 3000);
				}
			}
		}

		public void onPreExecute() {
			progressDialog = new ProgressDialog(CreateRingtoneActivity.this);
			progressDialog.setMessage("Please Wait, Creating Ringtone ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	
	}
	
	/**
	 * Performs the same synthesis as ShareRingtoneTask, but the MediaStore steps run in
	 * onPostExecute, and the result opens RingtonePlayerActivity instead of a chooser.
	 */
	public class PlayRingtoneTask extends AsyncTask<Void, Void, Boolean> {
		public String filePath;
		public ProgressDialog progressDialog = null;

		public Boolean doInBackground(Void... params) {

			if (!prefixText.getText().toString()
					.equalsIgnoreCase("None")) {

				speechBuffer.append(prefixText.getText().toString()).append(" ");
			}
			speechBuffer.append(nameInput.getText().toString());
			if (!phraseText.getText().toString().equalsIgnoreCase("None")) {
				speechBuffer.append(" ").append(phraseText.getText().toString());
			}
			// Generate sound file
			ringtoneDir = new File(getExternalFilesDir(getResources()	.getString(R.string.saved_folder_name))	+ "/NameRingtone");

			HashMap<String, String> utteranceParams = new HashMap<String, String>();
			filePath = ringtoneDir
					+ "/"
					+ nameInput
							.getText().toString().toLowerCase()
							+ startTime
					+ "_MNRM.mp3";
			removeRingtoneFile(filePath);
			ringtoneDir.mkdirs();
			utteranceParams.put(
					"utteranceId",
					speechBuffer
							.toString());
			tts.synthesizeToFile(speechBuffer.toString(), utteranceParams, filePath);
			return  true;
		}

		public void onPostExecute(Boolean result) {

			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					// The file is registered right away and again inside the delayed run, after
					// the engine has had 4000 ms more to write it.
					addToMediaStore(filePath);
					registerRingtone(filePath);

					new Handler().postDelayed(new Runnable() {
						public void run() {
							// The dialog is checked again because it could have been dismissed
							// during the wait.
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							registerRingtone(filePath);
							// The player receives the file path, not the Uri, under the "audiourl"
							// extra; finish then removes this screen from the back stack.
							Intent i = new Intent(CreateRingtoneActivity.this,RingtonePlayerActivity.class);
							i.putExtra("audiourl", filePath);
							startActivity(i);
						finish();
						}
					}, 4000);
				}
			}
		}

		public void onPreExecute() {
			progressDialog = new ProgressDialog(CreateRingtoneActivity.this);
			progressDialog.setMessage("Please Wait, Creating Ringtone ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	/**
	 * Each row sets the spoken phrase and selectedPhrase to the same text. "None" removes the phrase
	 * from the speech.
	 */
	public class PhraseDialog extends Dialog {
		/**
		 * setContentView has to come before the findViewById calls, which look up the rows in this
		 * layout.
		 */
		public PhraseDialog(Context context) {
			super(context);
			setContentView(R.layout.file_text);
			findViewById(R.id.lnr_0)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("None");
							selectedPhrase = "None";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_1)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Your Phone is ringing , please answer the phone ");
							selectedPhrase = "Your Phone is ringing , please answer the phone ";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_2)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("please answer the phone ");
							selectedPhrase = "please answer the phone ";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_3)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("your phone is ringing");
							selectedPhrase = "your phone is ringing";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_4)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Please pick up call");
							selectedPhrase = "Please pick up call";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_5)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Someone is calling you, take your phone");
							selectedPhrase = "Someone is calling you, take your phone";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_6)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Please receive your call");
							selectedPhrase = "Please receive your call";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_7)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Please check your phone, Call is receiving");
							selectedPhrase = "Please check your phone, Call is receiving";
							PhraseDialog.this.dismiss();
						}
					});
			findViewById(R.id.lnr_8)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							phraseText.setText("Your phone is ringing please take a look");
							selectedPhrase = "Your phone is ringing please take a look";
							PhraseDialog.this.dismiss();
						}
					});
		}
	}
}
