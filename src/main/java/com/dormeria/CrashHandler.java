/*
 * Turns an uncaught exception into a JSON crash report and hands it to CrashReportTask for
 * sending. The report combines the throwable's stack trace and cause, the app id and metadata
 * captured at construction, and live values from the Context and Build. It also adds device
 * figures that ProbeMonitor stored in the DeviceInfo singleton. Passing the crash to the previous
 * handler is left to the task after a send, or done here directly when building the report fails.
 */
package com.dormeria;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements UncaughtExceptionHandler
{	
	/**
	 * Handler that was installed before this one; when it is null the crash is not passed on
	 * anywhere.
	 */
	private UncaughtExceptionHandler defaultHandler;
	private Context context;
	private String appId = "";
	/**
	 * This is the same object ProbeMonitor keeps, so pairs added through addMetadata after
	 * installation still appear in later reports.
	 */
	private JSONObject metadata;

	
	public CrashHandler(UncaughtExceptionHandler defaultHandler, Context context, String appId, JSONObject metadata)
	{
	  this.defaultHandler = defaultHandler;
	  this.context = context;
	  this.appId = appId;
	  this.metadata = metadata;
	}
	
	private String buildReport(Throwable t) throws JSONException
	{
	 	StringWriter reportWriter = new StringWriter();
	 	PrintWriter printer = new PrintWriter(reportWriter);
		// The printed trace includes the nested "Caused by" sections and is captured as text
		// through a PrintWriter over a StringWriter.
		t.printStackTrace(printer);
		String stackTrace = reportWriter.toString();
				
		
		// This stays the string "null", not a JSON null, when the throwable has no cause.
		String causedBy = "null";
		if(t.getCause()!=null)
		{
			causedBy = t.getCause().toString();
		}
		
		
		JSONObject payload = new JSONObject();
		
		payload.put("lib_client", DeviceInfo.getInstance().getClientName());
		payload.put("lib_version", DeviceInfo.getInstance().getLibVersion());
		payload.put("apptoken", appId);
		payload.put("caused_by",causedBy);
        payload.put("error_location","");
        
        // This throws NullPointerException if packageInfo was never set, and the catch below then
        // sends the crash straight to the previous handler.
        payload.put("app_package", DeviceInfo.getInstance().getPackageInfo().packageName);
        payload.put("app_version", DeviceInfo.getInstance().getPackageInfo().versionCode);
        payload.put("app_name",DeviceInfo.getInstance().getPackageInfo().applicationInfo.name);
       
        payload.put("device_os_ver",Build.VERSION.SDK_INT);
        payload.put("device_manufacturer",Build.MANUFACTURER);
        payload.put("device_brand",Build.BRAND);
        payload.put("device_locale",context.getResources().getConfiguration().locale.getDisplayName());
        
        // Formatted as local time in the default locale's style, not in a fixed machine-readable
        // format.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String dateString = dateFormat.format(new Date()); 
        payload.put("system_dateString",dateString);
        
        payload.put("device_orientation",context.getResources().getConfiguration().orientation);
        payload.put("device_root_access",DeviceInfo.isRooted());
        payload.put("error_dmp",stackTrace);
        
        payload.put("device_density",DeviceInfo.getInstance().getDensity());
        payload.put("device_width",DeviceInfo.getInstance().getWidthPixels());
        payload.put("device_height", DeviceInfo.getInstance().getHeightPixels());
        payload.put("device_xdpi",DeviceInfo.getInstance().getXdpi());
        payload.put("device_ydpi",DeviceInfo.getInstance().getYdpi()); 
        payload.put("device_rotation",DeviceInfo.getInstance().getRotation());
        
        payload.put("device_total_memory",DeviceInfo.getInstance().getTotalMemory());
        payload.put("device_max_memory",DeviceInfo.getInstance().getMaxMemory());
        payload.put("device_is_low_memory",DeviceInfo.getInstance().isLowMemory());
        payload.put("device_free_memory",DeviceInfo.getInstance().getFreeMemory());
    
        payload.put("device_data", DeviceInfo.isNetworkConnected(context, "MOBILE"));
        payload.put("device_wifi", DeviceInfo.isNetworkConnected(context, "WIFI"));
        payload.put("device_gps", DeviceInfo.getGpsState(context));
        
        // Stored as a string holding the serialized metadata object, not as a nested JSON object.
        payload.put("metaData", metadata.toString());
        
	return payload.toString();	
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable t) {
	
		try
		{
			// If building the report throws, the stack trace is printed and the crash goes
			// straight to the previous handler.
			String report = buildReport(t);
			
			// With mode "1", a report whose host cannot be resolved is cached for a later flush;
			// only mode "2" skips caching.
			CrashReportTask crashTask = new CrashReportTask(report, thread, t, context, appId, defaultHandler, "1");
	        crashTask.execute();
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			if(defaultHandler!=null)
			{
				defaultHandler.uncaughtException(thread, t);
			}
		}
	}
	
}
