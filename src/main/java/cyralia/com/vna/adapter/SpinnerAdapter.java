/*
 * Backs a spinner with a list of strings: each row inflates item_spinner once, then reuses it
 * through convertView and shows the string at its position; getItem returns that same string and
 * the item id is simply the position.
 */
package cyralia.com.vna.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cyralia.com.vna.wallpaperalphabethd.R;

import java.util.ArrayList;

/**
 * Lists the wallpaper targets (home, lock, both) in the spinner, one text row each.
 */
public class SpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mArrChoose;

    public SpinnerAdapter(Context context, ArrayList<String> arrChoose) {
        this.mContext = context;
        this.mArrChoose = arrChoose;
    }

    @Override
    public int getCount() {
        return mArrChoose.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrChoose.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so every row layout
        // must contain txt_item_spinner.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, parent, false);
        }
        TextView txtChoose = convertView.findViewById(R.id.txt_item_spinner);
        txtChoose.setText(mArrChoose.get(position));
        return convertView;
    }
}
