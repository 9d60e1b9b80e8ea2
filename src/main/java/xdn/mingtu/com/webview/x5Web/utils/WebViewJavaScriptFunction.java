/*
 * Single-method callback interface that delivers a tag string each time it fires.
 */
package xdn.mingtu.com.webview.x5Web.utils;

/*
* webView js调取本地方法接口
* **/
public interface WebViewJavaScriptFunction
{
	void onJsFunctionCalled(String tag);

}
