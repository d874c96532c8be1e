/*
 * Starts crash reporting for an app id and gathers the data that reports need. Init stores the
 * context and id, fills DeviceInfo, installs CrashHandler as the default uncaught-exception
 * handler, and then flushes reports cached earlier. The handler captures the context, id and
 * metadata object at the moment it is built.
 */
package com.dormeria;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

public class ProbeMonitor {
	
	private static String appId = "";
	private static Context context;
	private static JSONObject metadata = new JSONObject();
	
	
	
	
	private static void installCrashHandler()
	{
				Thread.UncaughtExceptionHandler existingHandler = Thread.getDefaultUncaughtExceptionHandler();
				
			 // Installation is skipped when a CrashHandler is already the default, so calling init
			 // again neither chains a second handler nor changes the id the installed one uses.
			 if(!(existingHandler instanceof CrashHandler))
			 {	 
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(existingHandler,context,appId,metadata));
			 }
	}
	
	public static void init(Context context, String appId)
	{
		// Accepts only a non-null id of exactly eight characters; anything else logs an error and
		// does nothing.
		if(appId!=null && appId.length()==8)
		{
		 ProbeMonitor.appId = appId;
		 ProbeMonitor.context = context;
		
		 collectDeviceInfo();
		 
		 installCrashHandler();
		 
		 DispatchFlushTask flushTask = new DispatchFlushTask(context);
		 flushTask.execute();
		
		}
		else
		{
			Log.e("CrashBeacon", "invalid app id");
		}
	}
	
	public static void addMetadata(String key, String value)
	{
		try
		{
		  // Null values and null or empty keys are ignored; a repeated key replaces the earlier
		  // value.
		  if(key!=null && value!=null && !key.equalsIgnoreCase(""))
		  {
			metadata.put(key, value);
		  }
		}
		catch(Exception e)
		{
			
		}
	}
	
	private static void collectDeviceInfo()
	{
	 // Each step has its own try, so one failure keeps the other steps' values and leaves the
	 // failed ones at their defaults.
	 try
	 {
		PackageInfo info =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		DeviceInfo.getInstance().setPackageInfo(info);
	 }
	 catch(Exception ex)
	 {
		 ex.printStackTrace();
	 }
	 
	 try
	 {
		 DisplayMetrics metrics = new DisplayMetrics();
		 Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 display.getMetrics(metrics);
		 
		 DeviceInfo.getInstance().setDensity(metrics.density);
		 DeviceInfo.getInstance().setWidthPixels(metrics.widthPixels);
		 DeviceInfo.getInstance().setHeightPixels(metrics.heightPixels);
		 DeviceInfo.getInstance().setXdpi(metrics.xdpi);
		 DeviceInfo.getInstance().setYdpi(metrics.ydpi);
		 DeviceInfo.getInstance().setRotation(display.getRotation());
	 }
	 catch(Exception ex)
	 {
		
	 }
	 
	 try
	 {
		 ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		 ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		
		 DeviceInfo.getInstance().setAvailableMemory(mi.availMem);
		 DeviceInfo.getInstance().setThreshold(mi.threshold);
		 
		 // Total, max and free memory come from this process's Java runtime heap, while lowMemory
		 // comes from the system's memory report.
		 DeviceInfo.getInstance().setTotalMemory(Runtime.getRuntime().totalMemory());
		 DeviceInfo.getInstance().setLowMemory(mi.lowMemory);
		 DeviceInfo.getInstance().setMaxMemory(Runtime.getRuntime().maxMemory());
		 DeviceInfo.getInstance().setFreeMemory(Runtime.getRuntime().freeMemory());
	 }
	 catch(Exception ex)
	 {
		 
	 }
	 
	}

}
