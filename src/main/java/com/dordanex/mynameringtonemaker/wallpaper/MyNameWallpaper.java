/*
 * Builds the name image for the wallpaper: the user types text and picks a font, a text color, a
 * shadow, and either a two-color gradient or a texture, and each change redraws a preview through
 * renderPreview. The done button calls renderPreview(false), which keeps the composite in
 * WallpaperState.textBitmap, waits for an interstitial, saves it under WallpaperState.textPathKey
 * and opens BgListActivity. textureEnabled and gradientEnabled are never both true: every handler
 * that sets one clears the other, and the font and text-color choices clear both. Textures come
 * from TextureListActivity as a path in the result's "path" extra.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import yuku.ambilwarna.AmbilWarnaDialog;

import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.FontListAdapter;
import unnamed.ImageUtils;
import unnamed.InterstitialManager;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

public class MyNameWallpaper extends BaseActivity {
    public AdView adView;
    public Context context;
    /**
     * Set by the gradient start and end color choices, cleared by the font, text color and texture
     * choices.
     */
    public boolean gradientEnabled = false;
    public TextView headerText;
    public EditText textInput;
    /**
     * Texture bitmap loaded from the path TextureListActivity returns; when it is null while
     * textureEnabled is set, renderPreview uses a blank screen-sized bitmap instead.
     */
    public Bitmap userBitmap;
    public ImageView optionIcon, previewImage, shadowIcon;
    /**
     * A transparent shadowColor means the shadow is off. selectedColor keeps the last picked color
     * and seeds the next picker.
     */
    public int requestCode = 101, screenHeight, screenWidth, selectedColor = Color.BLACK, shadowColor = Color.TRANSPARENT, shadowState = 0, textColor = Color.BLACK, gradientStartColor = Color.BLACK;
    /**
     * Together with gradientStartColor, passed to createGradientBitmap; both start as black until
     * picked.
     */
    public int gradientEndColor = Color.BLACK;
    public boolean textureEnabled = false;
    /**
     * Stays null until a font is chosen, so the earliest renders pass a null typeface to
     * createTextBitmap.
     */
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        // Must follow setContentView so the ad view can be found.
        setupAdView();
        context = this;
        optionIcon = findViewById(R.id.ivoption);
        headerText = findViewById(R.id.my_header_text);
        textInput = findViewById(R.id.ettext);
        previewImage = findViewById(R.id.ivtpreview);
        shadowIcon = findViewById(R.id.ivshadow);
        LinearLayout b1Layout = findViewById(R.id.linearb1);
        LinearLayout b2Layout = findViewById(R.id.linearb2);
        LinearLayout gradientLayout = findViewById(R.id.lineargradient);
        LinearLayout startLayout = findViewById(R.id.ivstart);
        LinearLayout endLayout = findViewById(R.id.ivend);
        LinearLayout shadowLayout = findViewById(R.id.linearshadow);
        LinearLayout previewLayout = findViewById(R.id.ivpreview);
        LinearLayout mainLayout = findViewById(R.id.lineartmain);
        LinearLayout fontLayout = findViewById(R.id.ivtfont);
        LinearLayout colorLayout = findViewById(R.id.ivtcolor);
        LinearLayout textureLayout = findViewById(R.id.ivtexture);
        // Both sizes must be set before any dialog opens, because scaleWidth and scaleHeight read
        // them to size the font dialog.
        screenWidth = ImageUtils.getScreenWidth(context);
        screenHeight = ImageUtils.getScreenHeight(context);
        setupViews();
    }

    public final void setupAdView() {
        this.adView = findViewById(R.id.adView);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.addTestDevice(getResources().getString(R.string.testID));
        AdRequest adRequest = builder.build();
        this.adView.loadAd(adRequest);
    }

    public void setupViews() {
        headerText.setText(R.string.set_name);
        optionIcon.setImageResource(R.drawable.btn_done);
        // The shadow starts off, matching shadowState 0 and the transparent shadowColor.
        shadowIcon.setImageResource(R.drawable.off);
    }

    /**
     * The header's done button: renders the final image and starts the save path instead of only
     * showing a preview.
     */
    public void option(View view) {
        hideKeyboard();
        renderPreview(false);
    }

    public void tfont(View view) {
        hideKeyboard();
        // Inflated with no parent, then set as the content of a transparent-themed dialog.
        View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_dialog, null, false);
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(dialogView);
        ListView fontList = dialogView.findViewById(R.id.spinlist);
        ImageView closeIcon = dialogView.findViewById(R.id.ivclose);
        LinearLayout dialogLayout = dialogView.findViewById(R.id.lineardialog);
        // The dialog box is 566 x 823 on a 720 x 1280 screen; on 1080 x 1920 it becomes 1080 * 566
        // / 720 = 849 by 1920 * 823 / 1280 = 1234.
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(scaleWidth(566), scaleHeight(823));
        dialogParams.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(dialogParams);
        // The close icon is square, with both sides scaled from the height, e.g. 50 becomes 75 on
        // a 1920 px tall screen.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(scaleHeight(50), scaleHeight(50));
        closeParams.setMargins(0, 0, scaleWidth(25), 0);
        // Pinned to the right edge, inset by the scaled 25 px margin.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeIcon.setLayoutParams(closeParams);
        FontListAdapter fontDialogAdapter = new FontListAdapter(context, WallpaperState.fontNames);
        fontList.setAdapter(fontDialogAdapter);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes fontNames directly, so the adapter must list the same array in the
                // same order.
                WallpaperState.selectedFont = WallpaperState.fontNames[position];
                // Fonts are read from assets as "fonts/<name>.ttf", so every entry in fontNames
                // needs a matching file there.
                MyNameWallpaper.this.typeface = Typeface.createFromAsset(MyNameWallpaper.this.context.getAssets(), "fonts/" + WallpaperState.selectedFont + ".ttf");
                MyNameWallpaper.this.textInput.setTypeface(MyNameWallpaper.this.typeface);
                // Picking a font also drops any gradient or texture, so the next render uses the
                // plain background.
                textureEnabled = false;
                gradientEnabled = false;
                dialog.dismiss();
                renderPreview(true);
            }
        });
        dialog.show();
    }

    // Scales a size designed for a 720px-wide screen to the actual screen width
    public int scaleWidth(int w) {
        // Integer division truncates, e.g. 1000 * 566 / 720 gives 786.
        return (this.screenWidth * w) / 720;
    }

    // Scales a size designed for a 1280px-high screen to the actual screen height
    public int scaleHeight(int h) {
        return (this.screenHeight * h) / 1280;
    }

    public void tcolor(View view) {
        hideKeyboard();
        // Target 0 is the text color; scolor and ecolor below pass 1 and 2 for the gradient ends.
        pickColor(false, 0);
    }

    public void scolor(View view) {
        hideKeyboard();
        pickColor(false, 1);
    }

    public void ecolor(View view) {
        hideKeyboard();
        pickColor(false, 2);
    }

    public void pickColor(boolean createDefaultColor, final int target) {
        // selectedColor is shared by all three targets, so after picking a text color the gradient
        // picker opens on that same color.
        new AmbilWarnaDialog(this.context, this.selectedColor, createDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                // The field must be updated before setColorTarget, which reads it rather than
                // taking the color as an argument.
                MyNameWallpaper.this.selectedColor = selectedColor;
                MyNameWallpaper.this.setColorTarget(target);
                dialog.getDialog().dismiss();
            }

            @Override
            public void onCancel(AmbilWarnaDialog colorPickerDialog) {
                colorPickerDialog.getDialog().dismiss();
            }
        }).show();
    }

    // 0 = text color, 1 = gradient start color, 2 = gradient end color
    public final void setColorTarget(int type) {
        // A target other than 0, 1 or 2 changes no color but still redraws the preview below.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    gradientEndColor = selectedColor;
                    textureEnabled = false;
                    gradientEnabled = true;
                }
            } else {
                gradientStartColor = selectedColor;
                textureEnabled = false;
                gradientEnabled = true;
            }
        } else {
            // Only the text color target also recolors the text field, so the typed text matches
            // the preview.
            textInput.setTextColor(this.selectedColor);
            textColor = selectedColor;
            textureEnabled = false;
            gradientEnabled = false;
        }
        renderPreview(true);
    }

    public void hideKeyboard() {
        try {
            // With no focused view there is no window token to hide from, so the call is skipped.
            View editView = getCurrentFocus();
            if (editView != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preview(View view) {
        hideKeyboard();
        renderPreview(true);
    }

    public void shadow(View view) {
        hideKeyboard();
        // Toggles between off (state 0) and a black shadow (state 1), keeping the icon in step,
        // then redraws.
        if (shadowState == 0) {
            shadowState = 1;
            shadowColor = Color.BLACK;
            shadowIcon.setImageResource(R.drawable.on);
        } else {
            shadowState = 0;
            shadowColor = Color.TRANSPARENT;
            shadowIcon.setImageResource(R.drawable.off);
        }
        renderPreview(true);
    }

    public void texture(View view) {
        hideKeyboard();
        // The chosen texture comes back through onActivityResult under this same request code.
        startActivityForResult(new Intent(this.context, TextureListActivity.class), this.requestCode);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled pick leaves the
        // current background mode unchanged.
        if (resultCode == RESULT_OK && reqCode == this.requestCode) {
            // loadBitmap reads the path held in the result's "path" extra.
            this.userBitmap = ImageUtils.loadBitmap(this.context, data.getStringExtra("path"));
            textureEnabled = true;
            gradientEnabled = false;
            renderPreview(true);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called even after the default back handling.
        finish();
    }

    // Builds the text image; shows it as a preview, or saves it and moves on to the background list
    public final void renderPreview(boolean previewOnly) {
        // With empty text a preview call does nothing at all, while the done button only shows a
        // hint and does not save.
        String text = this.textInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            if (!previewOnly) {
                ImageUtils.showToast(context, "Please add text first");
            }
        } else {
            Bitmap textBitmap = ImageUtils.createTextBitmap(context, text, typeface, textColor, shadowColor);
            Bitmap background;
            if (gradientEnabled) {
                background = ImageUtils.createGradientBitmap(context, gradientStartColor, gradientEndColor);
            } else if (!textureEnabled) {
                // In plain mode the background is a copy of the text bitmap itself, so it has the
                // text bitmap's size.
                background = Bitmap.createBitmap(textBitmap);
            } else {
                Bitmap texture = this.userBitmap;
                if (texture != null) {
                    background = Bitmap.createBitmap(texture);
                } else {
                    // A texture mode with no loaded texture falls back to a blank screen-sized
                    // ARGB_8888 bitmap.
                    background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                }
            }
            // If no background was produced, a copy of the text bitmap stands in, so
            // combineBitmaps always gets a bitmap as its first argument.
            WallpaperState.textBitmap = ImageUtils.combineBitmaps(background == null ? Bitmap.createBitmap(textBitmap) : background, textBitmap);
            if (previewOnly) {
                // Previews also overwrite WallpaperState.textBitmap, so the shared field always
                // holds the latest render.
                previewImage.setImageBitmap(WallpaperState.textBitmap);
                return;
            }
            // The save waits for the interstitial, and the callback reads
            // WallpaperState.textBitmap only when it completes, not at the moment the button was
            // pressed.
            InterstitialManager.getInstance().showInterstitial(this, new InterstitialManager.InterstitialCallback() {
                @Override
                public void onComplete() {
                    Log.e("prefname : " + WallpaperState.prefName, " textpath :  " + WallpaperState.textPathKey);
                    // The value from saveTextBitmap is stored under textPathKey in the prefName
                    // store.
                    WallpaperSaver.saveImage(MyNameWallpaper.this, WallpaperState.prefName, WallpaperState.textPathKey, ImageUtils.saveTextBitmap(MyNameWallpaper.this, WallpaperState.textBitmap));
                    // Moves on to the background step, which stores its own image under
                    // finalImageKey.
                    startActivity(new Intent(MyNameWallpaper.this, BgListActivity.class));
                }
            });
        }
    }
}
