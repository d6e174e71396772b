/*
 * Shows the effect choices for the name wallpaper, styled with one asset font, and turns a tap
 * into a saved effect number plus a launch of the system live wallpaper screen for AnimWallpaper.
 * The six click handlers effect4 to effect9 each record their own number and call applyEffect,
 * which maps it to a stored value from 1 to 6, writes that value under WallpaperState.effectKey,
 * clears the current wallpaper and starts the chooser. Reached from BgListActivity once a
 * background has been stored.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import service.AnimWallpaper;

import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.ImageUtils;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

public class EffectListActivity extends BaseActivity {
    public AdView adView;
    public Context context;
    public TextView headerText, hmarqText, hybridText, marqueeText, shufallText, spinText, zoomText;
    public ImageView optionIcon;
    public RelativeLayout progressLayout;
    /**
     * Starts at 1, which matches no case in applyEffect; only the effect handlers change it, and
     * they set it to 4 through 9.
     */
    public int selectedEffect = 1;
    public Typeface typeface;
    /**
     * Path relative to the assets root, read by Typeface.createFromAsset in applyFont.
     */
    public String fontfile = "roboto_condensed.ttf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_list);
        // Must follow setContentView so the ad view can be found.
        setupAdView();
        context = this;
        optionIcon = findViewById(R.id.ivoption);
        headerText = findViewById(R.id.my_header_text);
        progressLayout = findViewById(R.id.relpbar);
        LinearLayout hmarqLayout = findViewById(R.id.linearhmarq);
        LinearLayout hybridLayout = findViewById(R.id.linearhybrid);
        LinearLayout marqueeLayout = findViewById(R.id.linearmarquee);
        LinearLayout shufallLayout = findViewById(R.id.linearshufall);
        LinearLayout spinLayout = findViewById(R.id.linearspin);
        LinearLayout zoomLayout = findViewById(R.id.linearzoom);
        hmarqText = findViewById(R.id.tvhmarq);
        hybridText = findViewById(R.id.tvhybrid);
        marqueeText = findViewById(R.id.tvmarquee);
        shufallText = findViewById(R.id.tvshufall);
        spinText = findViewById(R.id.tvspin);
        zoomText = findViewById(R.id.tvzoom);
        // Must come after all the text view lookups above, since it sets the font on each of them.
        applyFont();
    }

    public final void setupAdView() {
        this.adView = findViewById(R.id.adView);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.addTestDevice(getResources().getString(R.string.testID));
        AdRequest adRequest = builder.build();
        this.adView.loadAd(adRequest);
    }

    /**
     * Each handler passes its own number, which applyEffect turns into the stored effect value;
     * here 4 maps to 1.
     */
    public void effect4(View view) {
        selectedEffect = 4;
        applyEffect(selectedEffect);
    }

    public void effect5(View view) {
        selectedEffect = 5;
        applyEffect(selectedEffect);
    }

    public void effect6(View view) {
        selectedEffect = 6;
        applyEffect(selectedEffect);
    }

    public void effect7(View view) {
        selectedEffect = 7;
        applyEffect(selectedEffect);
    }

    public void effect8(View view) {
        selectedEffect = 8;
        applyEffect(selectedEffect);
    }

    public void effect9(View view) {
        selectedEffect = 9;
        applyEffect(selectedEffect);
    }

    /**
     * Empty handler with a click-handler signature; a tap bound to it changes nothing.
     */
    public void nothing(View view) {
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Besides the font, it sets the header title and hides the option icon, so the header reads
     * correctly on this screen.
     */
    public void applyFont() {
        headerText.setText(R.string.effects);
        // The option icon keeps its space in the header but is not shown.
        optionIcon.setVisibility(View.INVISIBLE);
        // createFromAsset throws if the font asset cannot be found, and nothing here catches it.
        typeface = Typeface.createFromAsset(getAssets(), fontfile);
        headerText.setTypeface(typeface);
        hmarqText.setTypeface(typeface);
        hybridText.setTypeface(typeface);
        marqueeText.setTypeface(typeface);
        shufallText.setTypeface(typeface);
        spinText.setTypeface(typeface);
        zoomText.setTypeface(typeface);
    }

    /**
     * Maps a handler number to a stored effect value equal to handlerId - 3, e.g. effect7 passes 7
     * and saveEffect receives 4.
     */
    public final void applyEffect(int handlerId) {
        try {
            // Each effect case hides it again before launching, while the default case leaves it
            // visible.
            progressLayout.setVisibility(View.VISIBLE);
            // Every case from 4 to 9 runs the same steps and differs only in the stored value.
            switch (handlerId) {
                case 4:
                    progressLayout.setVisibility(View.GONE);
                    // The effect value is written before the chooser opens.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 1);
                    Log.e("prefname 2 : " + WallpaperState.prefName + " A : : " + WallpaperState.effectKey, " textpath 2:  " + WallpaperState.textPathKey + " : finalImage : " + WallpaperState.finalImageKey);
                    try {
                        // clear() resets the current wallpaper and can throw, for example
                        // IOException or SecurityException; it is caught and logged so the chooser
                        // still opens.
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    // This action, with the component extra, asks the system to open its live
                    // wallpaper screen for AnimWallpaper directly.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent);
                    // Returning here ends the switch, so no later case runs.
                    return;
                case 5:
                    progressLayout.setVisibility(View.GONE);
                    // Handler 5 stores effect value 2.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 2);
                    try {
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    Intent intent2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent2);
                    return;
                case 6:
                    progressLayout.setVisibility(View.GONE);
                    // Handler 6 stores effect value 3.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 3);
                    try {
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    Intent intent3 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent3.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent3);
                    return;
                case 7:
                    progressLayout.setVisibility(View.GONE);
                    // Handler 7 stores effect value 4.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 4);
                    try {
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    Intent intent4 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent4.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent4);
                    return;
                case 8:
                    progressLayout.setVisibility(View.GONE);
                    // Handler 8 stores effect value 5.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 5);
                    try {
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    Intent intent5 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent5.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent5);
                    return;
                case 9:
                    progressLayout.setVisibility(View.GONE);
                    // Handler 9 stores effect value 6.
                    WallpaperSaver.saveEffect(this.context, WallpaperState.prefName, WallpaperState.effectKey, 6);
                    try {
                        WallpaperManager.getInstance(getApplicationContext()).clear();
                    } catch (Exception e) {
                        ImageUtils.log("AAA", e.toString());
                    }
                    Intent intent6 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent6.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AnimWallpaper.class));
                    startActivity(intent6);
                    return;
                // Any other number saves nothing and opens nothing.
                default:
                    return;
            }
        } catch (Exception e) {
            // Catches failures not handled inside a case, such as startActivity finding no
            // activity for the action; the trace is printed and the screen stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called even after the default back handling.
        finish();
    }
}
