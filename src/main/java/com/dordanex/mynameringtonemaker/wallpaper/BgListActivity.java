/*
 * Lets the user choose a background for the name wallpaper, either from a two-column grid of
 * bundled images in the "background" folder or from the device gallery. Both choices wait for an
 * interstitial callback, then turn the image into a bitmap, pass it through saveBackgroundBitmap
 * and store the result with WallpaperSaver under WallpaperState.finalImageKey in the
 * WallpaperState.prefName store, and finally open EffectListActivity. onCreate must set the views
 * and screenWidth before setupRecyclerView runs, because the grid spacing is scaled from that
 * width.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import unnamed.AdRequest;
import unnamed.BackgroundAdapter;
import unnamed.BaseActivity;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImageUtils;
import unnamed.InterstitialManager;
import unnamed.RecyclerItemClickListener;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

public class BgListActivity extends BaseActivity {
    public AdView adView;
    public Context context;
    public BackgroundAdapter adapter;
    public ImageView optionIcon;
    public TextView headerText;
    public RecyclerView recyclerView;
    /**
     * Request code for the gallery pick started from option.
     */
    public int requestCode = 101;
    public int screenWidth;
    /**
     * Folder handed to BackgroundAdapter; the adapter's item paths are what the click handler
     * later loads.
     */
    public String folderName = "background";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_list);
        // Runs before context is assigned, which is fine because setupAdView uses only the
        // activity itself; it must come after setContentView so that findViewById can find the ad
        // view.
        setupAdView();
        context = this;
        optionIcon = findViewById(R.id.ivoption);
        headerText = findViewById(R.id.my_header_text);
        this.recyclerView = findViewById(R.id.rcvbg);
        // Must be set before setupRecyclerView, since scaleToWidth reads it; with a width of 0 the
        // grid spacing would come out as 0.
        this.screenWidth = ImageUtils.getScreenWidth(this.context);
        setupRecyclerView();
    }

    /**
     * Looks up the banner view and loads a request whose test device id comes from string
     * resources.
     */
    public final void setupAdView() {
        this.adView = findViewById(R.id.adView);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.addTestDevice(getResources().getString(R.string.testID));
        AdRequest adRequest = builder.build();
        this.adView.loadAd(adRequest);
    }

    /**
     * Takes a View so it can be bound as a click handler; it only defers to onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Click handler for the header's gallery icon; it starts the pick with the stored request
     * code.
     */
    public void option(View view) {
        pickImage(this.requestCode);
    }

    /**
     * Opens a picker over external images; the chosen item comes back through onActivityResult.
     */
    public void pickImage(int reqCode) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, reqCode);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code other than RESULT_OK and RESULT_CANCELED is reported as a failure. Results are
        // accepted whatever their request code.
        if (resultCode == RESULT_OK) {
            // The storing and navigation wait until the interstitial reports completion; data is
            // final so the callback can still read it then.
            InterstitialManager.getInstance().showInterstitial(this, new InterstitialManager.InterstitialCallback() {
                @Override
                public void onComplete() {
                    // The picked image is decoded from its file path on disk. The bitmap goes
                    // through saveBackgroundBitmap and is stored under the final-image key; an
                    // image that can't be read that way is reported and nothing is stored.
                    Bitmap picked = BitmapFactory.decodeFile(BgListActivity.this.getPathFromUri(data.getData()));
                    // decodeFile returns null when the path cannot be decoded, which also covers
                    // the empty or null path that getPathFromUri can return.
                    if (picked == null) {
                        Toast.makeText(BgListActivity.this.context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    WallpaperSaver.saveImage(getApplicationContext(), WallpaperState.prefName, WallpaperState.finalImageKey, ImageUtils.saveBackgroundBitmap(BgListActivity.this.context, picked));
                    BgListActivity.this.startActivity(new Intent(BgListActivity.this.context, EffectListActivity.class));
                }
            });
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this.context, "Cancelled image load", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves a MediaStore content URI to the file path in its "_data" column. Returns an empty
     * string when the query yields no cursor, no "_data" column or no row, and null when the
     * column is empty.
     */
    public String getPathFromUri(Uri contentUri) {
        // managedQuery ties the cursor's lifecycle to this activity, so the cursor is not closed
        // here.
        Cursor cursor = managedQuery(contentUri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return "";
        }
        // getColumnIndex returns -1 when the projection did not produce a "_data" column.
        int column_index = cursor.getColumnIndex("_data");
        if (column_index < 0 || !cursor.moveToFirst()) {
            return "";
        }
        // Only the first row is read.
        return cursor.getString(column_index);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setupRecyclerView() {
        this.headerText.setText(R.string.background);
        this.optionIcon.setImageResource(R.drawable.btn_gallery);
        // The grid has two columns, and the decoration below gets the same span count so its
        // spacing lines up with them.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        // The 25 px gap is scaled by screen width, e.g. on a 1080 px wide screen 1080 * 25 / 720 =
        // 37 after integer division.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, scaleToWidth(25), true));
        this.adapter = new BackgroundAdapter(this.context, this.folderName, true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, this.recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position is captured as final and only read once the ad finishes, so the adapter
                // still has to hold that item then.
                InterstitialManager.getInstance().showInterstitial(BgListActivity.this, new InterstitialManager.InterstitialCallback() {
                    @Override
                    public void onComplete() {
                        Log.e("prefname 1 : " + WallpaperState.prefName, " textpath 1:  " + WallpaperState.textPathKey + " : finalImage : " + WallpaperState.finalImageKey);
                        // Removing "/android_asset/" turns a path such as
                        // "/android_asset/background/1.jpg" into "background/1.jpg" before
                        // loadBitmap reads it.
                        WallpaperSaver.saveImage(getApplicationContext(), WallpaperState.prefName, WallpaperState.finalImageKey, ImageUtils.saveBackgroundBitmap(context, ImageUtils.loadBitmap(context, adapter.getItem(position).getPath().replaceAll("/android_asset/", ""))));
                        BgListActivity.this.startActivity(new Intent(BgListActivity.this.context, EffectListActivity.class));
                    }
                });
            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View view, int i) {
            }
        }));
    }

    // Scales a size designed for a 720px-wide screen to the actual screen width
    public int scaleToWidth(int px) {
        // Multiplying before dividing keeps precision under integer math; dividing first would
        // round 25 / 720 down to 0.
        return (this.screenWidth * px) / 720;
    }
}
