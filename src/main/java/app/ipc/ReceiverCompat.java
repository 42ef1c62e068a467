/*
 * Registers a broadcast receiver, choosing the overload that takes a flags argument on Tiramisu or
 * later.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat extends ContextCompat {
    public static Intent registerReceiverCompat(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        if (ApiLevel.isTiramisuOrLater()) {
            // The inner check repeats the outer one, so inside this branch the flags argument is
            // always 2.
            return context.registerReceiver(broadcastReceiver, intentFilter, (ApiLevel.isTiramisuOrLater() != true) ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
