/*
 * Builds signed request parameters. A map is serialized to JSON, Base64-encoded and URL-encoded
 * into the input field. sig is the lowercase MD5 of an app key followed by that encoded input.
 * There is one key per backend, plus a variant that adds the logged-in user's id and session as a
 * separate behavior field.
 */
package com.mideno.deliprint.deliprint.Http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ParamUtil {
    public static final String INPUT = "input";
    public static final String BEHAVIOR = "behavior";
    public static final String SIG = "sig";
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    public static final String APP_KEY_ZS = "APP_KEY_ZS_PLACEHOLDER";

    public static  RequestParams requestParams(Map<String,Object> loginInputBO){
        RequestParams params=new RequestParams();
        // The map must be non-null here because its keySet is logged, although do64Encode itself
        // accepts null.
        Log.e("paramp",String.valueOf(loginInputBO.keySet()));

        params.put(INPUT,do64Encode(loginInputBO));
        // The key is passed as content and the encoded input as salt, so the hashed text is the
        // key followed by the encoded input.
        params.put(SIG, MD5Util.getMD5WithSalt(APP_KEY,do64Encode(loginInputBO)));
        return params;
    }

    /**
     * 智赛云接口参数
     */
    public static  RequestParams requestParamsZs(Map<String,Object> loginInputBO){
        RequestParams params=new RequestParams();
        Log.e("paramp",String.valueOf(loginInputBO.keySet()));

        params.put(INPUT,do64Encode(loginInputBO));
        params.put(SIG, MD5Util.getMD5WithSalt(APP_KEY_ZS,do64Encode(loginInputBO)));
        return params;
    }

    /**
     * 拼接参数并计算sig值
     */
    public static Map<String,String> getParamsMap(ServiceInterface serviceInterface,Map<String,Object> ibo){
        Map<String,String> params=new HashMap<String,String>( );
        Map<String,Object> map=new HashMap<String, Object>();
        // Without a logged-in user whose id is non-empty, behavior encodes an empty map.
        if (UserManager.getUser()!=null&&!UserManager.getUser().getId().equals("")){
            map.put("user_id",UserManager.getUser().getId());
            map.put("access_token",UserManager.getUser().getSessid());
        }

        params.put(INPUT, do64Encode(ibo));
        params.put(BEHAVIOR, do64Encode(map));

        // sig covers only input; behavior is not part of the signature.
        params.put(SIG, MD5Util.getMD5WithSalt(APP_KEY,do64Encode(ibo)));
        return params;
    }

    /**
     * 便于向远程传参数
     */
    public static String do64Encode(Map<String,Object> map){
        String output="";
        try {
            // A null map yields an empty string.
            if(map!=null){
                output = JSON.toJSON(map).toString();
                // The Base64 output is then URL-encoded as UTF-8 so it can travel as a form value.
                output=Base64Encoder.encode(output.getBytes()).toString();
                output= URLEncoder.encode(output,"utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String unicodeToChinese(String str) {

        // Null stays null. Text with no backslash-u sequence, or only whitespace, is returned with
        // each backslash-space pair turned into a space.
        if ((str == null) || str.indexOf("\\u") == -1 || ("".equals(str.trim()))) {
            return str == null ? null : str.replaceAll("\\\\ ", " ");
        }
        StringBuffer sb = new StringBuffer();
        // Text before the first backslash-u is kept verbatim, and a trailing colon is dropped.
        if (!str.startsWith("\\u")) {
            int index = str.indexOf("\\u");
            sb.append(str.substring(0, index));
            str = str.substring(index);
        }
        if (str.endsWith(":")) {
            str = str.substring(0, str.length() - 1);
        }
        str = str.trim();
        String[] strs = str.split("\\\\u");
        String tmpStr = null;
        for (int i = 0; i < strs.length; i++) {
            tmpStr = strs[i].trim();
            if (tmpStr == null || "".equals(tmpStr)) {
                continue;
            }
            // Each trimmed piece after the split starts with four hex digits that become one char,
            // and the rest is appended. For x, then backslash-u, then 0041y: x is kept as prefix,
            // the pieces are "" and "0041y", and the result is "xAy". A piece shorter than four
            // characters, or one that is not hex, throws.
            sb.append((char) Integer.parseInt(tmpStr.substring(0, 4), 16));
            if (tmpStr.length() > 4) {
                sb.append(tmpStr.substring(4));
            }
        }
        return sb.toString();
    }
}
