/*
 * Room query interface; Room generates the code that reads every row of the users table back as
 * User objects, giving an empty list when the table has none.
 */
package info.ulr.movietickets.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.ulr.movietickets.utils.User;

import java.util.List;

@Dao
public interface GesbenDao {

    @Query("SELECT * FROM users")
    List<User> getAllUsers();
}
