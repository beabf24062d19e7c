/*
 * Plays a short preview of a sound chosen by name, keeping the current MediaPlayer in a
 * process-wide singleton field. Each playPreview call first stops and releases any previous
 * player, then resolves the name to the system default notification sound, a content URI, or one
 * of three bundled raw resources, and starts it. stopPreview tears the current player down, and a
 * name matching none of these leaves no player and plays nothing.
 */
package com.example

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri

object RingtonePreviewPlayer {
    /**
     * Shared by playPreview and stopPreview; null after a stop, a failed setup or an unmatched
     * name.
     */
    private var mediaPlayer: MediaPlayer? = null

    fun playPreview(context: Context, ringtoneName: String) {
        try {
            // Releasing the old player first makes a new preview cut off the previous one instead
            // of overlapping it.
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null

            // Any of these three names selects the system default notification sound.
            if (ringtoneName == "پیش‌فرض" || ringtoneName == "default" || ringtoneName == "system_default") {
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                mediaPlayer = MediaPlayer.create(context, defaultUri)
            } else if (ringtoneName.startsWith("content://")) {
                val uri = Uri.parse(ringtoneName)
                mediaPlayer = MediaPlayer().apply {
                    // Held before setup, so a player whose setup throws is still released below.
                    mediaPlayer = this
                    setDataSource(context, uri)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    prepare()
                }
            } else {
                // Built-in ringtones map to raw resource names
                val resId = when (ringtoneName) {
                    "زنگ فانتزی" -> "fantasy_chime"
                    "سوت زنگ" -> "whistle_chime"
                    "زنگ ملایم" -> "gentle_chime"
                    else -> null
                }
                if (resId != null) {
                    // getIdentifier returns 0 when no raw resource has that name, so the check
                    // skips creation and nothing plays.
                    val resIdInt = context.resources.getIdentifier(resId, "raw", context.packageName)
                    if (resIdInt > 0) {
                        mediaPlayer = MediaPlayer.create(context, resIdInt)
                    }
                }
            }
            mediaPlayer?.start()
        } catch (e: Exception) {
            // Playback failures are logged and the player released, so a preview never crashes the
            // caller.
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    fun stopPreview() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
