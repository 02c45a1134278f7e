/*
 * Static HTTP helpers on Apache HttpClient. Each request method builds a fresh DefaultHttpClient
 * with fixed timeouts, UTF-8 charset and a device-derived User-Agent. It then builds a GET or POST
 * carrying explicit Host, Keep-Alive and User-Agent headers and executes it. http_get,
 * http_get_download, http_post, getNetFileSize and getNetBitmap share one retry loop: up to
 * RETRY_TIME attempts, a one-second pause between them, status 200 as the only success, and
 * failures wrapped in AppException. Every attempt aborts its request and shuts down its own
 * client's connection manager in a finally block, so the only state kept across calls is the
 * cached User-Agent string.
 */
package com.PRILEVO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {
	
	
	/**
	 * Total attempts per request, the first one included, so 2 means one retry. The catch blocks
	 * rethrow once the counter reaches RETRY_TIME - 1, which is 1, so the second failure ends the
	 * call.
	 */
	private static final int RETRY_TIME = 2;
    /**
     * Read and connect timeouts in milliseconds (10 s each), applied to every client built by
     * getHttpClient.
     */
    private static final int TIMEOUT_SOCKET = 10000;
    private static final int TIMEOUT_CONNECTION = 10000;
    
    //用于设置User-Agent属性的静态变量
    private static String appUserAgent;
    
	/**
	 * 取得App UA标识
	 * @return
	 */
	public static String getUserAgent(){
    		// The string is built on the first call and reused afterwards. For a device model M
    		// running release R the result is "android_M/R/Android".
    		if(appUserAgent==null || appUserAgent==""){
    			StringBuilder ua = new StringBuilder("android_");
    			ua.append(Build.MODEL);
    			ua.append("/"+Build.VERSION.RELEASE);
    			ua.append("/Android");
    			appUserAgent = ua.toString();
    		}
        return appUserAgent;
	}
	
	
	/**
	 * 创建HttpClient对象
	 * @return
	 */
	public static DefaultHttpClient getHttpClient(){        
        // Each call returns a new client with its own parameters and connection manager. The
        // request methods shut it down in their finally blocks after every attempt, so a client is
        // never reused across retries.
        HttpParams httpParams = new BasicHttpParams();
        
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET); 
        // 8192-byte socket buffer; redirects are followed automatically, so a 3xx response
        // normally ends as the status of the final target.
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);//设置客户端是否应该在所有的操作重定向。
        
        //设置userAgent
        String userAgent = getUserAgent();
        HttpProtocolParams.setUserAgent(httpParams, userAgent);
        
        
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        
        // Sets the content charset a second time by its raw parameter name, after
        // setContentCharset above, together with the cookie policy.
        httpClient.getParams().setParameter("http.protocol.content-charset","UTF-8");//设置编码
    		httpClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");//设置短时cookie的存储
    		
    		return httpClient;
        
	}
    
    
	
	/**
	 * 创建请求对象
	 * @param url
	 * @param userAgent
	 * @return
	 * @throws MalformedURLException
	 */
	public static HttpGet getHttpGet(String url, String userAgent) throws MalformedURLException{
		
		// The URL is parsed only to derive the Host header. A malformed string throws
		// MalformedURLException here, before any request object exists.
		URL localURL = new URL(url);           
        HttpGet httpGet = new HttpGet(url);      

        httpGet.addHeader("Host", new StringBuilder(localURL.getHost()).append(":").append(localURL.getPort() == -1 ? localURL.getDefaultPort() : localURL.getPort()).toString());
        httpGet.addHeader("Connection", "Keep-Alive");
        httpGet.addHeader("User-Agent", userAgent);
        
        // The cookie policy is also set on the request itself, not only on the client.
        httpGet.getParams().setParameter("http.protocol.cookie-policy", "compatibility");//设置短时cookie的存储
        
        
        return httpGet;
        
	}
	
	/**
	 * 创建请求对象
	 * @param url
	 * @param userAgent
	 * @return
	 * @throws MalformedURLException
	 */
	public static HttpPost getHttpPost(String url, String userAgent) throws MalformedURLException{
		
		// Same header construction as getHttpGet, for a POST; the body is attached later by the
		// caller.
		URL localURL = new URL(url);           
        HttpPost httpPost = new HttpPost(url);              

        httpPost.addHeader("Host", new StringBuilder(localURL.getHost()).append(":").append(localURL.getPort() == -1 ? localURL.getDefaultPort() : localURL.getPort()).toString());
        httpPost.addHeader("Connection", "Keep-Alive");
        httpPost.addHeader("User-Agent", userAgent);
        
        httpPost.getParams().setParameter("http.protocol.cookie-policy", "compatibility");//设置短时cookie的存储
        
        return httpPost;
        
	}



    
    private static String _MakeURL(String p_url, Map<String, Object> params) {  
        if (params != null) {
        	StringBuilder url = new StringBuilder(p_url);  
        	if (url.indexOf("?") < 0){
        		url.append('?');
        	}
        	for (String name : params.keySet()) {
        		url.append('&');  
                url.append(name);  
                url.append('=');  
                //不做URLEncoder处理  
                url.append(String.valueOf(params.get(name)));  
            }  
        	return url.toString().replace("?&", "?");  
        }

        return p_url;
    }  
	
    /**
     * get请求URL
     * @param p_url
     * @param params
     * @throws AppException 
     */
    public static String http_get(String p_url, Map<String, Object> params) throws AppException {
    		// The URL is built once, before the loop, so every retry requests the same address.
    		String url = _MakeURL(p_url, params);
    		
    		int time = 0;
        String responseBody = null;
        HttpGet httpGet = null;
        DefaultHttpClient httpClient = null;
        String userAgent = getUserAgent();
        // A do-while loop always makes at least one attempt. A 200 response breaks out with the
        // body; any other status throws AppException.http with that code.
        do {            
            try {          	
            		httpClient = ApiClient.getHttpClient();
                httpGet = ApiClient.getHttpGet(url, userAgent);
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                if(statusCode == HttpStatus.SC_OK){
                    HttpEntity entity = response.getEntity();
                    // Reads the whole response body into a String, using the charset the entity
                    // declares.
                    responseBody = EntityUtils.toString(entity);                        
                    break;
                }else{
                	throw AppException.http(statusCode);
                }              
                
            } catch (IOException e) {
            		// On the last attempt the IOException is rethrown as a network AppException.
            		// On earlier attempts the loop sleeps one second and tries again with a new
            		// client.
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.network(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
                
            } catch (Exception e) {
            		// Errors other than IOException follow the same rule but are wrapped with
            		// AppException.http.
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.http(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
            }finally{
                // 释放连接
            		if(httpGet != null) httpGet.abort();
            		// Shuts down this attempt's client; the next attempt builds a fresh one.
            		httpClient.getConnectionManager().shutdown();
            }
            // The counter advances after the finally block, so it counts completed attempts.
            time++;
        }while(time < RETRY_TIME);
        
        // On success this holds the full body. Every failure on the final attempt throws instead
        // of reaching this line.
        return responseBody;
        
    }
    
    /**
     * get请求URL
     * @param p_url
     * @throws AppException 
     */
    public static void http_get_download(Context context, String p_url, int downloadSize, Map<String, Object> params) throws AppException {
    		// Same request and retry flow as http_get, but the body is read and discarded 2 KB at
    		// a time rather than returned.
    		String url = _MakeURL(p_url, params);
    		int time = 0;
        HttpGet httpGet = null;
        DefaultHttpClient httpClient = null;
        String userAgent = getUserAgent();
        do {            
            try {         	
            		httpClient = ApiClient.getHttpClient();
                httpGet = ApiClient.getHttpGet(url, userAgent);
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                if(statusCode == HttpStatus.SC_OK){
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = entity.getContent();
                    if(inputStream != null){
                    	//读取服务器返回流
                        byte[] buffer = new byte[2*1024];
                        int hasRead = 0;
                        int currentSize = 0;
                        // read returns -1 at end of stream, which ends the loop when downloadSize
                        // does not stop it first.
                        while ((hasRead=inputStream.read(buffer)) != -1) {
                        		currentSize += hasRead;
                        		// When downloadSize is positive, reading stops once more than that
                        		// many bytes have arrived; zero or a negative value reads to the
                        		// end. For downloadSize 3000, the first 2048-byte read is not over
                        		// the limit, and the second brings the total to 4096, which
                        		// breaks.
                        		if(downloadSize > 0 && downloadSize < currentSize){
                        			break;
                        		}
                        }
                    }                 
                    // This break leaves the retry loop after a 200 response, whether or not the
                    // stream was null.
                    break;
                }else{
                	throw AppException.http(statusCode);
                }              
                
            } catch (IOException e) {
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.network(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
                
            } catch (Exception e) {
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.http(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
            }finally{
                // 释放连接
            		if(httpGet != null) httpGet.abort();
            		httpClient.getConnectionManager().shutdown();
            }
            time++;
        }while(time < RETRY_TIME);
        
    }
    
    
    /**
     * post请求URL
     * @param url
     * @param params
     * @param files
     * @throws AppException 
     */
    public static String http_post(String url, Map<String, Object> params, Map<String, File> files) throws AppException {    	
        // Parameters are converted to name/value pairs once, before the loop, so every retry posts
        // the same form.
        String responseBody = null;
        int time = 0;
        HttpPost httpPost = null;
        DefaultHttpClient httpClient = null;
        String userAgent = getUserAgent();
        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        if(params != null){
        	for(String name : params.keySet()){
        		try {
					// String.valueOf turns a null map value into the text "null".
					nvps.add(new BasicNameValuePair(name, String.valueOf(params.get(name))));
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
        }
        do{
            try {
                     
                httpClient = ApiClient.getHttpClient();
                httpPost = ApiClient.getHttpPost(url, userAgent);
                
                // A new UTF-8 form-encoded entity is built on each attempt and attached to that
                // attempt's new request.
                httpPost.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                if(statusCode == HttpStatus.SC_OK){
                    HttpEntity entity = response.getEntity();
                    responseBody = EntityUtils.toString(entity);
                    break;
                }else{
                	throw AppException.http(statusCode);
                }                      
            } catch (IOException e) {
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.network(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
            } catch (Exception e) {
            		if(time >= RETRY_TIME - 1) {
            			e.printStackTrace();
            			throw AppException.http(e);
            		}
                //sleep 1秒
                try {Thread.sleep(1000);} catch (InterruptedException e1) {}
            }  finally{
            		//释放连接
            		if(httpPost != null) httpPost.abort();
            		httpClient.getConnectionManager().shutdown();
            }
            time++;
        }while(time < RETRY_TIME);
        
        return responseBody;
    }
    
    /**
     * 
     * @Title: getNetFileSize
     * @Description: 获取网络文件大小
     * @param p_url
     */
    public static long getNetFileSize(String p_url) throws AppException {
    		
    		// Uses a while loop with the same retry rules as the other request methods, sending a
    		// GET and reading only the response's declared length.
    		HttpClient httpClient = null;
    		HttpGet httpGet = null;
    		int time = 0;
        long file_size = 0;
        
        while(time < RETRY_TIME){
        	try {
    				httpClient = getHttpClient();
    				httpGet = getHttpGet(p_url, null);
    				HttpResponse resp = httpClient.execute(httpGet);

                //只接收200状态码  
    				HttpEntity entity = resp.getEntity(); 
    				
                int statusCode = resp.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK){                                
                    // getContentLength returns -1 when the server sends no length, so the result
                    // can be -1. It stays 0 only if the loop exits without a 200 response.
                    file_size = entity.getContentLength();
                    break;
                }else{
                	throw AppException.http(statusCode);
                }
    		} catch (IOException e) {
    			if(time >= RETRY_TIME - 1) {
        			e.printStackTrace();
        			throw AppException.network(e);
        		}
            //sleep 1秒
            try {Thread.sleep(1000);} catch (InterruptedException e1) {}
        } catch (Exception e) {
        		if(time >= RETRY_TIME - 1) {
        			e.printStackTrace();
        			throw AppException.http(e);
        		}
            //sleep 1秒
            try {Thread.sleep(1000);} catch (InterruptedException e1) {}
        } finally{
            // 释放连接
        		if(httpGet != null) httpGet.abort();
        		httpClient.getConnectionManager().shutdown();
        }
    		time++;
        }
        
        // Returns the declared length from the first 200 response.
        return file_size;
    }
    
    /**
     * 
     * @Title: getNetBitmap
     * @Description: 获取网络图片
     * @param p_url
     */
    public static Bitmap getNetBitmap(String p_url) throws AppException {
    		HttpClient httpClient = null;
    		HttpGet httpGet = null;
    		int time = 0;
    		Bitmap bitmap = null;
        
        // Same retry loop as getNetFileSize; on status 200 the body is decoded straight into a
        // Bitmap.
        while(time < RETRY_TIME){
        	try {
    				httpClient = getHttpClient();
    				httpGet = getHttpGet(p_url, null);
    				HttpResponse resp = httpClient.execute(httpGet);

                //只接收200状态码  
    				HttpEntity entity = resp.getEntity(); 
    				
                int statusCode = resp.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK){                                
                		InputStream inStream = entity.getContent();
                		 // decodeStream returns null when the bytes cannot be decoded. That null
                		 // is returned to the caller without raising an error.
                		 bitmap = BitmapFactory.decodeStream(inStream);
                		// The stream is closed only after a decode that completes normally.
                		inStream.close();
                		break;
                }else{
                	throw AppException.http(statusCode);
                }
    		} catch (IOException e) {
    			if(time >= RETRY_TIME - 1) {
        			e.printStackTrace();
        			throw AppException.network(e);
        		}
            //sleep 1秒
            try {Thread.sleep(1000);} catch (InterruptedException e1) {}
        } catch (Exception e) {
        		if(time >= RETRY_TIME - 1) {
        			e.printStackTrace();
        			throw AppException.http(e);
        		}
            //sleep 1秒
            try {Thread.sleep(1000);} catch (InterruptedException e1) {}
        } finally{
            // 释放连接
        		if(httpGet != null) httpGet.abort();
        		httpClient.getConnectionManager().shutdown();
        }
    		time++;
        }
        
        return bitmap;
    }
    
    
}
