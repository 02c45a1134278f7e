/*
 * Sends one encrypted form POST per call and turns the server's decrypted JSON reply into activity
 * and login-day time windows passed to IAPJni. httpSubmit checks the network and hex-encodes the
 * encrypted payload as a single form field. On a 200 reply it strips newlines, decrypts the body
 * and hands it to parseResult together with the caller's actType. The request blocks until the
 * reply arrives; HttpThread calls it from its run method.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.wz.senddata.cj.MCrypt;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {
    private static final String url = "http://events.example:13777/event_tf.php";
    /**
     * One cipher instance per HttpSend, used both to encrypt the outgoing payload and to decrypt
     * the reply.
     */
    private MCrypt mcrypt = new  MCrypt();    
	
	public HttpSend()
    {
		
    }

	    public void httpSubmit(String actType,String str) {
	        // With no network nothing is sent; the native side is told through networkError
	        // instead.
	        if (!IAPUtil.isNetworkAvailable()) {
	    		IAPJni.networkError();
	    	} else {
	           
	            HttpPost httpRequest = new HttpPost(url);
	            // A new client is made per call, and the finally block shuts its connection
	            // manager down so each request releases its connections.
	            DefaultHttpClient client = new DefaultHttpClient();
	            
	            httpRequest.addHeader("charset","UTF-8");	        
	
	            
	            
	            try {			            	           
	            	Log.e("httpSubmit-Request:",str);	             
	            	
					// The plain JSON string is encrypted and hex-encoded, then sent as the only
					// form field, data.
					String postStr = MCrypt.bytesToHex(mcrypt.encrypt(str)); //处理参数
	                List<NameValuePair> params = new ArrayList<NameValuePair>();

	                params.add(new BasicNameValuePair("data", postStr));
	                HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
	                httpRequest.setEntity(httpentity);
	                
	                HttpResponse httpResponse = client
	                        .execute(httpRequest);
	                Log.e("getStatusCode",String.valueOf(httpResponse
	                        .getStatusLine().getStatusCode()));
	                if (httpResponse.getStatusLine().getStatusCode() == 200) {
	                    // Newlines are removed from the body before it is decrypted.
	                    String strResult = EntityUtils.toString(httpResponse
	                            .getEntity()).replaceAll("\n", "");
	                	Log.e("httpSubmit-result",strResult);
	                    
		            	// An empty 200 body is ignored, so the native side gets neither a time
		            	// update nor an error.
		            	if (!"".equals(strResult)) {
		            		String trueResult = new String(mcrypt.decrypt(strResult));
		            		parseResult(actType,trueResult);
		            		Log.e("httpSubmit-trueResult",trueResult);             
		                
		            	}
						
	                } else {    	
	                	
	                	// Any non-200 status is reported as a network error, the same as having no
	                	// connection.
	                	IAPJni.networkError();
	                }
	            } catch (Exception e) {
	                // Connection, encryption and decryption failures are only logged; no error
	                // reaches the native side.
	                Log.e("Exception",e.toString());
	                
	            } finally {
	                client.getConnectionManager().shutdown();
	            }
	                       
	        }

	    }

	    public void parseResult(String actType,String result){

	        try {
	            // The reply must be a non-empty JSON array; only its first object is read, and a
	            // missing codeID, time1 or time2 makes the parse throw and just be logged.
	            if (result==""||result.length()<=0) return;
	            JSONArray arr = new JSONArray(result);
	            if (arr.length() <= 0) return;//没有请求到数据

	            JSONObject obj = arr.getJSONObject(0);
	            String codeId = obj.getString("codeID");
	            int beginTime = obj.getInt("time1");
	            int endTime = obj.getInt("time2");
	            Log.e("parseResult-codeId",codeId);
	            // codeID 2 sets a single window with flag 2, chosen by actType: "1" sets the
	            // activity time, "2" the login-day time, and other values set nothing. Any other
	            // codeID sets both windows with flag 1. A non-numeric codeID or actType throws
	            // NumberFormatException, which is caught below.
	            if (Integer.valueOf(codeId) == 2){
	            	if(Integer.valueOf(actType) == 1){
	            		Log.e("beginTime1",String.valueOf(beginTime));
		            	IAPJni.setActivityTime(2, beginTime, endTime);
	            	}else if (Integer.valueOf(actType) == 2){
	            		Log.e("beginTime2",String.valueOf(beginTime));
		            	IAPJni.setLoginDayTime(2, beginTime, endTime);
	            	}	            	
	            }
	            else {
	            	IAPJni.setActivityTime(1, beginTime, endTime);
	            	IAPJni.setLoginDayTime(1, beginTime, endTime);
	            	Log.e("关闭","endTime");
	            }


	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	    }
}
