/*
 * Renders MainActivity once under Robolectric's native graphics and saves its window as a PNG, so
 * the screen can be seen without a device. Each round of the loop moves the fake clock 20 ms and
 * sleeps 20 ms of real time. It stops once the preview, the list and the list's first thumbnail
 * all have images, or after 400 rounds, 8 s of fake time. A further 200 ms lets pending frames run
 * before the decor view is drawn into a bitmap of the same size.
 */
package cyralia.com.vna.wallpaperalphabethd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as the phone does, waits out the splash, and saves the screen to
 * target/screen.png. Run it alone: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The alphabet pulse never ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView preview = activity.findViewById(R.id.img_display);
        RecyclerView list = activity.findViewById(R.id.rcv_wallpaper);
        for (int i = 0; i < 400 && (preview.getDrawable() == null || list.getChildCount() == 0
                || ((ImageView) list.getChildAt(0)).getDrawable() == null); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
