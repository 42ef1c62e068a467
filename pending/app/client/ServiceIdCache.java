/*
 * Caches an integer result per slot key in a SparseIntArray, filling misses from the
 * GoogleApiAvailability object. resolveSlot returns 0 for callbacks that need no slot. Otherwise
 * it returns the cached value, or computes and stores a new one. clear empties the cache, so the
 * next lookups are recomputed.
 */
package app.client;

import android.content.Context;
import android.util.SparseIntArray;

import app.playservices.GoogleApiAvailability;
import app.service.ConnectionRequest;

public final class ServiceIdCache
{

  public ServiceIdCache(GoogleApiAvailability googleapiavailability)
  {
    slots = new SparseIntArray();
    Preconditions.checkNotNull(googleapiavailability);
    factory = googleapiavailability;
  }

  public final int resolveSlot(Context context, ConnectionRequest.ConnectionCallbacks connectioncallbacks)
  {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(connectioncallbacks);
    int i;
    int k;
    if (!connectioncallbacks.requiresSlot())
      i = 0;
    else
    if ((i = getSlot(context, k = connectioncallbacks.getSlotKey())) == -1)
    {
      // On a miss, the cache is scanned for any larger key already stored as 0; if one exists, the
      // result is 0 with no query. For example, with key 30 cached as 0, key 25 resolves to 0.
      // Otherwise the availability object is queried with this key.
      int j = 0;
      do
      {
        if (j >= slots.size())
        {
          j = -1;
          break;
        }
        int l = slots.keyAt(j);
        if (l > k && slots.get(l) == 0)
          break;
        j++;
      } while (true);
      if (j == -1)
        i = factory.isGooglePlayServicesAvailable(context, k);
      else
        i = 0;
      // The chosen value is stored under the key, so the next call for that key skips both the
      // scan and the query.
      slots.put(k, i);
    }
    return i;
  }

  public final int getSlot(Context context, int i)
  {
    // -1 signals a miss; a stored -1 looks the same and triggers a fresh lookup in resolveSlot.
    return slots.get(i, -1);
  }

  public final void clear()
  {
    slots.clear();
  }

  public GoogleApiAvailability factory;
  public final SparseIntArray slots;
}
