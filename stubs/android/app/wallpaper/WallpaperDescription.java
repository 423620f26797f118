/*
 * Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
 * which android-all 35 lacks. Empty, it lets WallpaperManager load under Robolectric at SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
