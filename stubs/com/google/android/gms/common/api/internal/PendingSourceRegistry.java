/*
 * Stands in for Play services' registry of pending task completion sources.
 */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingSourceRegistry {
    public final Set<TaskCompletionSource> sources = Collections.synchronizedSet(new HashSet<>());
}
