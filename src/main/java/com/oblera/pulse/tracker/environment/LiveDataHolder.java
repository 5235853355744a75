/*
 * Keeps four static LiveData streams that every PulseEnvironment shares, each wrapping setValue so
 * repeated equal values are dropped.
 */
package com.oblera.pulse.tracker.environment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

final class LiveDataHolder {

  static final LiveData<String> environmentIdLiveData = new DeduplicatingLiveData<>();
  static final LiveData<String> jweTokenLiveData = new DeduplicatingLiveData<>();
  static final LiveData<String> userIdLiveData = new DeduplicatingLiveData<>();
  static final LiveData<Boolean> doTrackingLiveData = new DeduplicatingLiveData<>();

  private LiveDataHolder() {

  }

  static class DeduplicatingLiveData<T> extends MutableLiveData<T> {

    /**
     * The private sentinel starts as the last value, so the first setValue call is forwarded;
     * later calls reach observers only when the value differs from the previous one.
     */
    private static final Object NOT_SET = new Object();
    private Object value = NOT_SET;

    @Override
    public void setValue(T newValue) {
      if (!ObjectUtils.equals(value, newValue)) {
        value = newValue;
        super.setValue(newValue);
      }
    }
  }
}
