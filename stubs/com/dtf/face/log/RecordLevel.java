// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): the level of a recorded event.
package com.dtf.face.log;

import android.util.Log;

public enum RecordLevel {
    LOG_INFO(Log.INFO);

    final int priority;

    RecordLevel(int priority) {
        this.priority = priority;
    }
}
