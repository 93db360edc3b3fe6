/*
 * Single-method callback that receives the position of a clicked item.
 */
package info.ulr.movietickets.Interface;

public interface chooseinterface {

    void clicked(int position);

}
