package com.ralbetra.ay.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralbetra.ay.App;
import com.ralbetra.ay.module.video.bean.VideoInfoBean;
import com.ralbetra.ay.module.video.dao.VideoInfoDao;

/**
 * 数据库配置入口类
 */
@Database(entities = {VideoInfoBean.class},version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes the instance built inside the lock visible to other threads reading it
    // without the lock.
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(){
        if (INSTANCE == null){
            synchronized (AppDatabase.class){
                if (INSTANCE == null){
                    // With fallbackToDestructiveMigration, raising the version without a migration
                    // wipes the stored videos instead of failing to open.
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
