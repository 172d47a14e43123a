// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> mIds = new HashMap<>();

    public synchronized int getStringId(String str, boolean create) {
        Integer id = mIds.get(str);
        if (id == null) {
            id = mIds.size() + 1;
            mIds.put(str, id);
        }
        return id;
    }
}
