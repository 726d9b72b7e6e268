/*
 * Stands in for Play services' registry of pending completion sources (b).
 */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.tasks.TaskCompletionSource;

public class p_2 {
    public final Set<TaskCompletionSource> b = Collections.synchronizedSet(new HashSet<>());
}
