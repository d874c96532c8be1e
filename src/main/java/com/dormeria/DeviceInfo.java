/*
 * Holds device and app figures in one lazily created shared instance that ProbeMonitor fills at
 * start-up and CrashHandler reads when it builds a report. Static probes read permission, network,
 * GPS and file state at the moment they are called. Fields keep their zero or null defaults until
 * a setter runs, so a report made after a failed collection step shows zeros.
 */
package com.dormeria;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class DeviceInfo
{
  /**
   * The client name and library version are fixed and go into every report unchanged.
   */
  private final String clientName = "CrashBeacon";
  private static DeviceInfo instance = null;
  private final String libVersion = "7.0";
  private float density = 0;
  private float xdpi =0;
  private float ydpi = 0;
  private int pixelCount = 0;
  private int heightPixels = 0;
  private int widthPixels = 0;
  private int rotation = 0;
  /**
   * Null until ProbeMonitor sets it; getGpsState and isNetworkConnected read its package name and
   * throw NullPointerException while it is null.
   */
  private PackageInfo packageInfo;
  private long availableMemory = 0;
  private long threshold = 0;
  private long freeMemory = 0;
  private long maxMemory = 0;
  private long totalMemory = 0;
  private boolean lowMemory = false;
  
  private DeviceInfo()
  {
  }
  
  /**
   * Returns a three-way code: -1 when the app lacks fine-location permission, otherwise 1 if the
   * GPS provider is enabled and 0 if it is not.
   */
  public static int getGpsState(Context context)
  {
	  int gpsPermission = context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", DeviceInfo.getInstance().getPackageInfo().packageName);
	 
	  if(gpsPermission == PackageManager.PERMISSION_GRANTED)
	  {
		LocationManager manager = (LocationManager)context.getSystemService(  android.content.Context.LOCATION_SERVICE );
		if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
		    return 1;
		} else {
			return 0;
		}
	  }
	  else
	  {
		return -1; 
	  }
  }
  
  /**
   * Returns 1 if any network whose type name matches type, ignoring case, is connected, and 0
   * otherwise. Without the network-state permission it also returns 0, the same as not connected,
   * so callers cannot tell the two cases apart.
   */
  public static int isNetworkConnected(Context context, String type)
  { 
    int isConnected = 0;
    int permission = context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", DeviceInfo.getInstance().getPackageInfo().packageName);
    
    if(permission == PackageManager.PERMISSION_GRANTED)
    {    
    	 ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
    	 NetworkInfo[] netInfo = cm.getAllNetworkInfo();  
      
    	 int count = netInfo.length;  
      
    	 // Scanning continues after a match; the result can only go from 0 to 1, so the order of
    	 // the networks does not matter.
    	 for(int index = 0; index < count; ++index)  
    	 {  
    		 NetworkInfo ni = netInfo[index];  
    		 if(ni.getTypeName().equalsIgnoreCase(type) && ni.isConnected())  
    		 {  
    			 isConnected = 1;  
    		 }  
    	 }  
    }
       	return isConnected;	  
   }
  
	/**
	 * Checks a fixed list of directories for a file named filename and stops at the first hit.
	 * Only existence is tested, not whether the file can run; for example, a file at
	 * /system/xbin/su counts.
	 */
	private static boolean hasSuBinary(String filename) {
		String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", 
		                         "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", 
		                         "/data/local/"}; 
		             for (String where : places) { 
		                 if (new File(where + filename).exists()) { 
		                     return true; 
		                 } 
		             } 
		         return false; 
		     } 
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static DeviceInfo getInstance() {
    if (instance == null) {
        instance = new DeviceInfo();
    }

    return instance;
}
	
	public PackageInfo getPackageInfo() {
    return packageInfo;
}
	
	public void setPackageInfo(PackageInfo packageInfo) {
    this.packageInfo = packageInfo;
}

    public static boolean isRooted(){
    return hasSuBinary("su");
}
	
	public String getClientName() {
    return clientName;
}
	
	public String getLibVersion() {
    return libVersion;
}
	
	public float getDensity() {
    return density;
}
	
	public void setDensity(float density) {
    this.density = density;
}
	
	
	public float getXdpi() {
	    return xdpi;
	}
		
	public void setXdpi(float xdpi) {
	    this.xdpi = xdpi;
	}

	public float getYdpi() {
	    return ydpi;
	}
		
	public void setYdpi(float ydpi) {
	    this.ydpi = ydpi;
	}
		
	public int getHeightPixels() {
	    return heightPixels;
	}
		
	public void setHeightPixels(int heightPixels) {
	    this.heightPixels = heightPixels;
	}
	
	public int getWidthPixels() {
	    return widthPixels;
	}
		
	public void setWidthPixels(int widthPixels) {
	    this.widthPixels = widthPixels;
	}
	
	public int getRotation() {
	    return rotation;
	}
		
	public void setRotation(int rotation) {
	    this.rotation = rotation;
	}
	
	public long getTotalMemory()
	{
      return totalMemory;
	}
	
	public void setTotalMemory(long totalMemory)
	{
	  this.totalMemory = totalMemory;
	}
	
	public boolean isLowMemory()
	{
	  return lowMemory;
	}
	
	public void setLowMemory(boolean lowMemory)
	{
		this.lowMemory = lowMemory;
	}
	
	public long getMaxMemory()
	{
	 return maxMemory;	
	}
	
	public void setMaxMemory(long maxMemory)
	{
	  this.maxMemory = maxMemory;	
	}
	
	public long getFreeMemory()
	{
	 return freeMemory;	
	}
	
	public void setFreeMemory(long freeMemory)
	{
	  this.freeMemory = freeMemory;	
	}
	
	public void setAvailableMemory(long availableMemory)
	{
		this.availableMemory = availableMemory;
	}
	
	public void setThreshold(long threshold)
	{
		this.threshold = threshold;
	}
  
}
