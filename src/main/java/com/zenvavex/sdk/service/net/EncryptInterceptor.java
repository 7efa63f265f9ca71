/*
 * Signs and AES-encrypts request JSON, and AES-decrypts response bytes. A request is parsed into a
 * key-sorted TreeMap, stripped of null and empty values, and joined as key=value pairs with
 * DeviceManager.appKey appended. That text is lowercased and MD5-hashed, and the hash goes in
 * under signKey before the map is re-serialized and encrypted. The converters create a new
 * instance for each call.
 */
package com.zenvavex.sdk.service.net;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.util.AESUtil;
import com.zenvavex.sdk.util.MD5Util;
import com.zenvavex.sdk.util.MgLog;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EncryptInterceptor {

    String signKey = "sign";

    /**
     * Returns a new map and leaves the input as it was. Each kept value becomes its String.valueOf
     * text, so 5 is sent as "5", and a null map gives an empty one.
     */
    public static TreeMap<String,Object> removeNullOrEmptyValues(TreeMap<String,Object> map){
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        if(map!=null){
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value!=null) {
                    String string = "";
                    if (value instanceof String){
                        string = (String) value;
                    }else {
                        string = String.valueOf(value);
                    }
                    if(!string.isEmpty()){
                        stringObjectTreeMap.put(entry.getKey(),string);
                    }
                }
            }
        }
        return stringObjectTreeMap;
    }

    public byte[] decrypt(byte[] s) throws Exception {
        return AESUtil.decrypt(s);
    }

    public byte[] encrypt(String s) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        TreeMap treeMap = objectMapper.readValue(s, TreeMap.class);
        treeMap = removeNullOrEmptyValues(treeMap);
        Iterator<Map.Entry<String, Object>> iterator = treeMap.entrySet().iterator();
        StringBuilder string = new StringBuilder();
        string.delete(0, string.length());
        MgLog.msg("string ="+ string.toString());
        while(iterator.hasNext()){
            Map.Entry<String, Object> next = iterator.next();
            // Pairs are joined with no separator in ascending key order, so {b:2,a:"x"} gives
            // "a=xb=2" before the app key is appended.
            string.append(next.getKey()+"=" + next.getValue());
        }
        string.append(DeviceManager.appKey);
        String md5 = MD5Util.MD5(string.toString().toLowerCase());
        MgLog.msg("sign md5 value ="+md5);
        // The sign is added after hashing, so it is not part of its own input.
        treeMap.put(signKey,md5);
        byte[] result= objectMapper.writeValueAsBytes(treeMap);
        MgLog.msg("request :"+new String(result));
        return AESUtil.encrypt(result);
    }

    public byte[] encrypt(byte[] s) throws Exception {
        return this.encrypt(new String(s));
    }

}
