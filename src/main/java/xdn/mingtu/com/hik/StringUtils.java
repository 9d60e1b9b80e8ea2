package xdn.mingtu.com.hik;

public class StringUtils {
	
	/**
	 * (描述) 方法描述:判断字符串是否为空
	 * @param srt
	 * @return true 为空 
	 */
	public static boolean isStrEmpty(String srt) {
		// Whitespace-only counts as empty: "  " returns true, and null returns true as well.
		if (null == srt || srt.trim().length() <= 0) {
			return true;
		}
		
		return false;
		
		
	}
}
