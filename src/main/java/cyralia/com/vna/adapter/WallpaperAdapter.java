/*
 * Binds a list of WallpaperModel to a RecyclerView of thumbnails and passes taps to the one
 * ItemClickListener given to setClickListener. Picasso loads each image from the model's drawable
 * resource id. Each ViewHolder registers itself as the click handler of its own row. A tap
 * therefore reaches the listener with the holder's current adapter position, not the position the
 * row was bound at.
 */
package cyralia.com.vna.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cyralia.com.vna.model.WallpaperModel;
import cyralia.com.vna.wallpaperalphabethd.R;

import java.util.ArrayList;

/**
 * Shows one thumbnail per wallpaper in the horizontal list, and reports a tap by its position.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<WallpaperModel> mArrWallpapers;
    private ItemClickListener mClickListener;

    public WallpaperAdapter(Context context, ArrayList<WallpaperModel> arrWallpapers) {
        this.mContext = context;
        this.mArrWallpapers = arrWallpapers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Picasso.load(int) treats the value as a resource id. resize alone forces exactly 90 x 160
     * pixels, so a source that is not 9:16 is stretched to fit.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Thumbnails are decoded small, as the preview is.
        Picasso.with(mContext)
                .load(mArrWallpapers.get(position).getImgWallpaperStandard())
                .resize(90, 160)
                .into(holder.mImgWallpaper);
    }

    @Override
    public int getItemCount() {
        return mArrWallpapers.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mImgWallpaper;

        ViewHolder(View itemView) {
            super(itemView);
            mImgWallpaper = itemView.findViewById(R.id.img_item_wallpaper);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored. A row tapped while the list's data is
            // changing can report NO_POSITION (-1), and that value is passed on as it is.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
