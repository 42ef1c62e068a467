/*
 * Manages one shared binding to a service for a ConnectionKey, owned by a ClientHandler, and
 * forwards its connect and disconnect callbacks to every registered ServiceConnection. bindService
 * sets state 3, asks the handler's connector to bind and, on success, posts a delayed message 1
 * carrying the key. onServiceConnected, onServiceDisconnected and unbind each remove that pending
 * message. state becomes 1 when connected and 2 when disconnected, unbound or failed. Both
 * callbacks update the binder, component name and state while holding the handler's lock.
 */
package app.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.util.UnsafeIntents;

public final class ServiceBindingConnection
  implements ServiceConnection, ResultMarker
{

  /**
   * Null until a connect or disconnect callback stores a component.
   */
  public final ComponentName getComponentName()
  {
    return componentName;
  }

  public final void unbind(String s)
  {
    // The pending message for this key is cancelled first, so it cannot fire after the binding is
    // dropped. Only after the connector's unbind returns is the connection marked unbound with
    // state 2.
    ClientHandler.getHandler(connectionManager).removeMessages(1, key);
    ClientHandler clienthandler = connectionManager;
    ClientHandler.getConnector(clienthandler).unbind(ClientHandler.getContext(clienthandler), this);
    bound = false;
    state = 2;
  }

  public final boolean isBound()
  {
    return bound;
  }

  public final boolean containsConnection(ServiceConnection serviceconnection)
  {
    return connections.containsKey(serviceconnection);
  }

  /**
   * The map key is the caller's connection and the value is the connection that receives
   * callbacks. Adding the same key again replaces the earlier value.
   */
  public final void addConnection(ServiceConnection serviceconnection, ServiceConnection serviceconnection1, String s)
  {
    connections.put(serviceconnection, serviceconnection1);
  }

  public final int getState()
  {
    return state;
  }

  public final IBinder getBinder()
  {
    return binder;
  }

  @Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
    synchronized (ClientHandler.getLock(connectionManager))
    {
      // The connection has arrived, so the delayed message 1 that bindService posted for this key
      // is withdrawn.
      ClientHandler.getHandler(connectionManager).removeMessages(1, key);
      binder = ibinder;
      componentName = componentname;
      // Each registered connection receives the same component and binder. state turns to 1 only
      // after all of them have been notified.
      for (ServiceConnection serviceconnection : (Collection<ServiceConnection>) connections.values())
        serviceconnection.onServiceConnected(componentname, ibinder);
      state = 1;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
    synchronized (ClientHandler.getLock(connectionManager))
    {
      ClientHandler.getHandler(connectionManager).removeMessages(1, key);
      // The binder is cleared before the listeners are told, so getBinder returns null during
      // their callbacks; state ends at 2.
      binder = null;
      componentName = componentname;
      for (ServiceConnection serviceconnection : (Collection<ServiceConnection>) connections.values())
        serviceconnection.onServiceDisconnected(componentname);
      state = 2;
    }
  }

  public final void removeConnection(ServiceConnection serviceconnection, String s)
  {
    connections.remove(serviceconnection);
  }

  public final void bindService(String s, Executor executor)
  {
    // State 3 marks a bind in progress until a callback or a failed bind changes it.
    state = 3;
    // The current VM policy is saved so the finally block restores it whether binding succeeds,
    // fails or throws.
    android.os.StrictMode.VmPolicy vmpolicy = StrictMode.getVmPolicy();
    // When UnsafeIntents reports enabled, the policy is loosened to permit unsafe intent launches,
    // but only for the duration of the bind call.
    if (UnsafeIntents.isEnabled())
      android.os.StrictMode.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder(vmpolicy)).permitUnsafeIntentLaunch().build());
    try {
      ClientHandler clienthandler = connectionManager;
      bound = ClientHandler.getConnector(clienthandler).bind(ClientHandler.getContext(clienthandler), s, key.getIntent(ClientHandler.getContext(connectionManager)), this, key.getFlags(), executor);
      // On success, message 1 with the key as its object is posted after getRetryDelay. The
      // callbacks and unbind cancel it by that same what and key.
      if(bound)
      {
    	  android.os.Message msg = ClientHandler.getHandler(connectionManager).obtainMessage(1, key);
          Handler handler = ClientHandler.getHandler(connectionManager);
          long l = ClientHandler.getRetryDelay(connectionManager);
          handler.sendMessageDelayed(msg, l);
      }
      else
      {
          // On failure the state returns to 2 and the connector is still asked to unbind, with any
          // IllegalArgumentException swallowed. The early return still runs the finally block.
          state = 2;
          try
          {
              ClientHandler clienthandler1 = connectionManager;
              ClientHandler.getConnector(clienthandler1).unbind(ClientHandler.getContext(clienthandler1), this);
              return;
          }
          catch(IllegalArgumentException illegalargumentexception) { }
      }
    }
    finally 
    {
    	StrictMode.setVmPolicy(vmpolicy);
    }
    return;
  }

  public final boolean hasNoConnections()
  {
    return connections.isEmpty();
  }

  public final Map connections;
  public final ClientHandler connectionManager;
  public final ConnectionKey key;
  public boolean bound;
  public ComponentName componentName;
  /**
   * Set in this class to 3 while binding, 1 when connected and 2 when disconnected or unbound.
   */
  public int state;
  public IBinder binder;

  public ServiceBindingConnection(ClientHandler clienthandler, ConnectionKey connectionkey)
  {
    connections = new HashMap();
    connectionManager = clienthandler;
    key = connectionkey;
    // Starts in state 2 with no binder and bound false.
    state = 2;
  }
}
