package com.calldorado.lookup;

import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Creates the fifteen tables of ReminderDb (version 38) and hands the opened database to the
 * Impl, in the way Room's generated delegates do.
 */
public final class ReminderDbOpenDelegate extends RoomOpenHelper.Delegate {
    private final ReminderDb_Impl impl;

    public ReminderDbOpenDelegate(ReminderDb_Impl impl) {
        super(38);
        this.impl = impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `types` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `communication` TEXT NOT NULL, `cipher` TEXT NOT NULL, `concealment` TEXT NOT NULL, `compositor` TEXT NOT NULL, `carry` TEXT NOT NULL, `chorus_actions` TEXT NOT NULL, `copy` TEXT NOT NULL, `codex` INTEGER NOT NULL, `commentary` TEXT NOT NULL, `commentate` INTEGER NOT NULL, `commentator` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT NOT NULL, `convey` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `caller` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caller_id` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `caller_tel` INTEGER NOT NULL, `app_session` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_dau` INTEGER NOT NULL, `amendment` TEXT, `authors` TEXT, `authors_proof` INTEGER, `avatar` TEXT NOT NULL, `inputfile` INTEGER, `items` INTEGER NOT NULL, `download` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `local` TEXT, `embed` INTEGER NOT NULL, `app_session` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_picks` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL, `last_run_millis` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `internal` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `frame` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `multimedia` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `networking` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `gms` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_actions` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_session` TEXT, `deleted_action` TEXT, `loading` TEXT, `app_dau` INTEGER NOT NULL, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL, `critical` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `original_sender` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `receive_stamp` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `emendate` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `highlight` INTEGER NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mms_report` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_meta` (`app_alarm_max` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ellipsis` TEXT, `email` INTEGER NOT NULL, `app_dau` INTEGER NOT NULL, `app_session` TEXT, `embed` INTEGER NOT NULL, `emendation` INTEGER NOT NULL, `announcer` TEXT)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f7c27cbb0eca7fd2f445d00e9da112f')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `types`");
        db.execSQL("DROP TABLE IF EXISTS `comment`");
        db.execSQL("DROP TABLE IF EXISTS `caller`");
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `daily_picks`");
        db.execSQL("DROP TABLE IF EXISTS `internal`");
        db.execSQL("DROP TABLE IF EXISTS `frame`");
        db.execSQL("DROP TABLE IF EXISTS `multimedia`");
        db.execSQL("DROP TABLE IF EXISTS `networking`");
        db.execSQL("DROP TABLE IF EXISTS `recent_actions`");
        db.execSQL("DROP TABLE IF EXISTS `original_sender`");
        db.execSQL("DROP TABLE IF EXISTS `receive_stamp`");
        db.execSQL("DROP TABLE IF EXISTS `emendate`");
        db.execSQL("DROP TABLE IF EXISTS `mms_report`");
        db.execSQL("DROP TABLE IF EXISTS `photo_meta`");
        for (Object callback : callbacks()) {
            ((RoomDatabase.Callback) callback).onDestructiveMigration(db);
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        for (Object callback : callbacks()) {
            ((RoomDatabase.Callback) callback).onCreate(db);
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ReminderDb_Impl.setDatabase(impl, db);
        ReminderDb_Impl.initInvalidationTracker(impl, db);
        for (Object callback : callbacks()) {
            ((RoomDatabase.Callback) callback).onOpen(db);
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    private List callbacks() {
        List callbacks = ReminderDb_Impl.callbacks(impl);
        return callbacks == null ? java.util.Collections.emptyList() : callbacks;
    }
}
