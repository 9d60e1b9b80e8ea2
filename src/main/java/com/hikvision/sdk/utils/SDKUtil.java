/*
 * Static helpers for the SDK: parsing platform version info and XML replies, splitting a camera's
 * comma-separated fields, MD5 hex hashing, empty-string and address checks, and converting between
 * Calendar, the platform's time strings and ABS_TIME. The methods keep no state of their own;
 * analystVersionInfo writes into SDKConstant. Several parsers catch their exceptions and fall back
 * to null, an empty string, the default version or the current time instead of throwing.
 */
package com.hikvision.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsabex.mcrsdk.rtsp.ABS_TIME;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.VersionData;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

public class SDKUtil {

    /**
     * 解析平台版本信息
     * @param oldVersion 原始字符串
     */
    public static void analystVersionInfo(String oldVersion) {

        // 初始化默认平台版本号
        SDKConstant.initPlatformVersion();
        // The default version is set before any early return, so empty or unparseable input leaves
        // SDKConstant at its default.
        if (isEmpty(oldVersion)) {
            return;
        }

        String dataString = "";
        List<VersionData> dataList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(oldVersion);
            dataString = JSONUtil.getValue(jsonObject, "version", "");
            // The JSON holds a "version" field whose string value is itself a JSON array of
            // VersionData. A parse error leaves dataList as the empty list, and the null check
            // below covers Gson returning null.
            Type type = new TypeToken<LinkedList<VersionData>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = gson.fromJson(dataString, type);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (dataList == null) {
            return;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            VersionData data = dataList.get(i);
            String subSystemVersion = data.getSubSystemVersion();
            // 防止版本截取失败
            if (data.getSubSystemCode() == 0 && !isEmpty(subSystemVersion) && subSystemVersion.length() >= 5) {
                // Only the first entry with subsystem code 0 and a version of at least 5
                // characters is used; the return skips all later entries.
                analyzeVersion(subSystemVersion);
                return;

            }
        }
    }

    /**
     * 解析版本字符串
     * @param subSystemVersion 版本字符串
     */
    private static void analyzeVersion(String subSystemVersion) {
        if (subSystemVersion != null && subSystemVersion.length() > 0 && subSystemVersion.length() >= 5) {
            // The cut runs from index 1 up to the first '.' at or after index 4, dropping the
            // first character: "Xa.b.c.d" gives "a.b". If there is no such '.', indexOf returns -1
            // and VERSION stays unchanged.
            int lastChar = subSystemVersion.indexOf(".", 4);
            if (lastChar > 0 && lastChar < subSystemVersion.length()) {
                SDKConstant.VERSION = subSystemVersion.substring(1, lastChar);
            }
        }
    }

    /**
     * 处理存储文件类型
     * @param cameraInfo 设备信息
     * @return 存储类型数组
     */
    public static int[] processStorageType(CameraInfo cameraInfo) {
        int[] storageTypeArrays;

        // recordPos is a comma-separated list of integers: "1,2" gives {1, 2}, a null or empty
        // value gives null, and a non-numeric entry throws NumberFormatException to the caller.
        String recordPostion = cameraInfo.getRecordPos();
        if (isEmpty(recordPostion)) {
            storageTypeArrays = null;
        } else {
            String[] recordPostionArrays = recordPostion.split(",");
            storageTypeArrays = new int[recordPostionArrays.length];
            for (int i = 0; i < recordPostionArrays.length; i++) {
                storageTypeArrays[i] = Integer.valueOf(recordPostionArrays[i]);
            }
        }
        return storageTypeArrays;
    }

    public static String[] processGuid(CameraInfo cameraInfo) {
        String guidTemp = cameraInfo.getGuid();
        // A null or empty guid gives null; otherwise the comma-separated parts are returned, so
        // "a,b" gives two entries.
        return isEmpty(guidTemp) ? null : guidTemp.split(",");
    }

