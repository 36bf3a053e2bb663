/*
 * Defines the app's local Room store over seven entity tables at schema version 4; Room's
 * annotation processor generates the concrete subclass, and callers reach the tables through the
 * DAO getters below. Changing any listed entity's columns without raising the version makes Room
 * reject the existing on-device database when it opens.
 */
package com.android.gui.data.local;

import app.data.dao.AppRecentDao;
import app.data.dao.GroupLibraryDao;
import app.data.dao.HiddenAppDao;
import app.data.dao.LibraryAppDao;
import app.data.dao.NotSuggestDao;
import app.data.dao.SecureAppDao;
import app.data.dao.SuggestionDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.android.gui.domain.entity.local.AppHiddenEntity;
import com.android.gui.domain.entity.local.AppLibraryEntity;
import com.android.gui.domain.entity.local.AppNotSuggestEntity;
import com.android.gui.domain.entity.local.AppRecentAddEntity;
import com.android.gui.domain.entity.local.AppSecureEntity;
import com.android.gui.domain.entity.local.AppSuggestionEntity;
import com.android.gui.domain.entity.local.GroupLibraryEntity;

/**
 * Room database exposing one DAO per table. AppDatabase_Impl backs each getter with a lazily
 * created, cached DAO.
 */
@Database(entities = {GroupLibraryEntity.class, AppLibraryEntity.class, AppSuggestionEntity.class,
        AppRecentAddEntity.class, AppHiddenEntity.class, AppSecureEntity.class,
        AppNotSuggestEntity.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room builds each getter from its return type alone, so any table a DAO queries must also
    // appear in the entities list above.
    public abstract GroupLibraryDao getGroupDao();

    public abstract LibraryAppDao getLibraryDao();

    public abstract SuggestionDao getSuggestionDao();

    public abstract AppRecentDao getRecentAddDao();

    public abstract HiddenAppDao getHiddenDao();

    public abstract SecureAppDao getSecureDao();

    public abstract NotSuggestDao getNotSuggestDao();
}
