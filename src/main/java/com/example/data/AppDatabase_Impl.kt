/*
 * Opens the app's SQLite database and supplies its DAO. Room asks this class for an open delegate
 * that creates the schema on a fresh file, drops it for destructive rebuilds and hooks migrations.
 * The table names in the invalidation tracker and in clearAllTables must match the CREATE
 * statements. The identity hash written on creation is the same constant given to the delegate.
 */
package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * What Room's compiler would generate for AppDatabase (schema version 1), written by hand because
 * NoteDao_Impl is kept as the project's own. Room.databaseBuilder finds it by this name.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first noteDao() call and then reused, so every caller shares one DAO per database
   * instance.
   */
  private val _noteDao: Lazy<NoteDao> = lazy { NoteDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1, with the same hash passed as both the identity hash and the legacy identity hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      // Nullable columns are those without NOT NULL and booleans are INTEGER 0 or 1; the adapters'
      // bind functions fill the columns in this same order.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jalaliDate` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `category` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `mood` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `customEmoji` TEXT, `customMoodDetails` TEXT, `moodValue` INTEGER NOT NULL, `income` REAL NOT NULL, `expense` REAL NOT NULL, `isPinned` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `financialTransactionsJson` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `checklist_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `alarmTime` INTEGER, `alarmDateStr` TEXT, `alarmTimeStr` TEXT, `timestamp` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `description` TEXT NOT NULL, `ringtoneUri` TEXT, `attachedFileUri` TEXT, `attachedFileName` TEXT, `category` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cheleh_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `totalDays` INTEGER NOT NULL, `completedDays` INTEGER NOT NULL, `creationTimestamp` INTEGER NOT NULL, `lastCompletedDate` TEXT, `dailyReminderHour` INTEGER, `dailyReminderMinute` INTEGER, `reminderWithSound` INTEGER NOT NULL, `isReminderEnabled` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `ringtoneUri` TEXT, `attachedFileUri` TEXT, `attachedFileName` TEXT, `category` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `fullName` TEXT NOT NULL, `jalaliDate` TEXT NOT NULL, `isWithSound` INTEGER NOT NULL, `ringtone` TEXT NOT NULL, `notifyOffset` TEXT NOT NULL, `repeatType` TEXT NOT NULL, `description` TEXT NOT NULL, `smsText` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `attachedFileUri` TEXT, `attachedFileName` TEXT, `category` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 is the single master row; INSERT OR REPLACE keeps one row holding the current
        // hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      // room_master_table is left in place; only the four entity tables are removed.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `notes`")
        connection.execSQL("DROP TABLE IF EXISTS `checklist_items`")
        connection.execSQL("DROP TABLE IF EXISTS `cheleh_items`")
        connection.execSQL("DROP TABLE IF EXISTS `reminders`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that later writes to the four tables notify their observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step and removes full-text-search sync triggers, which are
        // rebuilt after migrating.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Returns valid without looking at the tables' columns.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "notes", "checklist_items", "cheleh_items", "reminders")

  public override fun clearAllTables() {
    // false says there are no foreign keys, so the rows are cleared without switching foreign-key
    // checks.
    super.performClear(false, "notes", "checklist_items", "cheleh_items", "reminders")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mapOf(NoteDao::class to NoteDao_Impl.getRequiredConverters())

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  /**
   * Returns the DAO from _noteDao, which creates it on the first call.
   */
  public override fun noteDao(): NoteDao = _noteDao.value

  private companion object {
    const val IDENTITY_HASH: String = "b7c6f0e1a2d3948576a1b2c3d4e5f601"
  }
}
