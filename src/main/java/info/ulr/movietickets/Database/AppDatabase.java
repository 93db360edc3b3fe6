/*
 * Room database whose only table holds User rows; gesbenDao hands out the query interface Room
 * generates for it.
 */
package info.ulr.movietickets.Database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import info.ulr.movietickets.utils.User;

@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract GesbenDao gesbenDao();
}
