package com.mireren.daxing.moudel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Result of an Alipay PayTask.pay call. The SDK hands back one string of the form
 * resultStatus={9000};memo={...};result={...}; each value sits in braces, and the result value
 * may itself hold ';' or braces, so a value runs up to the "};key={" that starts the next one.
 */
public class PayResult {

    private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        Matcher matcher = ENTRY.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            }
        }
    }

    /**
     * "9000" paid, "8000" being processed, "6001" cancelled by the user, anything else failed;
     * null when the string holds no resultStatus entry.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
