/*
 * Model contract for login: adds one request that submits a username and password map.
 */
package xdn.mingtu.com.login.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;

import java.util.HashMap;

import xdn.mingtu.com.login.bean.PersonBean;

public interface ILoginModle extends IBaseMVPModle<PersonBean> {

    void requestLogin(HashMap<String,String> maps);
}
