package cyralia.com.vna.model;

/**
 * One wallpaper of the catalogue: its row id and the drawable resource id of its image.
 */
public class WallpaperModel {
    private int idWallpaper;
    private int imgWallpaperStandard;

    public WallpaperModel() {
    }

    public WallpaperModel(int idWallpaper, int imgWallpaperStandard) {
        this.idWallpaper = idWallpaper;
        this.imgWallpaperStandard = imgWallpaperStandard;
    }

    public void setIdWallpaper(int idWallpaper) {
        this.idWallpaper = idWallpaper;
    }

    public int getImgWallpaperStandard() {
        return imgWallpaperStandard;
    }

    public void setImgWallpaperStandard(int imgWallpaperStandard) {
        this.imgWallpaperStandard = imgWallpaperStandard;
    }
}
