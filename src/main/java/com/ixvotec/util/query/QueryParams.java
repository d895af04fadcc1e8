/*
 * Collects named parameters of mixed types in a ContentValues and renders them as an
 * ampersand-joined key=value string.
 */
package com.ixvotec.util.query;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QueryParams {
    protected String name;
    protected ContentValues params;

    public QueryParams(String name) {
        this.name = name;
        this.params = new ContentValues();
    }

    public String getName() {
        return this.name;
    }

    public String toQueryString() {
        // A fresh instance has an empty ContentValues, and TextUtils.join over an empty list also
        // yields "".
        if (this.params == null || this.params.valueSet() == null)
            return "";
        
        ArrayList<String> items = new ArrayList<String>();
        Set<Map.Entry<String, Object>> entrySet=this.params.valueSet();
        Iterator<Map.Entry<String, Object>> iter=entrySet.iterator();
        while(iter.hasNext()) {
        	Map.Entry<String, Object> entry = iter.next();
        	// Each value is appended through string concatenation with no escaping. For example,
        	// putInt("a", 1) and putString("b", "x") give a=1 and b=x joined by &, in whatever
        	// order valueSet() iterates, and a null value is written as null.
        	items.add(entry.getKey() + "=" + entry.getValue());
        }
        return TextUtils.join("&", items);
    }

    protected void putInt(String key, int value) {
        // Putting an existing key replaces its earlier value, so each key appears at most once in
        // the query string.
        this.params.put(key, value);
    }

    protected void putLong(String key, long value) {
        this.params.put(key, value);
    }

    protected void putByte(String key, byte value) {
        this.params.put(key, value);
    }

    protected void putString(String key, String value) {
        this.params.put(key, value);
    }
}
