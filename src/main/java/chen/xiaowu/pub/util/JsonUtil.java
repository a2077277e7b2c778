/*
 * Reads a value from a JSONObject by key, returning "", 0 or false when the object is null, the
 * key is absent or the value cannot be converted.
 */
package chen.xiaowu.pub.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	public static String getString(JSONObject o,String key){
		String s=null;
		if(o==null)s="";
		else try{
		s=o.getString(key);
		// The literal text "null" is also mapped to "".
		if(s.compareTo("null")==0)s="";
		}
		catch(JSONException e){
			s="";
		}
		return s;
	}
	
	public static int getInt(JSONObject o,String key){
		int s=0;
		if(o==null)s=0;
		else try{
		s=o.getInt(key);
		}
		catch(JSONException e){
			s=0;
		}
		return s;
	}
	
	public static boolean getBoolean(JSONObject o,String key){
		boolean r=false;
		if(o==null)r=false;
		else try{
			r=o.getBoolean(key);
		}catch(JSONException e){
			r=false;
		}
		return r;
	}

}
