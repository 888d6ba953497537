/*
 * Checks that Api.getUrl returns the method's relative path with a sign parameter. The sign is the
 * MD5 hex of the pairs joined as name=value with & in list order, followed by &token= and
 * Api.Token.
 */
package com.jaltato.jaltato.api;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class ApiTest {

    /**
     * A signum of 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a digest
     * starting with byte 0x0a still begins with "0a" and not just "a".
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void urlIsSignedOverItsPairsInOrderAndTheToken() throws Exception {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("phone", "13800000001"));
        pairs.add(new BasicNameValuePair("code", "123456"));
        // An empty value still takes part in the signed text as "app_user_id=" with nothing after
        // the equals sign.
        pairs.add(new BasicNameValuePair("app_user_id", ""));

        // The same pairs give the same digest under both methods, so the sign does not depend on
        // which method is called.
        assertEquals("login/login.html?sign=" + md5("phone=13800000001&code=123456&app_user_id=&token=" + Api.Token),
                Api.getUrl(Api.WsMethod.login_login, pairs));
        // the method names its own component and path
        assertEquals("order/get_order_count.html?sign=" + md5("phone=13800000001&code=123456&app_user_id=&token=" + Api.Token),
                Api.getUrl(Api.WsMethod.user_get_order_count, pairs));
    }
}
