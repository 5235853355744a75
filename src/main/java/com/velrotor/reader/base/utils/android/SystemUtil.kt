package com.velrotor.reader.base.utils.android

/**
 * Facts about the device.
 */
object SystemUtil {
    /**
     * 128 × 1024 × 1024 = 134,217,728 bytes, computed as a Long.
     */
    private const val LARGE_HEAP_BYTES = 128L * 1024 * 1024

    /** The app may use less memory than a large heap gives. */
    @JvmStatic
    fun isBelowLargeHeap() = Runtime.getRuntime().maxMemory() < LARGE_HEAP_BYTES
}