    public static String md5Crypto(String pwd) {
        char[] md5String = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input; a null pwd throws inside the try and yields an empty string.
            byte[] btInput = pwd.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each digest byte becomes two lowercase hex characters. The byte is sign-extended
                // to int, but masking with 0xf after the shift keeps only the high nibble, so -1
                // (0xFF) maps to 15 and 15, giving "ff". The 16-byte MD5 digest yields 32
                // characters.
                str[k++] = md5String[byte0 >>> 4 & 0xf];
                str[k++] = md5String[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断string类型是否为空
     *
     * @param str 字符串
     * @return 任一为空返回true, 否则返回false
     */
    public static boolean isEmpty(String... str) {
        // True if any argument is null or empty; with no arguments the loop never runs and the
        // result is false.
        boolean result = false;
        for (String s : str) {
            if (s == null || s.isEmpty()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断String是否为空
     *
     * @param str 字符串
     * @return true or false
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * 从地址中提取ip
     *
     * @param loginAddress 登录地址
     * @return 最后一个"/"之后、端口之前的部分
     */
    public static String getLoginIp(String loginAddress) {
        if (isEmpty(loginAddress)) {
            return "";
        }
        String loginIp = null;
        int lastIndex = loginAddress.lastIndexOf("/");
        if (lastIndex == -1) {
            loginIp = "";
        } else {
            // 冒号在最后一个"/"之后时去掉端口
            if (loginAddress.lastIndexOf(":") == -1
                    || loginAddress.lastIndexOf(":") < lastIndex) {
                loginIp = loginAddress.substring(lastIndex + 1);
            } else {
                loginIp = loginAddress.substring(lastIndex + 1,
                        loginAddress.lastIndexOf(":"));
            }
        }

        return loginIp;
    }

    /**
     * 使用xml框架，将xml字符串解析为所对应的实体对象。
     *
     * @param xml        xml字符串
     * @param entityType 实体类型
     * @param <T>        T表示任何类型
     * @return 对应的实体对象
     */
    public static <T> T parseXML(String xml, Class<T> entityType) {
        T entity = null;
        try {
            // Empty xml, a null type and any read error all leave the result null, so callers must
            // treat null as failure.
            if (!isEmpty(xml) && entityType != null) {
                Persister persister = new Persister();
                entity = persister.read(entityType, new InputStreamReader(
                        new ByteArrayInputStream(xml.getBytes("UTF-8")), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 转换日历类型为特定格式的字符串时间
     * @param calendar 特定时间
     * @return 时间字符串
     */
    public static String convertTimeCalendar(Calendar calendar) {
        // SimpleDateFormat rejects an unquoted T and reads Z as a zone field. The pattern
        // therefore emits ',' and a trailing '.', which are swapped below to give
        // yyyy-MM-ddTHH:mm:ss.000Z. The output has only that one '.', so the replace touches
        // nothing else.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd,HH:mm:ss.", Locale.SIMPLIFIED_CHINESE);
        String str = formatter.format(calendar.getTime());
        str = str.replace(',', 'T');
        str = str.replace(".", ".000Z");
        return str;
    }

    /**
     * 转换特殊字符格式时间为日历类型
     * @param date 特殊格式字符串时间
     * @return 日历类型时间
     */
    public static Calendar convertTimeString(String date) {
        // Starts from the current time, which is what comes back when the input is empty or does
        // not parse.
        Date dates = new java.util.Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(dates);
        if (isEmptyString(date)) {
            return c;
        }
        // Reverses convertTimeTZ: yyyyMMddTHHmmssZ becomes yyyyMMdd HHmmss, the form the parser
        // below expects.
        date = date.replace("T", " ");
        date = date.replace("Z", "");
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd HHmmss", Locale.SIMPLIFIED_CHINESE);
        try {
            Date d = sdf.parse(date);
            c.setTime(d);
        } catch (ParseException e) {
        }
        return c;
    }

    /**
     * 日历类型时间转换为yyyyMMddTHHmmssZ格式的字符串时间
     * @param calendar 特定时间
     * @return 特定格式字符串时间
     */
    public static String convertTimeTZ(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd,HHmmss.", Locale.SIMPLIFIED_CHINESE);
        // Same swap as convertTimeCalendar but without separators, giving yyyyMMddTHHmmssZ, the
        // form convertTimeString reads back.
        String str = formatter.format(calendar.getTime());
        str = str.replace(',', 'T');
        str = str.replace(".", "Z");
        return str;
    }

    /**
     * 日历时间类型转换为绝对时间
     * @param calendar 日历类型时间
     * @return ABS_TIME绝对类型时间
     */
    public static ABS_TIME calendarToABS(Calendar calendar) {
        ABS_TIME abs = new ABS_TIME();
        abs.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12; HOUR_OF_DAY
        // gives the 24-hour clock, and milliseconds are not carried over.
        abs.setMonth(calendar.get(Calendar.MONTH) + 1);
        abs.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        abs.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        abs.setMinute(calendar.get(Calendar.MINUTE));
        abs.setSecond(calendar.get(Calendar.SECOND));
        return abs;
    }

    /**
     * True only when a whole comma-separated token equals the code as text: "1,2" with code 2
     * gives true, "12" with code 1 gives false, and a null or empty list gives false.
     */
    public static boolean hasAuthority(String arrays, int code) {
        if (!TextUtils.isEmpty(arrays)) {
            String[] array = arrays.split(",");
            for (String temp : array) {
                if (temp.equals(code + "")) {
                    return true;
                }
            }
        }
        return false;
    }
}
