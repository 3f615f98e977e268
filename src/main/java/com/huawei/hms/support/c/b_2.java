/*
 * Level-filtered logger: messages below threshold b are dropped. Others become a d record built
 * with 8 and c, whose a() and b() strings are joined and passed with the raw parts to the shared
 * writer a.
 */
package com.huawei.hms.support.c;

public class b_2 {
    private static final c_2 a = new com.huawei.hms.support.c.a.a_2.a_3(new com.huawei.hms.support.c.a.a_2());
    private String c;
    private int b = 4;

    private d a(int level, String tag, String message, Throwable throwable) {
        d logRecord = new d(8, this.c, level, tag);
        logRecord.a(message);
        logRecord.a(throwable);
        return logRecord;
    }

    public void a(int level, String tag, String message) {
        if (a(level)) {
            d logRecord = a(level, tag, message, null);
            String logMsg = logRecord.a() + logRecord.b();
            a.a(logMsg, level, tag, message);
        }
    }

    public boolean a(int level) {
        // With threshold 4, level 3 is rejected and levels 4 and up pass.
        if (level >= this.b) {
            return true;
        }
        return false;
    }
}
