/*
 * Hashes a password with SHA-256 and the given salt using Apache Shiro, and returns the hex
 * digest.
 */
package xdn.mingtu.com.util;

import org.apache.shiro.crypto.hash.Sha256Hash;

/**
 * 与后台一致的Shiro密码加密
 */
public class ShiroUtils {

    public static String sha256(String password, String salt) {
        return new Sha256Hash(password, salt).toHex();
    }
}
