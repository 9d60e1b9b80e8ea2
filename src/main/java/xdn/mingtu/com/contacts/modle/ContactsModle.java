/*
 * Model for a three-level contacts directory that fetches lists over HTTP and reports results
 * through a Handler. requestData loads the top-level list. requestSecondData loads one entry by id
 * and, based on the response's type field, fills either the second-level or the third-level list.
 * Callers get REQUEST_SUCCESS or REQUEST_ERROR on the handler and then read the matching getter.
 * Each getter returns an empty list while nothing has been stored. The token is read once when the
 * model is constructed.
 */
package xdn.mingtu.com.contacts.modle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.contacts.bean.ContactsOneLevelBean;
import xdn.mingtu.com.contacts.bean.ContactsTowLevelBean;
import xdn.mingtu.com.contacts.bean.ContactsTrdLevelBean;

public class ContactsModle implements IContactsModle {

    private List<ContactsOneLevelBean.ContactsOneLevelListBean> list;
    private List<ContactsTowLevelBean.ListBean> secondBeanList;
    private List<ContactsTrdLevelBean.ListBean> thirdBeanList;
    private String token = "";
    private OkHttpUtil okHttpUtil;

    private ContactsDataUtil contactsDataUtil;
    private Handler handler;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RequestUrl requestUrl;

    public ContactsModle(Context context, Handler handler) {
        contactsDataUtil = ContactsDataUtil.getInstance();
        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        // Read only here, so a token saved after construction is not used by this instance.
        token = (String) sharedPreferencesUtil.getData("token", "");
        // RequestUrl.getInstance also refreshes the shared base URL from preferences at this
        // point.
        requestUrl = RequestUrl.getInstance();
    }

    @Override
    public List<ContactsOneLevelBean.ContactsOneLevelListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void requestData(int source) {
        okHttpUtil.asynGet(requestUrl.getOneLevelContactsURL(), token, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {
                Gson gson = new Gson();
                ContactsOneLevelBean bean = gson.fromJson(responseStr, ContactsOneLevelBean.class);
                // The list is stored before the code is checked, so an error reply that still
                // carries a list replaces the current one.
                list = bean.getList();
                if (bean.getCode() == 0) {
                    handler.sendEmptyMessage(Constant.REQUEST_SUCCESS);
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_ERROR);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                // The IOException travels in obj so the handler can read it; error messages sent
                // with sendEmptyMessage carry no obj.
                Message message = new Message();
                message.obj = e;
                message.what = Constant.REQUEST_ERROR;
                handler.sendMessage(message);
            }
        });

    }

    @Override
    public List<ContactsTowLevelBean.ListBean> getSecondList() {
        if (secondBeanList == null) {
            secondBeanList = new ArrayList<>();
        }
        return secondBeanList;
    }

    @Override
    public void requestSecondData(int id) {
        okHttpUtil.asynGet(requestUrl.getTowLevelContactsUrl(id), token, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {
                try {
                    JSONObject jo = new JSONObject(responseStr);
                    // The type string also goes into obj of the success message, so the receiver
                    // can tell which getter holds the new data.
                    String type = jo.getString("type");
                    Message msg = new Message();
                    msg.obj = type;
                    // Type "1" means second-level entries; any other value is parsed as
                    // third-level entries.
                    if (type.equals("1")) {
                        Gson gson = new Gson();
                        ContactsTowLevelBean bean = gson.fromJson(responseStr, ContactsTowLevelBean.class);
                        // As in requestData, the list is replaced before the code is checked.
                        secondBeanList = bean.getList();
                        if (bean.getCode() == 0) {
                            msg.what = Constant.REQUEST_SUCCESS;
                            handler.sendMessage(msg);
                        } else {
                            // Error replies are sent as empty messages, without the type.
                            handler.sendEmptyMessage(Constant.REQUEST_ERROR);
                        }
                    } else {
                        Gson gson = new Gson();
                        ContactsTrdLevelBean bean = gson.fromJson(responseStr, ContactsTrdLevelBean.class);
                        thirdBeanList = bean.getList();
                        if (bean.getCode() == 0) {
                            msg.what = Constant.REQUEST_SUCCESS;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(Constant.REQUEST_ERROR);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or one without a type field, is reported as a
                    // request error too.
                    handler.sendEmptyMessage(Constant.REQUEST_ERROR);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                Message message = new Message();
                message.obj = e;
                message.what = Constant.REQUEST_ERROR;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public List<ContactsTrdLevelBean.ListBean> getThirdList() {
        // Created empty on first access, so callers never receive null before a third-level
        // response arrives.
        if (thirdBeanList == null) {
            thirdBeanList = new ArrayList<>();
        }
        return thirdBeanList;
    }
}
