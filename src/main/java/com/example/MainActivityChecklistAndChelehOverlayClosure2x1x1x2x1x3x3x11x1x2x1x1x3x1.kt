package com.example

/**
 * Returns the progress value captured at construction, so later changes to it are not seen.
 */
class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x3x11x1x2x1x1x3x1(private val progressPct: Float) : Function0<Float> {
    override fun invoke(): Float {
        return progressPct
    }
}
