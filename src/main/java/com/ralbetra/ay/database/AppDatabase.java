/*
 * Room database that stores VideoInfo rows, using VideoQualityTypeConverter for their quality
 * field. It is exposed as one lazily built, process-wide instance. Callers reach the rows through
 * videoDao().
 */
package com.ralbetra.ay.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ralbetra.ay.App;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.dao.VideoInfoDao;
import com.ralbetra.ay.module.video.entity.VideoQualityTypeConverter;

/**
 * 数据库配置入口类
 */
@Database(entities = {VideoInfo.class},version = 1,exportSchema = false)
@TypeConverters(VideoQualityTypeConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes the double-checked locking publish a fully built instance to other threads.
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(){
        if (INSTANCE == null){
            synchronized (AppDatabase.class){
                if (INSTANCE == null){
                    // Built on the application context so the singleton outlives any activity.
                    // fallbackToDestructiveMigration drops and recreates the tables on a version
                    // change that has no migration, losing saved videos.
                    INSTANCE = Room.databaseBuilder(
                            App.getInstance(),
                            AppDatabase.class,
                            "DB_CASH_TUBE")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }

        }

        return INSTANCE;
    }


    public abstract VideoInfoDao videoDao();
}
