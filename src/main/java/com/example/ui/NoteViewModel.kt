/*
 * Holds the screen state for notes, checklist items, cheleh items and reminders, backed by a
 * NoteRepository over the Room database and a private SharedPreferences file. UI calls launch
 * coroutines on viewModelScope, mostly on Dispatchers.IO, that write through the repository and
 * set or cancel AlarmManager broadcasts. Those broadcasts are kept apart by request codes built
 * from item ids plus per-kind offsets. Settings live both in Compose state and in prefs. Backup
 * serialises a snapshot of every flow, plus the typed prefs, into a document tree. Restore reads
 * that tree back, rewrites prefs, copies the values into state and rebuilds the alarms.
 */
package com.example.ui

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.AlarmNotificationReceiver
import com.example.AutoBackupReceiver
import com.example.DailyReminderReceiver
import com.example.data.AppDatabase
import com.example.data.ChecklistItem
import com.example.data.ChelehItem
import com.example.data.JalaliCalendar
import com.example.data.Note
import com.example.data.NoteRepository
import com.example.data.Reminder
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The application is used only to open the database and prefs. Methods that touch alarms, files or
 * the content resolver take a Context from the caller.
 */
class NoteViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * In this class, every database read and write goes through this repository.
     */
    val repository = NoteRepository(AppDatabase.getDatabase(application).noteDao())
    /**
     * Holds every setting mirrored below. Backup copies all of its Boolean, Int, Long, Float and
     * String entries into settings.json, each tagged with its type.
     */
    private val prefs = application.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)

    /**
     * Code in this class reads these flows with first(), taking one snapshot, and never collects
     * them.
     */
    val allNotes = repository.allNotes
    val allChecklistItems = repository.allChecklistItems
    val allChelehItems = repository.allChelehItems
    val allReminders = repository.allReminders

    // --- Notes of the selected day ---
    var selectedDate by mutableStateOf(JalaliCalendar.gregorianToJalali(LocalDate.now()).toString())
    /**
     * The field is public and mutable so code given this view model can write it.
     * notesForSelectedDate exposes the same flow read-only.
     */
    val _notesForSelectedDate = MutableStateFlow<List<Note>>(emptyList())
    val notesForSelectedDate: StateFlow<List<Note>> = _notesForSelectedDate
    /**
     * Holds the collection for the current day, so that choosing another day can cancel it first.
     */
    private var notesJob: Job? = null

    var showEditNoteSheet by mutableStateOf(false)
    var noteToEdit by mutableStateOf<Note?>(null)
    var pendingUnpinAction by mutableStateOf<(() -> Unit)?>(null)
    var showUnpinConfirmationDialog by mutableStateOf(false)

    // --- Search ---
    var searchQuery by mutableStateOf("")
    /**
     * One result list per kind. All four are cleared together on a blank query and are otherwise
     * refilled by four parallel searches.
     */
    val _searchResults = MutableStateFlow<List<Note>>(emptyList())
    val _searchChecklistResults = MutableStateFlow<List<ChecklistItem>>(emptyList())
    val _searchChelehResults = MutableStateFlow<List<ChelehItem>>(emptyList())
    val _searchReminderResults = MutableStateFlow<List<Reminder>>(emptyList())
    /**
     * Parent job of the four search coroutines. Cancelling it stops every child.
     */
    private var searchJob: Job? = null

    // --- Undo ---
    var lastDeleteType by mutableStateOf<String?>(null)
    /**
     * setRecentlyDeleted overwrites all four slots at once. Only the last deletion, of whatever
     * kind, stays available for undo.
     */
    var recentlyDeletedNote: Note? = null
    var recentlyDeletedChecklistItem: ChecklistItem? = null
    var recentlyDeletedChelehItem: ChelehItem? = null
    var recentlyDeletedReminder: Reminder? = null

    var cachedAttachmentFileNames by mutableStateOf<Set<String>>(emptySet())
    /**
     * Replaced in init by loadCategoriesFromPrefs, so this single entry shows only before init
     * runs.
     */
    var categories by mutableStateOf(listOf("همه"))

    // --- Backup and restore progress ---
    var backupRestoreInProgress by mutableStateOf(false)
    var backupRestoreProgressPercent by mutableStateOf(0f)
    var backupRestoreProgressText by mutableStateOf("")

    // --- Settings, as stored in lifenote_settings ---
    var tickerEnabled by mutableStateOf(prefs.getBoolean("ticker_enabled", false))
    /**
     * getString returns the given non-null default when the key is absent, which the !! relies on.
     * The same holds for the other getString calls with a default.
     */
    var tickerTextColorHex by mutableStateOf(prefs.getString("ticker_text_color_hex", "#FFFFFF")!!)
    var tickerTextSizeSp by mutableStateOf(prefs.getInt("ticker_text_size_sp", 14))
    var tickerTransitionModel by mutableStateOf(prefs.getString("ticker_transition_model", "scroll")!!)
    var tickerRgbEnabled by mutableStateOf(prefs.getBoolean("ticker_rgb_enabled", false))
    var tickerSpeed by mutableStateOf(prefs.getInt("ticker_speed", 5))
    var tickerBackgroundStyle by mutableStateOf(prefs.getString("ticker_background_style", "solid")!!)
    var tickerTextStyle by mutableStateOf(prefs.getString("ticker_text_style", "normal")!!)
    /**
     * No !! here. A null value means no backup folder has been chosen, which isTimeForAutoBackup
     * and the backup check again in prefs.
     */
    var backupFolderUri by mutableStateOf(prefs.getString("backup_folder_uri", null))
    var googleDriveConnected by mutableStateOf(prefs.getBoolean("google_drive_connected", false))
    var googleDriveConnectedEmail by mutableStateOf(prefs.getString("google_drive_connected_email", "")!!)
    /**
     * isTimeForAutoBackup and scheduleAutoBackupAlarm read these four values from prefs, not from
     * these fields. The fields mirror prefs for the UI.
     */
    var autoBackupEnabled by mutableStateOf(prefs.getBoolean("auto_backup_enabled", false))
    var backupFrequency by mutableStateOf(prefs.getString("backup_frequency", "روزانه")!!)
    var autoBackupHour by mutableStateOf(prefs.getInt("auto_backup_hour", 2))
    var autoBackupMinute by mutableStateOf(prefs.getInt("auto_backup_minute", 0))
    /**
     * saveEveningReminder changes these four fields and the ringtone together.
     */
    var dailyReminderEnabled by mutableStateOf(prefs.getBoolean("daily_reminder_enabled", false))
    var dailyReminderHour by mutableStateOf(prefs.getInt("daily_reminder_hour", 23))
    var dailyReminderMinute by mutableStateOf(prefs.getInt("daily_reminder_minute", 0))
    var dailyReminderWithSound by mutableStateOf(prefs.getBoolean("daily_reminder_with_sound", true))
    var eveningReminderRingtone by mutableStateOf(prefs.getString("evening_reminder_ringtone", "system_default")!!)
    var lastBackupTime by mutableStateOf(prefs.getLong("last_backup_time", 0L))
    /**
     * Hex SHA-256 of the content of the last written backup. It is empty until one is written, so
     * the first smart backup always differs from it.
     */
    var lastBackupHash by mutableStateOf(prefs.getString("last_backup_hash", "")!!)
    var noteFontSize by mutableStateOf(prefs.getFloat("note_font_size", 16f))

    /**
     * Runs after every property initialiser above, so prefs already exists when the categories are
     * read.
     */
    init {
        loadCategoriesFromPrefs()
    }

    fun loadCategoriesFromPrefs() {
        val stored = prefs.getString("categories", null)
        // With nothing stored, four default categories are used. Otherwise the stored JSON array
        // of strings becomes the list, in its stored order.
        categories = if (stored == null) listOf("همه", "کار", "شخصی", "خرید")
        else JSONArray(stored).let { array -> List(array.length()) { array.getString(it) } }
    }

    // --- Notes ---
    fun loadNotesForSelectedDate() {
        // Stops the previous day's collection first. Without this, the older day's flow would keep
        // running alongside the new one.
        notesJob?.cancel()
        // Captured before launch, so a later change to selectedDate does not change which day this
        // job collects.
        val date = selectedDate
        // Runs on viewModelScope, whose default dispatcher is the main thread. The job is
        // cancelled when the view model is cleared. Each emitted list goes to NotesCollector.
        notesJob = viewModelScope.launch { repository.getNotesForDate(date).collect(NotesCollector(this@NoteViewModel)) }
    }

    fun selectDate(date: String) {
        // loadNotesForSelectedDate reads selectedDate, so the date has to be set first.
        selectedDate = date
        loadNotesForSelectedDate()
    }

    /** A null note opens the sheet for a new note on the selected day. */
    fun openEditNoteSheet(note: Note?) {
        noteToEdit = note
        showEditNoteSheet = true
    }

    fun saveNote(title: String, content: String) {
        // Captured on the calling thread before the IO coroutine starts. A later openEditNoteSheet
        // cannot change which note gets saved.
        val note = noteToEdit
        showEditNoteSheet = false
        viewModelScope.launch(Dispatchers.IO) {
            // A null note inserts a new one on selectedDate, as read when the coroutine runs.
            // Otherwise copy keeps id, date and every other field, and replaces only title and
            // content.
            if (note == null) repository.insert(Note(jalaliDate = selectedDate, title = title, content = content))
            else repository.update(note.copy(title = title, content = content))
        }
    }

    fun deleteNote(note: Note) {
        showEditNoteSheet = false
        viewModelScope.launch(Dispatchers.IO) {
            // Stored before the delete so undoDelete can restore the note. This call also clears
            // the other three undo slots.
            setRecentlyDeleted(type = "note", note = note)
            repository.delete(note)
        }
    }

    fun togglePinNote(note: Note) {
        // Writes a copy with isPinned flipped. No other field changes.
        viewModelScope.launch(Dispatchers.IO) { repository.update(note.copy(isPinned = !note.isPinned)) }
    }

    // --- Search ---
    fun updateSearchQuery(query: String) {
        searchQuery = query
        // Cancels any search still running for the previous text, together with its four children.
        searchJob?.cancel()
        // A blank query, such as a few spaces, clears all four lists and runs no search.
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            _searchChecklistResults.value = emptyList()
            _searchChelehResults.value = emptyList()
            _searchReminderResults.value = emptyList()
            return
        }
        // One parent job with four children, so the next keystroke stops them all with one cancel.
        // Each child runs its own closure with the same query.
        searchJob = viewModelScope.launch {
            launch(block = NoteViewModelSearchNotesClosure(this@NoteViewModel, query))
            launch(block = NoteViewModelSearchChecklistItemsClosure(this@NoteViewModel, query))
            launch(block = NoteViewModelSearchChelehItemsClosure(this@NoteViewModel, query))
            launch(block = NoteViewModelSearchRemindersClosure(this@NoteViewModel, query))
        }
    }

    // --- Checklist ---
    fun addChecklistItem(
        context: Context, title: String, alarmTime: Long?, alarmDateStr: String?, alarmTimeStr: String?,
        description: String?, ringtoneUri: String?, attachedFileUri: String?, attachedFileName: String?, category: String
    ) {
        // Returns at once. Every argument, plus this view model and the context, goes to one
        // closure that runs on IO.
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelAddChecklistItemClosure(
            title, alarmTime, alarmDateStr, alarmTimeStr, description, ringtoneUri, attachedFileUri, attachedFileName, category, this, context))
    }

    fun updateChecklistItem(
        context: Context, item: ChecklistItem, newTitle: String, newDescription: String?, newAlarmTime: Long?,
        newAlarmDateStr: String?, newAlarmTimeStr: String?, ringtoneUri: String?, attachedFileUri: String?,
        attachedFileName: String?, newCategory: String? = null
    ) {
        // Returns at once. The item and each new value, including a null newCategory, go to a
        // closure that runs on IO.
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelUpdateChecklistItemClosure(
            item, attachedFileUri, this, context, newTitle, newAlarmTime, newAlarmDateStr, newAlarmTimeStr,
            newDescription, ringtoneUri, attachedFileName, newCategory))
    }

    fun toggleChecklistItem(item: ChecklistItem, context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelToggleChecklistItemClosure(item, this, context))
    }

    fun deleteChecklistItem(item: ChecklistItem, context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelDeleteChecklistItemClosure(item, this, context))
    }

    fun togglePinChecklistItem(item: ChecklistItem) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateChecklistItem(item.copy(isPinned = !item.isPinned)) }
    }

    /**
     * Up is delta -1, toward index 0 of the list as allChecklistItems emits it.
     */
    fun moveChecklistItemUp(item: ChecklistItem) = moveChecklistItem(item, -1)

    fun moveChecklistItemDown(item: ChecklistItem) = moveChecklistItem(item, 1)

    private fun moveChecklistItem(item: ChecklistItem, delta: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A single snapshot, so the reorder works on a fixed order even while the flow emits
            // new lists.
            val list = allChecklistItems.first().toMutableList()
            // indexOfFirst gives -1 for an item no longer in the list. swapWithNeighbour then
            // returns false and nothing is written.
            if (swapWithNeighbour(list, list.indexOfFirst { it.id == item.id }, delta)) {
                // After the swap, each position becomes that row's customOrder, and only rows
                // whose value changes are written. Example: orders A0 B1 C2; moving C up gives A C
                // B, so C goes from 2 to 1 and B from 1 to 2, which is two writes.
                list.forEachIndexed { i, it -> if (it.customOrder != i) repository.updateChecklistItem(it.copy(customOrder = i)) }
            }
        }
    }

    // --- Cheleh ---
    fun addChelehItem(
        context: Context, title: String, description: String, totalDays: Int, isReminderEnabled: Boolean,
        reminderHour: Int, reminderMinute: Int, reminderWithSound: Boolean, ringtoneUri: String?,
        attachedFileUri: String?, attachedFileName: String?, category: String
    ) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelAddChelehItemClosure(
            isReminderEnabled, reminderHour, reminderMinute, title, description, totalDays, reminderWithSound,
            ringtoneUri, attachedFileUri, attachedFileName, category, this, context))
    }

    fun updateChelehItem(
        context: Context, item: ChelehItem, newTitle: String, newDescription: String?, newTotalDays: Int,
        isReminderEnabled: Boolean, reminderHour: Int, reminderMinute: Int, reminderWithSound: Boolean,
        ringtoneUri: String?, attachedFileUri: String?, attachedFileName: String?, newCategory: String? = null
    ) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelUpdateChelehItemClosure(
            item, attachedFileUri, this, context, newTotalDays, isReminderEnabled, reminderHour, reminderMinute,
            newTitle, newDescription, reminderWithSound, ringtoneUri, attachedFileName, newCategory))
    }

    /** Runs on the main thread, where ui/IncrementChelehDay.kt shows its toasts. */
    fun incrementChelehDay(item: ChelehItem, context: Context) {
        viewModelScope.launch(Dispatchers.Main) { incrementChelehDay(item, context, this@NoteViewModel) }
    }

    fun decrementChelehDay(item: ChelehItem) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelDecrementChelehDayClosure(item, this))
    }

    fun deleteChelehItem(item: ChelehItem, context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelDeleteChelehItemClosure(item, this, context))
    }

    fun togglePinChelehItem(item: ChelehItem) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateChelehItem(item.copy(isPinned = !item.isPinned)) }
    }

    fun moveChelehItemUp(item: ChelehItem) = moveChelehItem(item, -1)

    fun moveChelehItemDown(item: ChelehItem) = moveChelehItem(item, 1)

    /**
     * Follows the same steps as moveChecklistItem, on the cheleh snapshot and with
     * updateChelehItem.
     */
    private fun moveChelehItem(item: ChelehItem, delta: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = allChelehItems.first().toMutableList()
            if (swapWithNeighbour(list, list.indexOfFirst { it.id == item.id }, delta)) {
                list.forEachIndexed { i, it -> if (it.customOrder != i) repository.updateChelehItem(it.copy(customOrder = i)) }
            }
        }
    }

    /** Swaps the item at index with the one delta places away; false at either end of the list. */
    private fun <T> swapWithNeighbour(list: MutableList<T>, index: Int, delta: Int): Boolean {
        // index < 0 covers an item that was not found. An index + delta outside indices covers
        // moving the first item up or the last item down. Example: size 3, index 0, delta -1 gives
        // -1, so the result is false.
        if (index < 0 || index + delta !in list.indices) return false
        Collections.swap(list, index, index + delta)
        return true
    }

    // --- Reminders ---
    /** Stores the reminder, its note titled "type: fullName" in category "یادآوری", and its alarm. */
    fun insertReminder(context: Context, reminder: Reminder) {
        viewModelScope.launch(Dispatchers.IO) {
            // insertReminder returns the new row id. The copy carries it, so the alarm's request
            // code and item_id use the real id and not the default 0.
            val saved = reminder.copy(id = repository.insertReminder(reminder))
            // The companion note goes on the reminder's own date, not on selectedDate, and carries
            // the reminder's description and colour.
            repository.insert(Note(jalaliDate = saved.jalaliDate, title = reminderTitle(saved), content = saved.description, category = "یادآوری", colorHex = saved.colorHex))
            // Scheduled only after both rows are stored, using the saved copy with its real id.
            scheduleAlarmForReminder(context, saved)
        }
    }

    /** "type: fullName", or fullName alone when type is empty, as NoteViewModelDeleteReminderClosure looks it up. */
    private fun reminderTitle(reminder: Reminder) =
        if (reminder.type.isEmpty()) reminder.fullName else "${reminder.type}: ${reminder.fullName}"

    fun deleteReminder(reminder: Reminder, context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelDeleteReminderClosure(reminder, this, context))
    }

    fun togglePinReminder(reminder: Reminder) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateReminder(reminder.copy(isPinned = !reminder.isPinned)) }
    }

    // --- Undo ---
    fun setRecentlyDeleted(
        type: String, note: Note? = null, checklistItem: ChecklistItem? = null,
        chelehItem: ChelehItem? = null, reminder: Reminder? = null
    ) {
        // Every slot is overwritten, and the kinds not given become null, so undo never brings
        // back a stale item of another kind.
        recentlyDeletedNote = note
        recentlyDeletedChecklistItem = checklistItem
        recentlyDeletedChelehItem = chelehItem
        recentlyDeletedReminder = reminder
        // Set last. Anything that reacts to lastDeleteType then finds the matching slot already
        // filled.
        lastDeleteType = type
    }

    fun undoDelete(type: String, context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelUndoDeleteClosure(type, this, context))
    }

    // --- Alarms ---
    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Two PendingIntents match when their request code and Intent component match, whatever the
     * extras. A cancel built with blank extras therefore finds the alarm that was set with real
     * ones. FLAG_UPDATE_CURRENT replaces the extras of an existing match. Android 12 and later
     * require FLAG_IMMUTABLE or FLAG_MUTABLE.
     */
    private fun broadcast(context: Context, receiver: Class<*>, requestCode: Int, extras: Intent.() -> Unit = {}) =
        PendingIntent.getBroadcast(
            context, requestCode, Intent(context, receiver).apply(extras),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun setAlarm(context: Context, triggerAt: Long, pendingIntent: PendingIntent) {
        // RTC_WAKEUP counts in wall-clock epoch millis, as millisOf returns, and wakes the device.
        // The exact, allow-while-idle form fires even in Doze.
        alarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
    }

    private fun cancelAlarm(context: Context, pendingIntent: PendingIntent) {
        // Removes the scheduled alarm, then cancels the PendingIntent itself, so a later
        // getBroadcast with the same code creates a fresh one.
        alarmManager(context).cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /** Today at hour:minute, or tomorrow when that time has passed. */
    private fun nextTimeOfDay(hour: Int, minute: Int): Long {
        val today = millisOf(LocalDate.now(), hour, minute)
        // The test is strictly greater, so a time equal to now moves to tomorrow. Example: at
        // 23:30, asking for 23:00 gives 23:00 the next day.
        return if (today > System.currentTimeMillis()) today else millisOf(LocalDate.now().plusDays(1), hour, minute)
    }

    /**
     * Every item kind goes to AlarmNotificationReceiver, kept apart only by request code. The
     * channel and item id travel as extras.
     */
    private fun itemAlarm(context: Context, requestCode: Int, itemId: Long, title: String, channelId: String, withSound: Boolean, ringtone: String?) =
        broadcast(context, AlarmNotificationReceiver::class.java, requestCode) {
            putExtra("item_title", title)
            putExtra("with_sound", withSound)
            putExtra("channel_id", channelId)
            putExtra("custom_ringtone", ringtone)
            putExtra("item_id", itemId)
        }

    /** A ringtone of "silent" marks an item without sound. */
    fun scheduleAlarmForChecklistItem(context: Context, itemId: Long, title: String, alarmTime: Long, ringtoneUri: String?) {
        // Any ringtone other than "silent", null included, counts as with sound.
        val withSound = ringtoneUri != "silent"
        // The request code is the id itself. Reminders and cheleh items add 100000 and 200000, so
        // the kinds stay apart while ids stay below those offsets. A silent item sends a null
        // ringtone.
        setAlarm(context, alarmTime, itemAlarm(context, itemId.toInt(), itemId, title, "lifenote_checklist", withSound, ringtoneUri.takeIf { withSound }))
    }

    fun cancelAlarmForChecklistItem(context: Context, itemId: Long) {
        // Extras play no part in matching, so a blank title and default values still cancel the
        // alarm set under the same code.
        cancelAlarm(context, itemAlarm(context, itemId.toInt(), itemId, "", "lifenote_checklist", true, null))
    }

    fun scheduleDailyReminderForCheleh(context: Context, itemId: Long, title: String, hour: Int, minute: Int, withSound: Boolean, ringtoneUri: String?) {
        // Sets one alarm for the next hour:minute. The request code is id + 200000; for example,
        // id 7 gives 200007.
        setAlarm(context, nextTimeOfDay(hour, minute), itemAlarm(context, (itemId + CHELEH_REQUEST_OFFSET).toInt(), itemId, title, "lifenote_cheleh", withSound, ringtoneUri))
    }

    fun cancelDailyReminderForCheleh(context: Context, itemId: Long) {
        // Uses the same code and receiver as scheduleDailyReminderForCheleh, so the matching alarm
        // is removed.
        cancelAlarm(context, itemAlarm(context, (itemId + CHELEH_REQUEST_OFFSET).toInt(), itemId, "", "lifenote_cheleh", true, null))
    }

    /**
     * Fires at 09:00, notifyOffset before the reminder's date: once, every year ("هر سال") or every
     * N days ("هر N روز"), at the first such time still ahead. A one-off date that has passed gets no alarm.
     */
    fun scheduleAlarmForReminder(context: Context, reminder: Reminder) {
        // A date that fails to parse returns without setting any alarm.
        val date = JalaliCalendar.parse(reminder.jalaliDate) ?: return
        // Offset text not found in NOTIFY_OFFSETS counts as 0 days, so the alarm falls on the date
        // itself.
        val offsetDays = NOTIFY_OFFSETS[reminder.notifyOffset] ?: 0L
        val now = System.currentTimeMillis()
        // Java regex \\d matches only ASCII digits, so the text goes through toLatinDigits before
        // matching. A null everyDays means the repeat type is not of the N-days form.
        val everyDays = Regex("هر (\\d+) روز").matchEntire(JalaliCalendar.toLatinDigits(reminder.repeatType))?.groupValues?.get(1)?.toLong()
        // The first candidate is the Gregorian day offsetDays before the Jalali date. For example,
        // "روز قبل" moves it back one day.
        var day = JalaliCalendar.jalaliToGregorian(date.year, date.month, date.day).minusDays(offsetDays)
        // The Jalali year is tracked on its own, so yearly repeats convert the same month and day
        // in each new year instead of adding a fixed number of days.
        var year = date.year
        // Steps forward until 09:00 on the candidate day is later than now. A candidate exactly at
        // now is skipped.
        while (millisOf(day, 9, 0) <= now) {
            day = when {
                // Yearly case: the same Jalali month and day in the next year, minus the offset
                // again.
                reminder.repeatType == "هر سال" -> JalaliCalendar.jalaliToGregorian(++year, date.month, date.day).minusDays(offsetDays)
                // Every-N-days case: adds N to the previous candidate. Example: N 30 on a past
                // date steps 30 days at a time until the date is ahead. The > 0 test sends an N of
                // 0 to the else branch, which keeps the loop finite.
                everyDays != null && everyDays > 0 -> day.plusDays(everyDays)
                else -> return
            }
        }
        // id + 100000 serves as both the request code and item_id. cancelAlarmForReminder builds
        // the same pair.
        val requestCode = (reminder.id + REMINDER_ID_OFFSET).toInt()
        // Only the next occurrence is set here.
        setAlarm(context, millisOf(day, 9, 0), itemAlarm(context, requestCode, reminder.id + REMINDER_ID_OFFSET, reminderTitle(reminder), "lifenote_reminder", reminder.isWithSound, reminder.ringtone))
    }

    fun cancelAlarmForReminder(context: Context, reminderId: Long) {
        // Rebuilds the same request code and item_id that scheduleAlarmForReminder used, so the
        // match succeeds.
        cancelAlarm(context, itemAlarm(context, (reminderId + REMINDER_ID_OFFSET).toInt(), reminderId + REMINDER_ID_OFFSET, "", "lifenote_reminder", true, null))
    }

    fun scheduleDailyNoteReminder(context: Context, hour: Int, minute: Int, withSound: Boolean) {
        // A fixed request code, so the cancel in saveEveningReminder matches it. Only with_sound
        // is passed as an extra.
        setAlarm(context, nextTimeOfDay(hour, minute), broadcast(context, DailyReminderReceiver::class.java, DAILY_NOTE_REQUEST_CODE) {
            putExtra("with_sound", withSound)
        })
    }

    /** Stores the evening reminder settings that DailyReminderReceiver reads, and sets or cancels its alarm. */
    fun saveEveningReminder(context: Context, enabled: Boolean, hour: Int, minute: Int, withSound: Boolean, ringtone: String) {
        dailyReminderEnabled = enabled
        dailyReminderHour = hour
        dailyReminderMinute = minute
        dailyReminderWithSound = withSound
        eveningReminderRingtone = ringtone
        // apply writes in the background. The fields were set first so the UI changes at once.
        prefs.edit().putBoolean("daily_reminder_enabled", enabled).putInt("daily_reminder_hour", hour)
            .putInt("daily_reminder_minute", minute).putBoolean("daily_reminder_with_sound", withSound)
            .putString("evening_reminder_ringtone", ringtone).apply()
        // Disabling cancels through a PendingIntent built with the same code and receiver but no
        // extras, which still matches.
        if (enabled) scheduleDailyNoteReminder(context, hour, minute, withSound)
        else cancelAlarm(context, broadcast(context, DailyReminderReceiver::class.java, DAILY_NOTE_REQUEST_CODE))
    }

    // --- Attachments ---
    private fun attachmentsDir(context: Context) = File(context.filesDir, "attachments")

    /** Only files that the app keeps under filesDir/attachments are deleted. */
    fun deleteAttachmentFile(context: Context, uri: String) {
        // The path of a URI that has none is null, and the method then returns without deleting
        // anything.
        val file = File(Uri.parse(uri).path ?: return)
        // The parent directory must equal attachmentsDir exactly. Files in its subfolders, or
        // paths from content URIs that lie elsewhere, are left alone.
        if (file.parentFile == attachmentsDir(context)) file.delete()
    }

    fun cleanupOrphanedAttachments(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Referenced names are the last path segment of each attachedFileUri across checklist
            // items, cheleh items and reminders. Null URIs drop out.
            val referenced = (allChecklistItems.first().map { it.attachedFileUri } +
                allChelehItems.first().map { it.attachedFileUri } +
                allReminders.first().map { it.attachedFileUri }).mapNotNull { uri -> uri?.let { Uri.parse(it).lastPathSegment } }.toSet()
            // listFiles is null when the folder does not exist, and then nothing is deleted.
            // Otherwise every file whose name no row references is removed.
            attachmentsDir(context).listFiles()?.filter { it.name !in referenced }?.forEach { it.delete() }
            // Launched as a child of this IO coroutine after the deletions have finished, with the
            // same view model and context.
            launch(block = NoteViewModelRefreshAfterCleanupClosure(this@NoteViewModel, context))
        }
    }

    fun refreshCachedAttachmentFileNames(context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelRefreshCachedAttachmentFileNamesClosure(context, this))
    }

    // --- Backup, restore and automatic backup ---
    fun setBackupFolder(uri: String) {
        backupFolderUri = uri
        // Backup and isTimeForAutoBackup read the prefs copy of this value.
        prefs.edit().putString("backup_folder_uri", uri).apply()
    }

    fun saveAutoBackupSettings(context: Context, enabled: Boolean, frequency: String, hour: Int, minute: Int) {
        autoBackupEnabled = enabled
        backupFrequency = frequency
        autoBackupHour = hour
        autoBackupMinute = minute
        // commit writes synchronously. scheduleAutoBackupAlarm then reads these values back from
        // prefs.
        prefs.edit().putBoolean("auto_backup_enabled", enabled).putString("backup_frequency", frequency)
            .putInt("auto_backup_hour", hour).putInt("auto_backup_minute", minute).commit()
        scheduleAutoBackupAlarm(context)
    }

    /** Due when enabled, a folder is set and the chosen period (less an hour of slack) has passed since the last run. */
    fun isTimeForAutoBackup(context: Context): Boolean {
        // Reads prefs directly. When backup is off or no folder is set, it is never due.
        if (!prefs.getBoolean("auto_backup_enabled", false) || prefs.getString("backup_folder_uri", null) == null) return false
        // An unknown frequency text counts as one day.
        val days = BACKUP_FREQUENCY_DAYS[prefs.getString("backup_frequency", "روزانه")] ?: 1L
        val last = prefs.getLong("last_auto_backup_timestamp", 0L)
        // Example: weekly is due once 7 × 24 − 1 = 167 hours have passed since the last timestamp.
        // With none stored, last is 0, so it is due at once.
        return System.currentTimeMillis() - last >= days * DAY_MILLIS - HOUR_MILLIS
    }

    fun scheduleAutoBackupAlarm(context: Context) {
        // Built before the check, so the cancel and set branches use the same request code.
        val pendingIntent = broadcast(context, AutoBackupReceiver::class.java, AUTO_BACKUP_REQUEST_CODE)
        // Disabled means cancel and stop. The return passes on cancelAlarm's Unit result.
        if (!prefs.getBoolean("auto_backup_enabled", false)) return cancelAlarm(context, pendingIntent)
        // Sets a single alarm for the next stored hour:minute, which defaults to 02:00.
        setAlarm(context, nextTimeOfDay(prefs.getInt("auto_backup_hour", 2), prefs.getInt("auto_backup_minute", 0)), pendingIntent)
    }

    fun runAutoBackupSystem(context: Context) {
        viewModelScope.launch(Dispatchers.IO, block = NoteViewModelRunAutoBackupSystemClosure(context, this))
    }

    /**
     * The !! throws if the resolver gives no stream. Inside backup or restore that lands in the
     * catch. The whole file is read into memory and decoded as UTF-8.
     */
    private fun readText(context: Context, file: DocumentFile): String =
        context.contentResolver.openInputStream(file.uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }

    private fun writeFile(context: Context, dir: DocumentFile, name: String, mime: String, bytes: ByteArray) {
        // Reuses a file that already has this name, or creates one. A failed create throws, which
        // ends the backup in its catch.
        val file = dir.findFile(name) ?: dir.createFile(mime, name) ?: throw IllegalStateException("cannot create $name")
        // Mode "wt" truncates, so a shorter new content leaves no old bytes at the end.
        context.contentResolver.openOutputStream(file.uri, "wt")!!.use { it.write(bytes) }
    }

    /**
     * Finds or creates one folder level. A failed create throws.
     */
    private fun subDir(dir: DocumentFile, name: String): DocumentFile =
        dir.findFile(name) ?: dir.createDirectory(name) ?: throw IllegalStateException("cannot create $name")

    /**
     * Null optional strings are written as "". noteFromJson turns "" back into null.
     */
    private fun noteToJson(n: Note) = JSONObject().put("id", n.id).put("jalaliDate", n.jalaliDate).put("title", n.title)
        .put("content", n.content).put("category", n.category).put("colorHex", n.colorHex).put("mood", n.mood)
        .put("timestamp", n.timestamp).put("customEmoji", n.customEmoji ?: "").put("customMoodDetails", n.customMoodDetails ?: "")
        .put("moodValue", n.moodValue).put("income", n.income).put("expense", n.expense).put("isPinned", n.isPinned)
        .put("customOrder", n.customOrder).put("financialTransactionsJson", n.financialTransactionsJson)

    /**
     * Missing fields get defaults, but jalaliDate is required: getString throws without it, and
     * the whole restore then fails in its catch. The id from the backup is kept.
     */
    private fun noteFromJson(o: JSONObject) = Note(
        id = o.optLong("id", 0), jalaliDate = o.getString("jalaliDate"), title = o.optString("title", ""),
        content = o.optString("content", ""), category = o.optString("category", "روزمرگی"), colorHex = o.optString("colorHex", "#FFFFFF"),
        mood = o.optString("mood", "neutral"), timestamp = o.optLong("timestamp", System.currentTimeMillis()),
        customEmoji = o.optString("customEmoji", "").takeIf { it.isNotEmpty() },
        customMoodDetails = o.optString("customMoodDetails", "").takeIf { it.isNotEmpty() },
        moodValue = o.optInt("moodValue", 3), income = o.optDouble("income", 0.0), expense = o.optDouble("expense", 0.0),
        isPinned = o.optBoolean("isPinned", false), customOrder = o.optInt("customOrder", 0),
        financialTransactionsJson = o.optString("financialTransactionsJson", "")
    )

    /**
     * Writes one folder, LifeNote_Backup, into the chosen tree: checklists, chelehs, reminders and
     * settings as JSON, notes under notes/year/month/day/notes.json, and the attachment files. A smart
     * backup (isFull false) writes nothing when the content hash matches the last backup's.
     */
    fun performHierarchicalLocalBackup(context: Context, isFull: Boolean, callback: ((Boolean, String) -> Unit)?) {
        // All the work, from snapshots to file writes, runs on IO inside one try. Each UI step
        // switches to Main through withContext.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main, NoteViewModelBackupStartClosure(this@NoteViewModel))
                // Reads the folder from prefs, not from backupFolderUri. A missing setting, a tree
                // that cannot be opened or a deleted folder all take the failure branch.
                val tree = prefs.getString("backup_folder_uri", null)?.let { DocumentFile.fromTreeUri(context, Uri.parse(it)) }
                if (tree == null || !tree.exists()) {
                    withContext(Dispatchers.Main, NoteViewModelBackupFailedClosure(this@NoteViewModel, callback, "پوشه پشتیبان‌گیری تعیین نشده یا در دسترس نیست."))
                    return@launch
                }
                // Kept because whether the backup folder already existed decides, further down,
                // whether a full write is forced.
                val existing = tree.findFile(BACKUP_FOLDER)
                val root = existing ?: tree.createDirectory(BACKUP_FOLDER)
                if (root == null) {
                    withContext(Dispatchers.Main, NoteViewModelBackupRootFolderFailedClosure(this@NoteViewModel, callback))
                    return@launch
                }
                // Each list is serialised once, and the same string is both hashed and written, so
                // the hash matches what is stored. A null alarmTime becomes -1 and null strings
                // become "".
                val checklists = JSONArray(allChecklistItems.first().map {
                    JSONObject().put("id", it.id).put("title", it.title).put("description", it.description)
                        .put("isCompleted", it.isCompleted).put("alarmTime", it.alarmTime ?: -1L)
                        .put("alarmDateStr", it.alarmDateStr ?: "").put("alarmTimeStr", it.alarmTimeStr ?: "")
                        .put("timestamp", it.timestamp).put("isPinned", it.isPinned)
                        .put("attachedFileUri", it.attachedFileUri ?: "").put("attachedFileName", it.attachedFileName ?: "")
                }).toString()
                // A null reminder hour or minute is stored as -1.
                val chelehs = JSONArray(allChelehItems.first().map {
                    JSONObject().put("id", it.id).put("title", it.title).put("description", it.description)
                        .put("totalDays", it.totalDays).put("completedDays", it.completedDays)
                        .put("creationTimestamp", it.creationTimestamp).put("lastCompletedDate", it.lastCompletedDate ?: "")
                        .put("dailyReminderHour", it.dailyReminderHour ?: -1).put("dailyReminderMinute", it.dailyReminderMinute ?: -1)
                        .put("reminderWithSound", it.reminderWithSound).put("isReminderEnabled", it.isReminderEnabled)
                        .put("isPinned", it.isPinned).put("attachedFileUri", it.attachedFileUri ?: "")
                        .put("attachedFileName", it.attachedFileName ?: "").put("customOrder", it.customOrder)
                }).toString()
                val reminders = JSONArray(allReminders.first().map {
                    JSONObject().put("id", it.id).put("type", it.type).put("fullName", it.fullName).put("jalaliDate", it.jalaliDate)
                        .put("isWithSound", it.isWithSound).put("ringtone", it.ringtone).put("notifyOffset", it.notifyOffset)
                        .put("repeatType", it.repeatType).put("description", it.description).put("smsText", it.smsText)
                        .put("colorHex", it.colorHex).put("timestamp", it.timestamp).put("isPinned", it.isPinned)
                        .put("attachedFileUri", it.attachedFileUri ?: "").put("attachedFileName", it.attachedFileName ?: "")
                        .put("customOrder", it.customOrder)
                }).toString()
                // Each preference is stored as {"t": type letter, "v": value}, and restoreSettings
                // switches on the letter. Example: ticker_speed 5 becomes {"t":"i","v":5}.
                val settingsJson = JSONObject()
                prefs.all.forEach { (key, value) ->
                    val type = when (value) { is Boolean -> "b"; is Int -> "i"; is Long -> "l"; is Float -> "f"; is String -> "s"; else -> null }
                    if (type != null) settingsJson.put(key, JSONObject().put("t", type).put("v", value))
                }
                // Grouped by jalaliDate and sorted by the date string, so the day order, and with
                // it the hash, is the same on every run.
                val notesByDay = allNotes.first().groupBy { it.jalaliDate }.toSortedMap()
                // One JSON string per day, used both in the hash and as that day's notes.json.
                val dayJson = notesByDay.mapValues { (_, notes) -> JSONArray(notes.map { noteToJson(it) }).toString() }
                // Sorted by name so the hash input is stable. An empty list is used when the
                // folder is absent.
                val attachments = attachmentsDir(context).listFiles()?.sortedBy { it.name } ?: emptyList()
                // The hash input is the three lists, then one date=json line per day, then one
                // name:size line per attachment. Settings are not part of it, and attachments
                // count by name and size only.
                val hashInput = listOf(checklists, chelehs, reminders) + dayJson.map { "${it.key}=${it.value}" } +
                    attachments.map { "${it.name}:${it.length()}" }
                // The SHA-256 digest as lowercase hex, two characters per byte, 64 in all.
                val hash = MessageDigest.getInstance("SHA-256").digest(hashInput.joinToString("\n").toByteArray())
                    .joinToString("") { "%02x".format(it) }
                // A backup folder that did not exist makes even a smart backup full, since there
                // is nothing earlier to compare against.
                val isActualFull = isFull || existing == null
                // A smart backup with an unchanged hash skips every write but still reports
                // success below.
                if (isActualFull || hash != prefs.getString("last_backup_hash", "")) {
                    withContext(Dispatchers.Main, NoteViewModelBackupChecklistsProgressClosure(this@NoteViewModel))
                    writeFile(context, root, "checklists.json", JSON_MIME, checklists.toByteArray())
                    withContext(Dispatchers.Main, NoteViewModelBackupChelehsProgressClosure(this@NoteViewModel))
                    writeFile(context, root, "chelehs.json", JSON_MIME, chelehs.toByteArray())
                    writeFile(context, root, "reminders.json", JSON_MIME, reminders.toByteArray())
                    writeFile(context, root, "settings.json", JSON_MIME, settingsJson.toString().toByteArray())
                    withContext(Dispatchers.Main, NoteViewModelBackupNotesProgressClosure(this@NoteViewModel))
                    val notesDir = subDir(root, "notes")
                    // Set to the count of days written before each switch to Main, and handed to
                    // the progress closure with the total.
                    val processedDays = AtomicReference<Int?>(0)
                    dayJson.entries.forEachIndexed { index, (day, json) ->
                        val dayDir = day.split('/').fold(notesDir) { dir, part -> subDir(dir, part) }
                        writeFile(context, dayDir, "notes.json", JSON_MIME, json.toByteArray())
                        processedDays.set(index + 1)
                        withContext(Dispatchers.Main, NoteViewModelBackupDayProgressClosure(this@NoteViewModel, processedDays, dayJson.size))
                    }
                    val attachmentsBackup = subDir(root, "attachments")
                    // An attachment is copied only when the backup copy is missing or differs in
                    // size. A missing copy gives null, which never equals a length.
                    attachments.forEach { file ->
                        if (attachmentsBackup.findFile(file.name)?.length() != file.length()) {
                            writeFile(context, attachmentsBackup, file.name, "application/octet-stream", file.readBytes())
                        }
                    }
                    // The hash is stored only after every write has succeeded. An exception before
                    // this point keeps the old hash, so the next smart backup writes again.
                    lastBackupHash = hash
                    prefs.edit().putString("last_backup_hash", hash).commit()
                }
                // Runs after both a written and a skipped backup. isActualFull is passed along to
                // the closure.
                withContext(Dispatchers.Main, NoteViewModelBackupSucceededClosure(this@NoteViewModel, context, isActualFull, callback))
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, whether I/O, SecurityException or JSON, goes to this closure on
                // Main, along with the callback.
                withContext(Dispatchers.Main, NoteViewModelBackupErrorClosure(this@NoteViewModel, callback, e))
            }
        }
    }

    /** Reads back a folder written by performHierarchicalLocalBackup: the tree itself or the tree holding LifeNote_Backup. */
    fun performHierarchicalLocalRestore(context: Context, folderUri: Uri, onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main, NoteViewModelRestoreStartClosure(this@NoteViewModel))
                val picked = DocumentFile.fromTreeUri(context, folderUri)
                // Accepts the LifeNote_Backup folder itself or its parent. findFile looks one
                // level down, and the picked folder is used when nothing is found there.
                val root = picked?.findFile(BACKUP_FOLDER) ?: picked
                // checklists.json marks a valid backup. The other files are each optional and
                // skipped when absent.
                if (root?.findFile("checklists.json") == null) {
                    withContext(Dispatchers.Main, NoteViewModelRestoreInvalidFolderClosure(this@NoteViewModel, onComplete))
                    return@launch
                }
                withContext(Dispatchers.Main, NoteViewModelRestoreChecklistsProgressClosure(this@NoteViewModel))
                // Checklists go first, then chelehs, then reminders. Only the reminder import
                // receives the context.
                importChecklists(JSONArray(readText(context, root.findFile("checklists.json")!!)), this@NoteViewModel)
                withContext(Dispatchers.Main, NoteViewModelRestoreChelehsProgressClosure(this@NoteViewModel))
                root.findFile("chelehs.json")?.let { importChelehs(JSONArray(readText(context, it)), this@NoteViewModel) }
                withContext(Dispatchers.Main, NoteViewModelRestoreRemindersProgressClosure(this@NoteViewModel))
                root.findFile("reminders.json")?.let { importReminders(JSONArray(readText(context, it)), this@NoteViewModel, context) }
                // Settings come after the data. restoreSettings then refreshes the fields and
                // rebuilds the alarms from the restored prefs.
                root.findFile("settings.json")?.let { restoreSettings(context, JSONObject(readText(context, it))) }

                val dayFiles = mutableListOf<DocumentFile>()
                // Walks the notes tree depth first and collects every file named notes.json at any
                // depth. Folder names are not parsed, since each note carries its own jalaliDate.
                fun collect(dir: DocumentFile) {
                    dir.listFiles().forEach { if (it.isDirectory) collect(it) else if (it.name == "notes.json") dayFiles.add(it) }
                }
                root.findFile("notes")?.let { collect(it) }
                val processedFolders = AtomicReference<Int?>(0)
                val notesRestored = AtomicReference<Int?>(0)
                dayFiles.forEachIndexed { index, file ->
                    val notes = JSONArray(readText(context, file))
                    // Notes are inserted one at a time with their backed-up ids.
                    for (i in 0 until notes.length()) repository.insert(noteFromJson(notes.getJSONObject(i)))
                    // Running total of inserted notes, handed to the success closure at the end.
                    notesRestored.set(notesRestored.get()!! + notes.length())
                    processedFolders.set(index + 1)
                    withContext(Dispatchers.Main, NoteViewModelRestoreDayProgressClosure(this@NoteViewModel, processedFolders, dayFiles.size))
                }
                root.findFile("attachments")?.listFiles()?.forEach { doc ->
                    val target = File(attachmentsDir(context).apply { mkdirs() }, doc.name ?: return@forEach)
                    // Copies over any existing file with the same name.
                    context.contentResolver.openInputStream(doc.uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
                }
                withContext(Dispatchers.Main, NoteViewModelRestoreSucceededClosure(this@NoteViewModel, context, onComplete, notesRestored))
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main, NoteViewModelRestoreErrorClosure(this@NoteViewModel, onComplete, e))
            }
        }
    }

    /** Puts each typed setting back into the preferences, then hands the values to this view model. */
    private suspend fun restoreSettings(context: Context, json: JSONObject) {
        val editor = prefs.edit()
        // Each key is written with the type its letter names. An unknown letter falls back to a
        // string read of the value.
        json.keys().forEach { key ->
            val entry = json.getJSONObject(key)
            when (entry.getString("t")) {
                "b" -> editor.putBoolean(key, entry.getBoolean("v"))
                "i" -> editor.putInt(key, entry.getInt("v"))
                "l" -> editor.putLong(key, entry.getLong("v"))
                "f" -> editor.putFloat(key, entry.getDouble("v").toFloat())
                else -> editor.putString(key, entry.getString("v"))
            }
        }
        // commit finishes the write before the getter calls below read the restored values.
        editor.commit()
        withContext(Dispatchers.Main) {
            // Each closure receives the restored value, or the current field when the key is
            // absent. All of them run in list order on Main.
            listOf<suspend (CoroutineScope) -> Unit>(
                NoteViewModelRestoreTickerEnabledClosure(this@NoteViewModel, prefs.getBoolean("ticker_enabled", tickerEnabled)),
                NoteViewModelRestoreTickerTextColorClosure(this@NoteViewModel, prefs.getString("ticker_text_color_hex", tickerTextColorHex)),
                NoteViewModelRestoreTickerTextSizeClosure(this@NoteViewModel, prefs.getInt("ticker_text_size_sp", tickerTextSizeSp)),
                NoteViewModelRestoreTickerTransitionClosure(this@NoteViewModel, prefs.getString("ticker_transition_model", tickerTransitionModel)),
                NoteViewModelRestoreTickerRgbEnabledClosure(this@NoteViewModel, prefs.getBoolean("ticker_rgb_enabled", tickerRgbEnabled)),
                NoteViewModelRestoreTickerSpeedClosure(this@NoteViewModel, prefs.getInt("ticker_speed", tickerSpeed)),
                NoteViewModelRestoreTickerBackgroundStyleClosure(this@NoteViewModel, prefs.getString("ticker_background_style", tickerBackgroundStyle)),
                NoteViewModelRestoreTickerTextStyleClosure(this@NoteViewModel, prefs.getString("ticker_text_style", tickerTextStyle)),
                NoteViewModelRestoreCategoriesClosure(this@NoteViewModel),
                NoteViewModelRestoreBackupFolderClosure(this@NoteViewModel, prefs.getString("backup_folder_uri", null) ?: ""),
                NoteViewModelRestoreDriveConnectedClosure(this@NoteViewModel, prefs.getBoolean("google_drive_connected", googleDriveConnected)),
                NoteViewModelRestoreDriveEmailClosure(this@NoteViewModel, prefs.getString("google_drive_connected_email", googleDriveConnectedEmail)),
                NoteViewModelRestoreAutoBackupEnabledClosure(this@NoteViewModel, prefs.getBoolean("auto_backup_enabled", autoBackupEnabled)),
                NoteViewModelRestoreBackupFrequencyClosure(this@NoteViewModel, prefs.getString("backup_frequency", backupFrequency)),
                NoteViewModelRestoreDailyReminderEnabledClosure(this@NoteViewModel, prefs.getBoolean("daily_reminder_enabled", dailyReminderEnabled)),
                NoteViewModelRestoreDailyReminderHourClosure(this@NoteViewModel, prefs.getInt("daily_reminder_hour", dailyReminderHour)),
                NoteViewModelRestoreDailyReminderMinuteClosure(this@NoteViewModel, prefs.getInt("daily_reminder_minute", dailyReminderMinute)),
                NoteViewModelRestoreDailyReminderSoundClosure(this@NoteViewModel, prefs.getBoolean("daily_reminder_with_sound", dailyReminderWithSound)),
                NoteViewModelRestoreLastBackupTimeClosure(this@NoteViewModel, prefs.getLong("last_backup_time", lastBackupTime)),
                NoteViewModelRestoreLastBackupHashClosure(this@NoteViewModel, prefs.getString("last_backup_hash", lastBackupHash)),
                NoteViewModelRestoreAutoBackupHourClosure(this@NoteViewModel, prefs.getInt("auto_backup_hour", autoBackupHour)),
                NoteViewModelRestoreAutoBackupMinuteClosure(this@NoteViewModel, prefs.getInt("auto_backup_minute", autoBackupMinute)),
                NoteViewModelRestoreNoteFontSizeClosure(this@NoteViewModel, prefs.getFloat("note_font_size", noteFontSize)),
                NoteViewModelRestoreEveningRingtoneClosure(this@NoteViewModel, prefs.getString("evening_reminder_ringtone", eveningReminderRingtone))
            ).forEach { it(this) }
        }
        // The alarms are rebuilt from the restored evening settings. scheduleAutoBackupAlarm then
        // sets or cancels the backup alarm by its own check of prefs.
        if (dailyReminderEnabled) scheduleDailyNoteReminder(context, dailyReminderHour, dailyReminderMinute, dailyReminderWithSound)
        scheduleAutoBackupAlarm(context)
    }

    companion object {
        /**
         * Name of the folder that backup creates and that restore looks for first.
         */
        const val BACKUP_FOLDER = "LifeNote_Backup"
        private const val JSON_MIME = "application/json"
        /**
         * Added to reminder ids for both the request code and item_id. For example, id 12 gives
         * 100012.
         */
        const val REMINDER_ID_OFFSET = 100000L
        /**
         * Added to cheleh ids for the request code. For example, id 3 gives 200003.
         */
        private const val CHELEH_REQUEST_OFFSET = 200000L
        /**
         * Fixed request codes for the single daily-note alarm and the single auto-backup alarm.
         */
        private const val DAILY_NOTE_REQUEST_CODE = 300001
        private const val AUTO_BACKUP_REQUEST_CODE = 300002
        private const val HOUR_MILLIS = 60 * 60 * 1000L
        private const val DAY_MILLIS = 24 * HOUR_MILLIS
        /**
         * Keys are the notifyOffset texts a Reminder stores, and values are days before its date.
         * Any other text counts as 0 in scheduleAlarmForReminder.
         */
        val NOTIFY_OFFSETS = mapOf("همان روز" to 0L, "روز قبل" to 1L, "سه روز قبل" to 3L, "هفته قبل" to 7L)
        /**
         * In scheduleAlarmForReminder, only "هر سال" and the "هر N روز" form repeat. Any other
         * text fires at most once.
         */
        val REPEAT_TYPES = listOf("بدون تکرار", "هر سال", "هر ۳۰ روز")
        /**
         * Days between automatic backups for each backupFrequency text. isTimeForAutoBackup uses 1
         * for any other text.
         */
        val BACKUP_FREQUENCY_DAYS = mapOf("روزانه" to 1L, "هفتگی" to 7L, "ماهانه" to 30L)

        /** Epoch millis of date at hour:minute in this device's time zone. */
        fun millisOf(date: LocalDate, hour: Int, minute: Int) =
            LocalDateTime.of(date, LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
}
