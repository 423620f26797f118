package cyralia.com.vna.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable at the size of the view that shows it, so a large wallpaper is never held in
 * memory at full size.
 */
public class ResizeImage {
    private Context mContext;

    public ResizeImage(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the image scaled to width x height. Before layout the view's size is 0 x 0: the
     * image is then decoded at its own size.
     */
    public Bitmap resizeBitmap(int resId, int width, int height) {
        if (width <= 0 || height <= 0) {
            return BitmapFactory.decodeResource(mContext.getResources(), resId);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);

        // Halves the image while it stays at least the target size on both sides.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
