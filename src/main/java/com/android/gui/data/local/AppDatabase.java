package com.brisalor.mobile.data.local;

import dao.AppHiddenDao;
import dao.AppLibraryDao;
import dao.AppRecentAddDao;
import dao.AppSecureDao;
import dao.AppSuggestionDao;
import dao.GroupLibraryDao;

import androidx.room.RoomDatabase;

/**
 * Room database exposing one DAO per table. AppDatabase_Impl backs each getter with a lazily
 * created, cached DAO.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract GroupLibraryDao getGroupLibraryDao();

    public abstract AppLibraryDao getAppLibraryDao();

    public abstract AppSuggestionDao getAppSuggestionDao();

    public abstract AppRecentAddDao getAppRecentAddDao();

    public abstract AppHiddenDao getAppHiddenDao();

    public abstract AppSecureDao getAppSecureDao();
}
