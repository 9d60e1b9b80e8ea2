/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package xdn.mingtu.com;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "xdn.mingtu.com.permission.JPUSH_MESSAGE";
	}
}
