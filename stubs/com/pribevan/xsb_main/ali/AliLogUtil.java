// Stands in for the app's client of the Aliyun log service (not served): it records each entry,
// its content under its topic, in memory instead of sending it.
package com.pribevan.xsb_main.ali;

import java.util.ArrayList;
import java.util.List;

public class AliLogUtil {
    /** The entries logged, oldest first: {topic, content}. */
    public static final List<String[]> entries = new ArrayList<>();

    public static void log(String content, String topic) {
        synchronized (entries) {
            entries.add(new String[] {topic, content});
        }
    }
}
