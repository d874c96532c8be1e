/*
 * Replays crash reports that were cached in shared preferences because the server host could not
 * be resolved. It posts them one by one on a background thread and then empties the cache.
 */
package com.dormeria;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DispatchFlushTask extends AsyncTask<Void, Void, Void>
{
	private Context context;
	
	public DispatchFlushTask(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try
		{
			String currentRequestCache = context.getSharedPreferences("MOBIPROBE_DISPATCH_CACHE", Context.MODE_PRIVATE).getString("DSPT_CACHE", "");
			
			if(currentRequestCache!=null && !currentRequestCache.equalsIgnoreCase(""))
			{
			  // Each piece is one form-encoded JSON body that DispatchSender saved after an
			  // unknown-host failure.
			  String[] currentCache = currentRequestCache.split("----------");
			  String inputData = "";
			  // One request object is reused; each pass replaces its body before executing it.
			  HttpPost postRequest = new HttpPost("https://api.crashbeacon.example/dispatch.php");
			  HttpClient client = new DefaultHttpClient();
			  char c;
			  StringEntity input;
			  HttpResponse response;
			
			 for(String request:currentCache)
			 {        
				 // Restores the form field name that DispatchSender removed when caching. Split
				 // drops the trailing empty piece after the last separator, so
				 // "A----------B----------" yields just A and B.
				 inputData = "request="+request;
					  
					 input = new StringEntity(inputData); 
				     postRequest.setEntity(input);   
				     postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
				     response = client.execute(postRequest);
					 
				     c = EntityUtils.toString(response.getEntity()).charAt(0);
			 }
			
			// Reached only if every post completed; an exception in any post skips this clear and
			// leaves all entries in the cache, including ones already sent.
			context.getSharedPreferences("MOBIPROBE_DISPATCH_CACHE", Context.MODE_PRIVATE).edit().putString("DSPT_CACHE", "").commit();
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

}
