/*
 * Holds one Proprio reference, set at construction and replaceable by the setter; no copy is made.
 */
package info.ulr.movietickets.utils;

public class EventProprio {

    // Create variables

    private Proprio proprio;

    public EventProprio(Proprio proprio) {
        this.proprio = proprio;
    }

    public Proprio getProprio() {
        return proprio;
    }

    public void setProprio(Proprio proprio) {
        this.proprio = proprio;
    }
}
