// Stand-in for the Taobao open platform SDK's TopParameters: the method, fields and parameters of one call.
package com.taobao.top.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopParameters {
    private String method;
    private final List<String> fields = new ArrayList<String>();
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void addFields(String... names) {
        fields.addAll(Arrays.asList(names));
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getMethod() {
        return method;
    }

    public List<String> getFields() {
        return fields;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
