/*
 * Shows the images of the "texture" asset folder in a two-column grid and hands the one the user
 * taps back to the activity that started it. onCreate loads the banner ad, looks up the views and
 * measures the screen width before setupList builds the grid, because the grid spacing is scaled
 * from that width. A tap returns the item's path, minus its "/android_asset/" prefix, as the
 * "path" extra with RESULT_OK; back returns RESULT_CANCELED with no data.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import unnamed.BackgroundAdapter;
import unnamed.BaseActivity;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImageUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.RecyclerItemClickListener.OnRecyclerItemClickListener;
import unnamed.AdRequest;

public class TextureListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BackgroundAdapter adapter;
    public ImageView optionImage;
    public TextView headerText;
    public Context context;
    public int screenWidth;
    public AdView adView;
    public String assetDir="texture";

    public void back(View v) {
        onBackPressed();
    }

    /**
     * Scales a size laid out for a 720-pixel-wide screen to this screen, multiplying before
     * dividing so integer division loses less; on a 1080-pixel screen 24 becomes 1080 * 24 / 720 =
     * 36. Returns 0 until onCreate has set screenWidth.
     */
    public int scaleToScreen(int size) {
        return this.screenWidth * size / 720;
    }

    public final void loadAd() {
        this.adView = findViewById(R.id.adView);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.addTestDevice(getResources().getString(R.string.testID));
        AdRequest request = builder.build();
        adView.loadAd(request);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_texture_list);
        loadAd();
        this.context = this;
        this.optionImage = findViewById(R.id.ivoption);
        this.headerText = findViewById(R.id.my_header_text);
        this.recyclerView = findViewById(R.id.rcvtexture);
        this.screenWidth = ImageUtils.getScreenWidth(this.context);
        setupList();
    }

    public void setupList() {
        this.headerText.setText(R.string.texture);
        // INVISIBLE rather than GONE, so the hidden option icon still keeps its place in the
        // header.
        this.optionImage.setVisibility(View.INVISIBLE);

        this.headerText.setTypeface(Typeface.createFromAsset(getAssets(), "roboto_condensed.ttf"));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, scaleToScreen(24), true));
        this.adapter = new BackgroundAdapter(this.context,assetDir, false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, this.recyclerView, new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String path = TextureListActivity.this.adapter.getItem(position).getPath();
                // Leaves a path relative to the asset root, so "/android_asset/texture/a.png"
                // becomes "texture/a.png"; every occurrence of the prefix is removed.
                path = path.replaceAll("/android_asset/","");
                ImageUtils.log("HHH", path);

                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onLongItemClick(View view, int i) {
            }
        }));
    }
}
