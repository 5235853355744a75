package com.oblera.pulse.tracker.internal.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A listener list that any thread may change while another iterates it.
 */
@SuppressWarnings("serial")
public class SafeList<T> extends CopyOnWriteArrayList<T> {
}
