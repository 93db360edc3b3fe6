/*
 * Room entity for the users table, keyed by user_id; the backend's user id and version string come
 * in through the constructor and are only read back through getters.
 */
package info.ulr.movietickets.utils;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The logged-in user, kept as JSON by SessionUser and as a row of the users table.
 */
@Entity(tableName = "users")
public class User {

    @PrimaryKey
    private int user_id;
    private String version;

    public User(int user_id, String version) {
        this.user_id = user_id;
        this.version = version;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVersion() {
        return version;
    }
}
