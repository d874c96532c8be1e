/*
 * Reports selected wake-lock events by packing them into a WakeLockEvent and sending it as an
 * Intent extra to the component d_2.a. One shared instance is used, and reporting is gated by an
 * integer read once and cached in c. Reporting is on only when that value differs from d_2.b.
 */
package com.google.android.gms.common.stats;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.b.ae;
import com.google.android.gms.b.ai;

import java.util.List;

public class i
{
  private static String a = "WakeLockTracker";
  private static i b = new i();
  private static Integer c;

  public static i a()
  {
    return b;
  }

  private static boolean a(Context context)
  {
    // Only the first call reads the value; later calls reuse the cached result.
    if (c == null)
      c = b();
    return c.intValue() != d_2.b;
  }

  private static int b()
  {
    try
    {
      if (ae.a())
      {
        int value = c_2.b_2.a.c().intValue();
        return value;
      }
      // When ae.a() is false, or the read throws SecurityException, d_2.b is returned, which turns
      // reporting off.
      return d_2.b;
    }
    catch (SecurityException e)
    {
    }
    return d_2.b;
  }

  public void a(Context context, String key, int eventType, String name, String secondaryName, int type, List<String> names)
  {
    // Same as the full overload with a duration of 0.
    a(context, key, eventType, name, secondaryName, type, names, 0L);
  }

  public void a(Context context, String key, int eventType, String name, String secondaryName, int type, List<String> names, long duration)
  {
    if (!a(context))
      return;
    if (TextUtils.isEmpty(key))
    {
      Log.e(a, "missing wakeLock key. " + key);
      return;
    }
    long currentTimeMillis = System.currentTimeMillis();
    // Only these event types are reported
    if ((7 != eventType) && (8 != eventType) && (10 != eventType) && (11 != eventType))
      return;
    WakeLockEvent event = new WakeLockEvent(currentTimeMillis, eventType, name, type, names, key, SystemClock.elapsedRealtime(), ai.a(context), secondaryName, context.getPackageName(), ai.b(context), duration);
    try
    {
      // Failures to start the service are logged with Log.wtf, not thrown, so callers never see
      // reporting errors.
      context.startService(new Intent().setComponent(d_2.a).putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", event));
    }
    catch (Exception e)
    {
      Log.wtf(a, e);
    }
  }
}
