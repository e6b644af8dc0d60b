/*
 * Static text helpers used across the app: blank checks, splitting and joining, escaping, URL
 * encoding, number and price formatting, and lookup tables that map provinces, weekdays, shoe
 * sizes and positions to numbers and back by array index. Most methods stand alone. isBlank backs
 * isNotBlank, getNotNull, string2Int and isEditTextEmpty, split backs strToList, and convertHtml
 * backs getHtmlData. The only state is the public static arrays, which the lookup methods read.
 */
package com.fenvilin.common.utils;

import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串处理类 ,判断string作为入参
 *
 */
public class StringUtils {
    /**
     * split returns this for an empty input. One shared instance is enough because a zero-length
     * array has no elements to change.
     */
    public static final String[] EMPTY_STRING = new String[0];
    public static String[] week = {"星期一","星期二","星期三","星期四","星期五","星期六","星期日",};
    /**
     * Lines up with week by index: Monday's entry is "2" and Sunday's is "1", the numbering
     * java.util.Calendar uses for DAY_OF_WEEK.
     */
    public static String[] weekNum = {"2","3","4","5","6","7","1"};

    /**
     * The lookup methods number these from 1 in this order, so inserting or reordering an entry
     * changes the number of every entry after it.
     */
    public static String[] province = {"北京","上海","天津","重庆","河北","山西","内蒙古","辽宁","吉林","黑龙江","江苏","浙江","安徽","福建","江西","山东","河南","湖北","湖南","广东","广西","海南","四川","贵州","云南","西藏","陕西","甘肃","宁夏","青海","新疆"};
    public static String[] shoeMaleNum = {"38/US 5.5", "38.5/US 6", "39/US 6.5", "40/US 7", "40.5/US 7.5", "41/US 8", "42/US 8.5", "42.5/US 9", "43/US 9.5", "44/US 10", "44.5/US 10.5", "45/US 11", "45.5/US 11.5", "46/US 12", "47.5/US 13", "48.5/US 14", "49.5/US 15"};
    public static String[] shoeFemaleNum = {"35.5/US 5", "36/US 5.5", "36.5/US 6", "37.5/US 6.5", "38/US 7", "38.5/US 7.5", "39/US 8", "40/US 8.5", "40.5/US 9", "41/US 9.5", "42/US 10", "42.5/US 10.5", "43/US 11", "44/US 11.5", "44.5/US 12"};

    /**
     * Unlike the other tables, position2Int and position2String index this one from 0.
     */
    public static String[] position = {"100","200","300","400","500"};

