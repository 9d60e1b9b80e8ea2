/*
 * Callback whose boolean result tells whether a back press was consumed.
 */
package xdn.mingtu.com.main.modle;

public interface OnFresListener {
    boolean callback();
}
