/*
 * Posts app notifications with a configurable sound. getRingtoneUri turns a stored ringtone
 * setting into a sound Uri: the system default for empty or default names, a bundled raw resource
 * for three known display names, and otherwise the value parsed as a Uri. showNotification creates
 * a channel on Android O and later, with an id that encodes whether sound is on and which ringtone
 * is used. It then posts a notification that opens MainActivity and carries a padded icon from
 * drawableToBitmap, and it prints and swallows any exception.
 */
package com.example

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri

/**
 * Helper to retrieve ringtone URI or fallback to default URIs
 */
fun getRingtoneUri(context: Context, ringtoneName: String?): Uri {
    // If no custom sound or it's the system default, return default notification sound directly
    if (ringtoneName.isNullOrEmpty() || ringtoneName == "پیش‌فرض" || ringtoneName == "default" || ringtoneName == "system_default") {
        // Any of these names, including the Persian default label, selects the device default
        // notification sound, then the alarm sound.
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) 
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    }
    
    // 1. Try to resolve raw resources by name
    val rawId = when (ringtoneName) {
        "زنگ فانتزی" -> "fantasy_chime"
        "سوت زنگ" -> "whistle_chime"
        "زنگ ملایم" -> "gentle_chime"
        else -> null
    }
    
    // Only three Persian display names map to bundled resource names; any other name goes straight
    // to Uri parsing.
    if (rawId != null) {
        val resId = context.resources.getIdentifier(rawId, "raw", context.packageName)
        // getIdentifier returns 0 for an unknown name, so a missing bundled file also falls
        // through to parsing.
        if (resId > 0) {
            return Uri.parse("android.resource://${context.packageName}/$resId")
        }
    }
    
    // 2. Try to resolve custom saved URI strings
    return try {
        // toUri parses without checking that the target exists, so any non-default string reaches
        // the channel as a Uri.
        ringtoneName.toUri()
    } catch (e: Exception) {
        // Fallback default if parsing fails (e.g. invalid URI scheme)
        (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) 
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))!!
    }
}

/**
 * Helper to show a notification locally with configured sound
 */
fun showNotification(
    context: Context,
    title: String,
    text: String,
    withSound: Boolean = true,
    channelId: String = "lifenote_reminder",
    customRingtone: String? = null
) {
    try {
        // Use a hash-based ID for the custom ringtone if present so the channel is updated if the sound is changed
        val ringtoneHashTag = if (customRingtone != null) {
            // Equal ringtone strings always give the same suffix, so a channel is reused until the
            // ringtone changes.
            Math.abs(customRingtone.hashCode()).toString()
        } else {
            "default"
        }
        
        // Example with defaults: sound on gives lifenote_reminder_noisy_default, and sound off
        // gives lifenote_reminder_silent for any ringtone.
        val effectiveChannelId = if (withSound) {
            "${channelId}_noisy_$ringtoneHashTag"
        } else {
            "${channelId}_silent"
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and re-creating an existing id keeps its original
        // sound, so a changed ringtone only takes effect through a new id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelName = if (withSound) {
                "یادآوری‌های صدادار LifeNote"
            } else {
                "یادآوری‌های بی‌صدا LifeNote"
            }
            val channel = NotificationChannel(
                effectiveChannelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "تنظیمات دریافت نوتیفیکیشن برنامه‌ریزی شده"
                if (withSound) {
                    val soundUri = getRingtoneUri(context, customRingtone)
                    val audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    setSound(soundUri, audioAttributes)
                } else {
                    setSound(null, null)
                    enableVibration(false)
                }
            }
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The extra carries the base channelId, so MainActivity sees the same type whether the
            // channel is noisy or silent.
            putExtra("notification_type", channelId)
        }
        // The request code is the current time truncated to Int, so separate notifications get
        // separate PendingIntents rather than FLAG_UPDATE_CURRENT rewriting one shared intent's
        // extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, effectiveChannelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            
        // Use the app launcher icon as the large icon
        val largeIconBitmap = try {
            val drawable = androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.ic_launcher)
            if (drawable != null) {
                drawableToBitmap(drawable)
            } else {
                null
            }
        } catch (e: Exception) {
            // A failure while loading or converting the icon only drops the large icon.
            null
        }
        if (largeIconBitmap != null) {
            builder.setLargeIcon(largeIconBitmap)
        }

        // Set sound or set silent explicitly on Notification Builder too for Android < O
        if (withSound) {
            val resolvedSound = getRingtoneUri(context, customRingtone)
            builder.setSound(resolvedSound)
        } else {
            builder.setSound(null)
            builder.setDefaults(0)
        }

        // Using the time as the id posts each reminder beside earlier ones instead of replacing
        // them.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns a square ARGB bitmap whose side is the drawable's larger dimension, with the image
 * scaled to 70% and centered to leave padding. Example: a 100x60 bitmap gives a 100x100 canvas and
 * a 70x42 image placed 15 from the left and 29 from the top.
 */
fun drawableToBitmap(drawable: android.graphics.drawable.Drawable): android.graphics.Bitmap {
    if (drawable is android.graphics.drawable.BitmapDrawable && drawable.bitmap != null) {
        // First create a square bitmap sized to the larger side of the source
        val srcBitmap = drawable.bitmap
        val maxSide = maxOf(srcBitmap.width, srcBitmap.height)
        val destBitmap = android.graphics.Bitmap.createBitmap(maxSide, maxSide, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(destBitmap)
        
        // Scale source bitmap to fit in 70% of the notification dimensions to leave decent padding/margin around
        val scaleRatio = 0.7f
        val scaledWidth = (srcBitmap.width * scaleRatio).toInt()
        val scaledHeight = (srcBitmap.height * scaleRatio).toInt()
        val left = (maxSide - scaledWidth) / 2
        val top = (maxSide - scaledHeight) / 2
        val destRect = android.graphics.Rect(left, top, left + scaledWidth, top + scaledHeight)
        
        // Use smooth filtering
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(srcBitmap, null, destRect, paint)
        return destBitmap
    }
    // Drawables with no intrinsic size, such as colors, fall back to 128 pixels.
    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 128
    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 128
    val maxSide = maxOf(width, height)
    
    val bitmap = android.graphics.Bitmap.createBitmap(maxSide, maxSide, android.graphics.Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    
    val scaleRatio = 0.7f
    val scaledWidth = (width * scaleRatio).toInt()
    val scaledHeight = (height * scaleRatio).toInt()
    val left = (maxSide - scaledWidth) / 2
    val top = (maxSide - scaledHeight) / 2
    // Other drawables are placed in the same centered 70% box through their bounds instead of a
    // destination rect.
    drawable.setBounds(left, top, left + scaledWidth, top + scaledHeight)
    drawable.draw(canvas)
    return bitmap
}