    /**
     * Check if a string is blank: null, empty, or only whitespace (" ",
     * \r\n, \t, etc)
     */
    public static boolean isBlank(String string) {
        if (string == null || "".equals(string))
            return true;
        // Only space, tab, CR and LF count as blank, so a full-width space or other Unicode
        // whitespace makes the string not blank.
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
                return false;
        }
        return true;
    }
    /**
     * Check if a string is not blank: neither null, empty, nor only whitespace (" ",
     * \r\n, \t, etc)
     */
    public static boolean isNotBlank(String string) {
        return !StringUtils.isBlank(string);
    }
    /**
     * If a string is blank: null, empty, or only whitespace (" ",
     * \r\n, \t, etc), return the default string.
     */
    public static String getNotNull(String string, String defaultString) {
        return StringUtils.isBlank(string) ? defaultString : string;
    }

    /**
     * Empty tokens are dropped. "a,,b" split on "," finds "," at 1 and adds "a" (start 2), finds
     * it again at 2 where i equals start so nothing is added, then adds "b" after the loop. A null
     * input gives null, "" gives the shared empty array, and a null or empty separator gives the
     * whole string alone.
     */
    public static String[] split(String str, String separator) {
        if (str == null) {
            return null;
        } else {
            int len = str.length();
            if (len == 0) {
                return EMPTY_STRING;
            } else if (separator != null && !"".equals(separator)) {
                ArrayList list = new ArrayList();
                int i = 0;
                int start = 0;

                while ((i = str.indexOf(separator, i)) != -1) {
                    if (i > start) {
                        list.add(str.substring(start, i));
                    }

                    // Moving both indexes past the separator lets a multi-character separator
                    // match without overlap.
                    start = i = i + separator.length();
                }

                if (start < len) {
                    list.add(str.substring(start));
                }

                return (String[]) list.toArray(new String[list.size()]);
            } else {
                return new String[]{str};
            }
        }
    }

    /**
     * regex and replace follow Pattern rules, so "." matches any character and "$" or "\" in
     * replace are group syntax. A bad regex throws PatternSyntaxException.
     */
    public static String replaceString(String src, String regex, String replace, boolean ignoreCase) {
        Pattern pattern;
        if (ignoreCase)
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        else
            pattern = Pattern.compile(regex);

        java.util.regex.Matcher matcher = pattern.matcher(src);
        return matcher.replaceAll(replace);
    }

    /**
     * Removes at most one trailing ch and edits buf itself, so the caller's buffer changes too.
     */
    public static String trimTail(StringBuffer buf, char ch) {
        if (buf.length() > 0) {
            if (buf.charAt(buf.length() - 1) == ch)
                buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Uses the same scan as split, but each token goes through Integer.parseInt, so a token such
     * as "1 " or "x" throws NumberFormatException. Unlike split, an empty input or a missing
     * separator returns null.
     */
    public static Integer[] splitInt(String src, String separator) {
        if (src == null) {
            return null;
        } else {
            int len = src.length();
            if (len == 0) {
                return  null;
            } else if (separator != null && !"".equals(separator)) {
                ArrayList list = new ArrayList();
                int i = 0;
                int start = 0;

                while ((i = src.indexOf(separator, i)) != -1) {
                    if (i > start) {
                        list.add(Integer.parseInt(src.substring(start, i)));
                    }

                    start = i = i + separator.length();
                }

                if (start < len) {
                    list.add(Integer.parseInt(src.substring(start)));
                }
                Integer[] ints=new Integer[list.size()];
                for(int j=0;j<list.size();j++){
                    ints[j]=Integer.parseInt(list.get(j).toString());
                }

                return ints;
            } else {
                return null;
            }
        }
    }

    /**
     * 转义字符串中的特殊字符
     */
    public static String escapeSpecialChars(String string) {
        // Each character is copied as is, except backspace, tab, newline, form feed, CR, both
        // quote marks, backslash and slash, which get a backslash escape. A null input throws
        // NullPointerException.
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {

            char c = string.toCharArray()[i];
            switch (c)
            {
                case '\b':
                    unicode.append("\\b");
                    break;
                case '\t':
                    unicode.append("\\t");
                    break;
                case '\n':
                    unicode.append("\\n");
                    break;
                case '\f':
                    unicode.append("\\f");
                    break;
                case '\r':
                    unicode.append("\\r");
                    break;
                case '\"':
                    unicode.append("\\\"");
                    break;
                case '\'':
                    unicode.append("\\'");
                    break;
                case '\\':
                    unicode.append("\\\\");
                    break;
                case '/':
                    unicode.append("\\/");
                    break;

                default:
                    unicode.append(c);
                    break;
            }

        }
        return unicode.toString();
    }

    /**
     * String转换Int
     */
    public static int string2Int(String str){
        if(StringUtils.isBlank(str))
            return 0;
        else{
            // Any string with at least one digit passes this check. Text that is still no whole
            // number, such as "12a", gives 0 as well.
            if(StringUtils.isHasNum(str)==false){
                return 0;
            }
            try {
                // Integer.valueOf rejects surrounding spaces and values beyond int range, so " 12"
                // and "3000000000" also give 0.
                return Integer.valueOf(str);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * listToString(添加分隔符)
     */
    public static String listToString(ArrayList<String> list, String separator) {
        // The separator goes only between items: ["a","b","c"] with "," gives "a,b,c", and an
        // empty list gives "". A null list or a null element throws NullPointerException.
        String conditions="";
        int size=list.size();
        if(size>0){
            for (int i = 0; i < size; i++) {
                if(i==size-1){
                    conditions+=list.get(i).toString();
                }else{
                    conditions+=list.get(i).toString()+separator;
                }
            }
        }else{
            conditions="";
        }
        return conditions;
    }

    /**
     * String 转List
     */
    public static ArrayList<Object>strToList(String str){
        ArrayList<Object>templist=new ArrayList<Object>();
        // Expects a bracketed array of flat objects. The outer brackets are cut off and the text
        // is split on "},", which strips every closing brace but the last, so the brace is added
        // back below. "[{"a":1},{"b":2}]" gives the maps {a=1} and {b=2}, and "[]" gives an empty
        // list. Input shorter than two characters throws StringIndexOutOfBoundsException.
        String[] slist=StringUtils.split(str.substring(1, str.length()-1),"},");
        int listsize=slist.length;
        for(int i=0;i<listsize;i++){
            HashMap<String, String>myhashMap=new HashMap<String, String>();
            JSONObject json;
            try {
                if(!slist[i].endsWith("}")){
                    json=new JSONObject(slist[i]+"}");
                }else{
                    json=new JSONObject(slist[i]);
                }

                Iterator it=json.keys();
                while(it.hasNext()){
                    String key=it.next().toString();
                    // Values are stored as their toString, so numbers and nested objects become
                    // text.
                    myhashMap.put(key, json.get(key).toString());

                }
                templist.add(myhashMap);
            } catch (JSONException e) {
                // A parse failure clears the maps built so far and puts the marker string
                // "Exception" first. The loop goes on, so objects after the bad one are still
                // added behind the marker.
                templist.clear();
                templist.add(0, "Exception");
            }
        }
        return templist;
    }

    /**
     * 去掉字符里面的空格，返回字符串
     *
     */
    public static  String removeAllBlank(String str){
        if(str==null||"".equals(str)){
            return "";
        }else{
            // Matches the full-width space U+3000 as well as regex whitespace: space, tab,
            // newline, CR, form feed and vertical tab.
            Pattern p = Pattern.compile("[\u3000\\s]*");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }

    }
    /**
     * 去掉字符串两端的空格，返回字符串
     */
    public static String trim(String str) {
        String trim = "";
        if (str == null || "".equals(str)) {
            return "";
        } else {
            trim = str;
        }
        // Strips the same characters as removeAllBlank, but only at the start and end.
        trim = trim.replaceAll("^[\u3000\\s]*", "");
        trim = trim.replaceAll("[\u3000\\s]*$", "");
        return trim;
    }
    /**
     * 将InputStream读取为字符串。
     */
    public static String toString(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = -1;
        // Reads to the end of the stream without closing it. Decoding only after all bytes are
        // buffered keeps a multi-byte UTF-8 character that straddles two reads intact.
        while ((len= in.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
        }
        return outputStream.toString("UTF-8");
    }

    public static String encodeUrl(String url) {
        if (isBlank(url))
            return url;
        char[] c = url.toCharArray();
        for (int i = 0;i < c.length;i++) {
            // Only chars from 0x4E00 to 0x9FBB are percent-encoded, with the platform default
            // charset. replaceFirst hits the earliest unencoded copy, and the encoded output is
            // ASCII, so a repeated character is encoded once per occurrence, in order.
            if (c[i] >= 0x4e00 && (c[i] <= 0x9fbb))
                url = url.replaceFirst(String.valueOf(c[i]),
                        URLEncoder.encode(String.valueOf(c[i])));

        }
        return url;
    }

    public static long calculateLength(CharSequence c) {
        double len = 0;
        // Chars 1 to 126 count half, any other char counts one, and the sum is rounded half up.
        // "ab中" is 0.5+0.5+1 = 2, and "a" alone rounds 0.5 up to 1.
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
    /**
     * 时间星期转数字
     *
     */
    public static int week2Int(String str) {
        // Returns 1 for 星期一 through 7 for 星期日, and 0 when nothing matches.
        int j = 0;
        for (int i = 0; i < week.length; i++) {
            if (week[i].equals(str)) {
                j = i+1;
                break;
            }
        }
        return j;
    }
    /**
     * 省份转数字
     *
     */
    public static int province2Int(String str){
        // Returns the 1-based place in province, or 0 when there is no match.
        int j=0;
        for (int i = 0; i < province.length; i++) {
            if(province[i].equals(str)){
                j=i+1;
                break;
            }
        }
        return j;
    }
    /**
     * 数字转省份
     *
     */
    public static String province2String(int num){
        String j=null;
        for(int i=0;i<province.length;i++){
            // num is 1-based. A value of 0, a negative value or one above the table length throws
            // ArrayIndexOutOfBoundsException.
            j = province[num - 1];
        }
        return j;
    }
    /**
     * Uk转Int(男)
     *
     */
    public static int shoeMale2Int(String str){
        // The whole string must match exactly: "42/US 8.5" gives 7, and a miss gives 0.
        int j=0;
        for (int i = 0; i < shoeMaleNum.length; i++) {
            if(shoeMaleNum[i].equals(str)){
                j=i+1;
                break;
            }
        }
        return j;
    }
    /**
     * 数字转UK(男)
     *
     */
    public static String shoeMale2String(int num){
        String j=null;
        for(int i=0;i<shoeMaleNum.length;i++){
            // num is 1-based. A value outside 1 to the table length throws
            // ArrayIndexOutOfBoundsException.
            j = shoeMaleNum[num - 1];
        }
        return j;
    }

    /**
     * Uk转Int(女)
     *
     */
    public static int shoeFemale2Int(String str){
        // A 1-based lookup on the women's sizes: "36/US 5.5" gives 2.
        int j=0;
        for (int i = 0; i < shoeFemaleNum.length; i++) {
            if(shoeFemaleNum[i].equals(str)){
                j=i+1;
                break;
            }
        }
        return j;
    }
    /**
     * 数字转UK(女)
     *
     */
    public static String shoeFemale2String(int num){
        String j=null;
        for(int i=0;i<shoeFemaleNum.length;i++){
            // Has the same 1-based bounds as shoeMale2String.
            j = shoeFemaleNum[num - 1];
        }
        return j;
    }

    /**
     * 发布位置转数字
     *
     */
    public static int position2Int(String str){
        int j=0;
        for (int i = 0; i < position.length; i++) {
            if(position[i].equals(str)){
                // Returns the 0-based index, so "300" gives 2. A miss also returns 0, the same as
                // "100".
                j=i;
                break;
            }
        }
        return j;
    }
    /**
     * 数字转发布位置
     *
     */
    public static String position2String(int num){
        String j=null;
        for(int i=0;i<position.length;i++){
            // num is 0-based here and valid from 0 to 4, so position2String(position2Int(s)) gives
            // back any s in the table.
            j = position[num];
        }
        return j;
    }

    /**
     * 字符串编码
     *
     */
    public static String getEncoderUTF8XMLString(String utf8xmlString) {
        StringBuffer sb = new StringBuffer();
        // A null argument is appended as the text "null" and is encoded as that text.
        sb.append(utf8xmlString);
        String xml = "";
        try {
            // Turning the text into UTF-8 bytes and back with the default charset leaves it
            // unchanged when that charset is UTF-8, as on Android. URLEncoder then turns spaces
            // into "+" and non-ASCII text into %XX escapes. On a charset error "" is returned.
            xml = URLEncoder.encode(new String(sb.toString()
                    .getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xml;
    }
    /**
     * 字符串解码
     *
     */
    public static String getDecoderUTF8XMLString(String utf8xmlString) {
        StringBuffer sb = new StringBuffer();
        sb.append(utf8xmlString);
        String xml = "";
        try {
            // URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
            // % sequence, which is not caught here.
            xml = URLDecoder.decode(new String(sb.toString()
                    .getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xml;
    }

    //获取两经纬度之间的距离
    public static double distance(double longt1, double lat1, double longt2, double lat2) {
        // Haversine formula on a sphere of radius R in metres, so the result is in metres. Each
        // pair takes longitude before latitude. Two points one degree of latitude apart on the
        // same meridian give 2R·asin(sin 0.5°) = R·π/180 ≈ 111319 m.
        final double PI = Math.PI;
        final double R = 6378137; //地球半径

        //将经纬度换算为弧度
        double a1 = lat1 * PI / 180.0;
        double a2 = lat2 * PI / 180.0;
        double b1 = longt1 * PI / 180;
        double b2 = longt2 * PI / 180;

        double temp1 = Math.sin((a1 - a2) / 2);
        double temp2 = Math.sin((b1 - b2) / 2);

        double x = 2 * R * Math.asin
                (Math.sqrt(
                        temp1 * temp1 + Math.cos(a1) * Math.cos(a2) * temp2 * temp2
                )
        );
        return x;
    }
    /**
     * 判断字符串是否含有数字
     */
    public static boolean isHasNum(String str) {
        // Character.isDigit also accepts non-ASCII digits such as full-width ones. A null input
        // throws NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            //判断是否是数字
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断字符串是否全部是数字
     */
    public static boolean isAllNum(String str) {
        // An empty string holds no non-digit, so it returns true.
        for (int i = 0; i < str.length(); i++) {
            //判断是否是数字
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 判断字符串是否含有英文字母
     */
    public static boolean isHasLetter(String str) {
        char c;
        for (int i = 0; i < str.length(); i++) {
            //判断是否是英文字母
            c = str.charAt(i);
            // Only ASCII letters count; accented or full-width letters do not.
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断字符串是否含有 除了数字和英文以外的特殊符号！@#$%^&*()
     */
    public static boolean isHasSymbol(String str) {
        // Only these ten characters count, so other punctuation such as "-" or "_" returns false.
        String[] specialSigns = new String[]{"!", "@", "#", "$", "%", "^", "&", "*", "(", ")"};
        for (int i = 0; i < specialSigns.length; i++) {
            if (str.contains(specialSigns[i])) {
                return true;
            }
        }
        return false;
    }
    //Html标记
    public static String convertHtml(String htmlstr) {
        // These patterns start with the full-width ＆, not '&', so a plain "&nbsp;" is left
        // unchanged. The "quot" entity becomes a single quote.
        return htmlstr.replaceAll("＆nbsp;", " ")
                .replaceAll("＆amp;", "&")
                .replaceAll("＆quot;", "'")
                .replaceAll("＆lt;", "<")
                .replaceAll("＆gt;", ">");
    }
    //Html标记
    public static String getHtmlData(String bodyHTML) {
        // Wraps the body in a page with a device-width viewport and caps images at the page width,
        // so wide images scale down to fit the screen.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + convertHtml(bodyHTML) + "</body></html>";
    }
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Returns true at the first char outside the ranges in isEmojiCharacter. An emoji
            // above U+FFFF is stored as two surrogate chars between 0xD800 and 0xDFFF, which no
            // range covers, so it is found.
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 价钱
     */
    public static String formatPrice(double price) {
        // "0.00" always gives two decimals with half-even rounding, and RMB_sign's text goes in
        // front: 12.5 gives that sign followed by "12.50".
        DecimalFormat formater = new DecimalFormat("0.00");
        return RMB_sign() + formater.format(price);
    }

    public static String formatPriceNoRMB(double price) {
        DecimalFormat formater = new DecimalFormat("0.00");
        return formater.format(price);
    }

    public static String formatPriceNoRMB1(double price) {
        // "#.##" drops trailing zeros: 12.0 gives "12", and 3.456 gives "3.46".
        DecimalFormat formater = new DecimalFormat("#.##");
        return formater.format(price);
    }

    public static boolean isEditTextEmpty(EditText text) {
        // Whitespace-only input counts as empty, by the rules of isBlank.
        if(isBlank(text.getText().toString())) {
            return true;
        }
        return false;
    }

    public static String RMB_sign(){
        return "\u00a5";
    }

    public static String FU_sign() {
        return "\u30fc";
    }
    public static String getNotNull(String string) {
        // Only null is replaced, unlike the two-argument getNotNull, so "" and "  " come back
        // unchanged.
        if (string == null) {
            return "";
        }
        return string;
    }
}
