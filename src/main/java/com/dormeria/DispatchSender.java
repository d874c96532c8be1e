package com.dormeria;

import android.content.Context;

import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DispatchSender {
	private Context context;
	public DispatchSender(Context context)
	{
	 this.context = context;
	}
	
	public void send(String log, String appId, String eventMode)
	{
	   String inputData = ""; 
	   
	   try
	   {
		   HttpClient client = new DefaultHttpClient();
	       HttpPost postRequest = new HttpPost("https://api.crashbeacon.example/dispatch.php");
	       
	       
	        // The log is inserted as raw JSON without quotes, so it must already be a serialized
	        // JSON value. appId and eventMode are placed inside quotes as given. The JSON is
	        // form-encoded, as the content type says, so "+", "&" and "%" in it arrive unchanged.
	        inputData = "request="+URLEncoder.encode("{\"method\":\"sendDispatch\",\"appid\":\""+appId+"\",\"eventmode\":\""+eventMode+"\",\"log\":"+log+"}", "UTF-8");
	       
	       StringEntity input = new StringEntity(inputData); 
	       postRequest.setEntity(input);   
	       postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
	       HttpResponse response = client.execute(postRequest);
	 	   
	       char c = EntityUtils.toString(response.getEntity()).charAt(0);
	   }
	   catch(UnknownHostException unknownHost)
	   {
		// no internet connection: keep the request for a later flush, except for mode "2"
		   try
		   {
			   if(!eventMode.equalsIgnoreCase("2"))
			   {
		         // What follows the first "=" is the form-encoded JSON. The flush task adds the
		         // "request=" prefix back.
		         String newData = inputData.split("=", 2)[1];
			
		       String currentRequestCache = context.getSharedPreferences("MOBIPROBE_DISPATCH_CACHE", Context.MODE_PRIVATE).getString("DSPT_CACHE", "");
			
			 // The flush task splits saved entries on this ten-dash separator, so the data itself
			 // must not contain one.
			 String requestCache = currentRequestCache + newData+ "----------";
			 
			   context.getSharedPreferences("MOBIPROBE_DISPATCH_CACHE", Context.MODE_PRIVATE).edit().putString("DSPT_CACHE", requestCache).commit();
			   }
	      }
		   catch(Exception ex)
		   {
			 ex.printStackTrace();
		   }
	   }
	   catch (Exception e) {
			e.printStackTrace();
		}
	}
		

}
