/*
 * The launcher screen opens the app's "MyPrefs" preferences into a static field, then wires three
 * buttons that start the ringtone creator, the saved-ringtone list and the name wallpaper screen.
 * prefs is assigned before any button listener exists, so every screen started from here finds it
 * set.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dordanex.mynameringtonemaker.wallpaper.MyNameWallpaper;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

/**
 * The launcher: opens each part of the app.
 */
public class MyNameRingtoneActivity extends Activity {
	/**
	 * Read by CreateRingtoneActivity.onInit for the speech language ("lng").
	 */
	public static SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_name_ringtone);
		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MyNameRingtoneActivity.this, CreateRingtoneActivity.class));
			}
		});
		findViewById(R.id.btn_my_ringtones).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MyNameRingtoneActivity.this, MyRingtoneListActivity.class));
			}
		});
		findViewById(R.id.btn_name_wallpaper).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MyNameRingtoneActivity.this, MyNameWallpaper.class));
			}
		});
	}
}
