/*
 * Carries a list of RiderUser objects, stored and returned without copying.
 */
package info.ulr.movietickets.utils;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the list and each RiderUser in it are serializable too.
 */
public class EventRider implements Serializable {

    // Create variables

    private List<RiderUser> riderUsers;

    public EventRider(List<RiderUser> riderUsers){this.riderUsers = riderUsers;};

    public List<RiderUser> getRiderUsers(){return riderUsers;}

    public void setRiderUsers(List<RiderUser> riderUsers){this.riderUsers = riderUsers;}

}
