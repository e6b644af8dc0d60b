package com.fenvilin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The current local time as yyyyMMddHHmmss (digits only, safe in a file name).
     */
    public static String getCurrentDateTimeDigits() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
