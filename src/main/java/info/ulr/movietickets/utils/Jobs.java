/*
 * Holds an image reference, name and description given at construction; there are no setters, so a
 * card's values never change afterwards.
 */
package info.ulr.movietickets.utils;

/**
 * One card of ChooseActivity.
 */
public class Jobs {

    private String image;
    private String name;
    private String desc;

    public Jobs(String image, String name, String desc) {
        this.image = image;
        this.name = name;
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
