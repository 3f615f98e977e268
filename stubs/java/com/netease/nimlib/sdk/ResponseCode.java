// Stand-in for the NetEase IM SDK: the result codes that requests report.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EPASSWORD = 302;
    /** The request never reached the cloud (also: no account is logged in). */
    int RES_ETIMEOUT = 408;
    int RES_EPARAM = 414;
    int RES_IN_BLACK_LIST = 7101;
    int RES_EXCEPTION = 1000;
}
