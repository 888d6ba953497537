/*
 * Does all parsing in the constructor, and the getters only return the stored fields. The result
 * text is split on '&', each piece at its first '=', and only result_code and auth_code are kept.
 * Other keys are ignored.
 */
package com.jaltato.jaltato.tool.alipay;

import java.util.Map;

/**
 * The answer of an Alipay authorisation (the map AuthTask.authV2 returns). Its result is a
 * "key=value&key=value" text holding result_code ("200" = granted) and auth_code. With
 * removeBrackets the quotes or braces around each value are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no result text, resultCode and authCode stay null while resultStatus is still set.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits, so a value may itself contain '=': auth_code=ab=c gives
            // ab=c. A piece without '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // If a key repeats, the last occurrence wins.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Strips one layer only when both ends match, such as {x} becoming x; a lone quote or a
        // mismatched pair stays unchanged.
        if (value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
