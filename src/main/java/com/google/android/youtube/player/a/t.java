/*
 * Adapts com.google.android.youtube.player.d_2 onto the embedded player object held in b. Each
 * method forwards to one call on b and rethrows any RemoteException wrapped in r. Because none of
 * these methods declares the exception, callers must be ready for r at any call. Only b(boolean)
 * also touches the connection client a.
 */
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

public final class t
  implements com.google.android.youtube.player.d_2
{
  private d_2 a;
  private f_2 b;

  /**
   * Both collaborators are required: every method uses b, and b(boolean) also uses a.
   */
  public t(d_2 connectionClient, f_2 embeddedPlayer)
  {
    this.a = b_2.a(connectionClient, "connectionClient cannot be null");
    this.b = b_2.a(embeddedPlayer, "embeddedPlayer cannot be null");
  }

  public final View a()
  {
    try
    {
      // The object returned by b.s() goes through w.a and is cast to View, so a result that is not
      // a View fails with ClassCastException.
      View view = (View)w.a(this.b.s());
      return view;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void a(Configuration configuration)
  {
    try
    {
      this.b.a(configuration);
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  @Override
  public final void a(String videoId)
  {
    // Starts the video at position 0.
    a(videoId, 0);
  }

  public final void a(String videoId, int position)
  {
    try
    {
      this.b.b(videoId, position);
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  @Override
  public final void a(boolean enabled)
  {
    try
    {
      this.b.c(enabled);
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final boolean a(int keyCode, KeyEvent event)
  {
    try
    {
      // Returns whatever the remote player reports for this key event.
      boolean handled = this.b.a(keyCode, event);
      return handled;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final boolean a(Bundle bundle)
  {
    try
    {
      boolean restored = this.b.a(bundle);
      return restored;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void b()
  {
    try
    {
      this.b.m();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  /**
   * b.a and a.a receive the same flag in that order. If either throws, a.d() is skipped, because
   * the exception leaves the method before it.
   */
  public final void b(boolean enabled)
  {
    try
    {
      this.b.a(enabled);
      this.a.a(enabled);
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
    this.a.d();
  }

  public final boolean b(int keyCode, KeyEvent event)
  {
    try
    {
      boolean handled = this.b.b(keyCode, event);
      return handled;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void c()
  {
    try
    {
      this.b.n();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void c(boolean enabled)
  {
    try
    {
      this.b.e(enabled);
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void d()
  {
    try
    {
      this.b.o();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void e()
  {
    try
    {
      this.b.p();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void f()
  {
    try
    {
      this.b.q();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final void g()
  {
    try
    {
      this.b.l();
      return;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }

  public final Bundle h()
  {
    try
    {
      // The returned state comes straight from b.r() and can be handed back later to a(Bundle).
      Bundle state = this.b.r();
      return state;
    }
    catch (RemoteException e)
    {
      throw new r(e);
    }
  }
}
