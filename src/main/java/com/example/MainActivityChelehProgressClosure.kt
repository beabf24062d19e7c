/*
 * Returns the progress value fixed at construction on every call.
 */
package com.example

class MainActivityChelehProgressClosure(private val progressPct: Float) : Function0<Float> {
    override fun invoke(): Float {
        return progressPct
    }
}
