// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): its event recorder, which here
// writes each event to the log under the tag "RecordService" as "name key=value ...".
package com.dtf.face.log;

import android.util.Log;

public final class RecordService {

    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(RecordLevel level, String name, String... keyValues) {
        StringBuilder line = new StringBuilder(name);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.println(level.priority, "RecordService", line.toString());
    }
}
