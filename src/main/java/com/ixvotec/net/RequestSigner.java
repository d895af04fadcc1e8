/*
 * One static call builds the canonical string and returns its signature. encode() is applied to
 * each value, then again to the path and to the joined query.
 */
package com.ixvotec.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: Base64 of HMAC-SHA1 with the key over METHOD&enc(path)&enc(k1=v1&k2=v2...),
 * keys sorted and values percent-encoded.
 */
public class RequestSigner {
    public static String sign(String method, String path, Map<String, String> params, String key)
            throws GeneralSecurityException, UnsupportedEncodingException {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting makes the signature independent of the map's iteration order.
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (String name : keys) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(name).append('=').append(encode(params.get(name)));
        }
        // The joined query is encoded a second time, so its & and = become %26 and %3D.
        String base = method + "&" + encode(path) + "&" + encode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8")));
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Turns form encoding into RFC 3986 style: for "a b*~", URLEncoder gives "a+b*%7E" and the
        // replacements turn it into "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
