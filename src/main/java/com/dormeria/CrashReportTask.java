/*
 * Sends one crash report off the calling thread and then forwards the crash to the previous
 * uncaught-exception handler.
 */
package com.dormeria;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashReportTask extends AsyncTask<Void, Void, Void>
{
  String report = "";
  Thread thread = null;
  Throwable throwable = null;
  String appId = "";
  String eventMode = "";
  UncaughtExceptionHandler defaultHandler = null;
  
  Context context;
	public CrashReportTask(String report, Thread thread, Throwable throwable, Context context, String appId, UncaughtExceptionHandler defaultHandler, String eventMode)
	{
		this.report = report;
		this.thread = thread;
		this.throwable = throwable;
		this.appId = appId;
		this.eventMode = eventMode;
		this.defaultHandler = defaultHandler;
		this.context = context;
	}
	
	@Override
    protected Void doInBackground(Void... params)
    {
   	  // The send catches its own failures, so the previous handler is reached even when the report
   	  // could not be delivered.
   	  DispatchSender sender = new DispatchSender(context);
      sender.send(report, appId, eventMode);
      
      if(defaultHandler!=null)
      {
    	 defaultHandler.uncaughtException(thread, throwable);
      }
      
      return null;
    }
    
    @Override
    protected void onPostExecute(Void payload)
    {
      onReportSent(payload);
    }
    
    /**
     * Empty hook for subclasses, run on the main thread through onPostExecute; payload is always
     * null.
     */
    protected void onReportSent(Void payload)
    {
    }
}
