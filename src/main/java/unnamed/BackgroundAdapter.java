/*
 * A RecyclerView adapter that lists the file names in one assets folder once, at construction, and
 * shows each one as an image tile decoded from assets on every bind. Tile height comes from the
 * screen width and the tall flag. getItem maps a position back to an android_asset path for
 * callers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import java.io.File;
import java.io.IOException;

/**
 * A tile per image in assets/<folder>: tall tiles for backgrounds, square ones for textures.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.TileHolder> {
    public final Context context;
    public final String folder;
    public final boolean tall;
    public String[] names;

    public BackgroundAdapter(Context context, String folder, boolean tall) {
        this.context = context;
        this.folder = folder;
        this.tall = tall;
        try {
            // Listed only here, so assets are not re-read later. A failed listing leaves an empty
            // array rather than null, so getItemCount stays valid.
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            names = new String[0];
        }
    }

    /**
     * The image at this position as "/android_asset/<folder>/<name>".
     */
    public File getItem(int position) {
        return new File("/android_asset/" + folder + "/" + names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.row_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide screen this
        // gives 1080*320/720 = 480, so a tall tile is 480*16/9 = 853 high and a square one is 480.
        // Only the height is set here.
        int width = ImageUtils.getScreenWidth(context) * 320 / 720;
        holder.image.getLayoutParams().height = tall ? width * 16 / 9 : width;
        // Decodes the full asset on the UI thread at each bind. When loadBitmap returns null for
        // an unreadable asset, the ImageView is cleared.
        holder.image.setImageBitmap(ImageUtils.loadBitmap(context, folder + "/" + names[position]));
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public TileHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivtile);
        }
    }
}
