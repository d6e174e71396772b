/*
 * A list adapter that shows each font name in its own typeface, which it loads from assets/fonts
 * on every getView call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per font name, each shown in its own font (assets/fonts/<name>.ttf).
 */
public class FontListAdapter extends BaseAdapter {
    public final Context context;
    public final String[] fontNames;

    public FontListAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise it builds a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding scales with screen width at 24 px per 720 px, for example 36 px on a 1080-pixel
        // screen.
        int padding = ImageUtils.getScreenWidth(context) * 24 / 720;
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(22);
        row.setText(fontNames[position]);
        // createFromAsset throws when the .ttf is missing, so every name passed in needs a
        // matching file.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames[position] + ".ttf"));
        return row;
    }
}
