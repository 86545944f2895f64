package com._65.sdk.utils;

import com._65.sdk._65SDKAdapter2;

import java.util.HashMap;
import java.util.Map;

/**
 * The forms sent to the SDK's server.
 */
public class ParamsUtil {

    /**
     * The login check: ctype, gid and the channel's login data.
     */
    public static Map<String, String> loginMap(String data) {
        Map<String, String> map = new HashMap<>();
        // ctype and gid are null until _65SDKAdapter2.initSDK has run. data goes out as given,
        // unencoded.
        map.put("ctype", _65SDKAdapter2.ctype);
        map.put("gid", _65SDKAdapter2.gid);
        map.put("data", data);
        return map;
    }
}
