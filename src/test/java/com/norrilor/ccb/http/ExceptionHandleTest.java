/*
 * Checks how ExceptionHandle.handleException maps Java exceptions to client codes and messages. It
 * also checks that an existing CCBException passes through as the same object, and how
 * CCBException chooses between a server message and its own text for a code.
 */
package com.norrilor.ccb.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonSyntaxException;
import com.norrilor.ccb.data.bean.ErrorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * How ExceptionHandle turns failures and server codes into the messages the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

    @Test
    public void networkAndParsingFailuresGetClientCodes() {
        ExceptionHandle.CCBException timeout = ExceptionHandle.handleException(new SocketTimeoutException());
        assertEquals(-30001, timeout.getCode());
        assertEquals("网络连接超时", timeout.message);

        assertEquals(-30002, ExceptionHandle.handleException(new ConnectException()).getCode());
        assertEquals("Json解析错误", ExceptionHandle.handleException(new JsonSyntaxException("x")).message);

        ExceptionHandle.CCBException server = new ExceptionHandle.CCBException(-10005, "未找到用户");
        // assertSame rather than assertEquals, because the handler must return this very instance.
        assertSame(server, ExceptionHandle.handleException(server));
    }

    @Test
    public void aServerMessageWinsOverTheTable() {
        ErrorEntity error = new ErrorEntity();
        error.setMessage("验证码已过期");
        assertEquals("验证码已过期", new ExceptionHandle.CCBException(-10002, error).message);

        // An empty or null server message falls back to the text kept for -10002.
        error.setMessage("");
        assertEquals("验证码错误", new ExceptionHandle.CCBException(-10002, error).message);
        assertEquals("验证码错误", new ExceptionHandle.CCBException(-10002, (ErrorEntity) null).message);
    }
}
