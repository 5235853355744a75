/*
 * Checks how the factory resolves a requested class against its map of providers. It accepts an
 * exact key or a key whose class is assignable to the request, throws IllegalArgumentException
 * otherwise, and wraps failures thrown by providers.
 */
package com.velrotor.reader.base.di.factory

import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelFactoryTest {
    private val floating = FloatingAudioPlayerViewModel()
    /**
     * The map has one entry only, so any successful create must return this same instance.
     */
    private val factory = ViewModelFactory(mapOf(FloatingAudioPlayerViewModel::class.java to Provider { floating }))

    @Test fun createsTheExactClassOrTheFirstAssignableOne() {
        assertSame(floating, factory.create(FloatingAudioPlayerViewModel::class.java))
        // BaseViewModel is not a key; the request succeeds because FloatingAudioPlayerViewModel is
        // assignable to it.
        assertSame(floating, factory.create(BaseViewModel::class.java))
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAnUnknownClass() {
        // No key in the map is assignable to this class.
        factory.create(ConsentSharedViewModel::class.java)
    }

    @Test fun wrapsAProviderFailure() {
        val failure = IllegalStateException("no audio")
        // The provider throws, and the factory is expected to throw a RuntimeException whose cause
        // is that exact exception.
        val failing = ViewModelFactory(mapOf(FloatingAudioPlayerViewModel::class.java to Provider<FloatingAudioPlayerViewModel> { throw failure }))
        try {
            failing.create(FloatingAudioPlayerViewModel::class.java)
        } catch (e: RuntimeException) {
            assertSame(failure, e.cause)
            return
        }
        // Reached only when create returned normally, which fails the test.
        assertTrue("no exception", false)
    }
}
