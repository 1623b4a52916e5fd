/*
 * Room type converters that store a list of quality options as one JSON string column and read it
 * back with a shared Gson instance.
 */
package com.ralbetra.ay.module.video.entity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class VideoQualityTypeConverter {
    Gson gson = new Gson();

    @TypeConverter
    public List<VideoQualityInfo> stringToQualityList(String data) {
        // A null column yields an immutable empty list rather than null.
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the element type, which Gson needs to build
        // VideoQualityInfo objects instead of generic maps.
        Type listType = new TypeToken<List<VideoQualityInfo>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String qualityListToString(List<VideoQualityInfo> qualities) {
        return gson.toJson(qualities);
    }
}
