/*
 * Converts text to uppercase pinyin without tones, with ü written as v, using pinyin4j. It then
 * reduces a pinyin string to one header letter from A to Z, or to "#".
 */
package xdn.mingtu.com.contacts.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写、不带声调），用于联系人排序和首字母分组
 */
public class PinYinUtils {

    /**
     * 获取拼音：汉字取第一个读音，其余字符转大写原样保留
     */
    public static String getPinyin(String str) {
        // A new format object is built on each call.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // str must not be null. An empty string gives an empty result.
        for (char c : str.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Han. The checked exception
                // comes only from an invalid format combination.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses its first one.
                sb.append(pinyins[0]);
            } else {
                // Other characters are kept but uppercased, so "a1" gives "A1".
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * 拼音转首字母，非字母开头的归到"#"
     */
    public static String PingyinToHeaderWord(String pinyin) {
        // An empty pinyin string falls through to "#".
        if (pinyin.length() > 0) {
            char c = pinyin.charAt(0);
            // "ZHANG" gives "Z". "1A" gives "#", because only an uppercase A to Z first character
            // counts.
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
