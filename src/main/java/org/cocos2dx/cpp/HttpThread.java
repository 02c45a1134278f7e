/*
 * Builds a one-element JSON array describing the device and the request, then submits it through
 * the shared HttpSend on whatever thread runs it. The three setters must be called before run; the
 * event type also serves as the actType that decides which time window the reply updates.
 */
package org.cocos2dx.cpp;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpThread implements Runnable
{
	private String _phoneNum;
	private String _requesttype;
	private String _EventType;
	
	public void setPhoneNum(String phoneNum){
		_phoneNum = phoneNum;
	}
	
	public void setRequesttype(String requestType){
	    _requesttype = requestType;	
	}
	public void setEventType(String eventType){
		_EventType = eventType;
	}
	@Override
	public void run(){
		try {
			
			// 创建一个JSONObject
			JSONArray arr = new JSONArray();
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a field whose setter was never called
            // is left out of the payload.
            json.put("requestType",_requesttype);
            json.put("imei",IAPUtil.getIMEI());
            json.put("imsi",IAPUtil.getIMSI());
            json.put("phonenumber",_phoneNum);
            json.put("macAdress",IAPUtil.getLocalMacAddress());
            json.put("osversion",IAPUtil.getOsVersion());
            json.put("wzchannel",IAPUtil.getChannel());
            json.put("EventType",_EventType);
            arr.put(json);
            IAPJni.getHttp().httpSubmit(_EventType,arr.toString());

         }catch (Exception e) {

            e.printStackTrace();

         }
	}
}
