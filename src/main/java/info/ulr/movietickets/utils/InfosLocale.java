/*
 * Holds four strings for one row, set once by the constructor; with no setters, a row's values
 * never change after it is built.
 */
package info.ulr.movietickets.utils;

/**
 * One row of ProprioActivity's riders list.
 */
public class InfosLocale {

    private String image;
    private String titre;
    private String desc;
    private String time;

    public InfosLocale(String image, String titre, String desc, String time) {
        this.image = image;
        this.titre = titre;
        this.desc = desc;
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public String getTitre() {
        return titre;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
