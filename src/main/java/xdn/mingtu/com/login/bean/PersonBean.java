/*
 * Holds the user info returned by login as read-only fields and implements Parcelable so it can
 * travel in a Bundle; MeView reads it back with getParcelable("PersonBean"). A Parcel stores
 * values without field names, so writeToParcel and the Parcel constructor must handle the seven
 * fields in exactly the same order.
 */
package xdn.mingtu.com.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录返回的用户信息
 */
public class PersonBean implements Parcelable {
    private int code;
    private String msg;
    private String token;
    private String username;
    private String name;
    private String userType;
    private String headUrl;

    public PersonBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Any new field has to be added at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected PersonBean(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        token = in.readString();
        username = in.readString();
        name = in.readString();
        userType = in.readString();
        headUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeString(token);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(userType);
        dest.writeString(headUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. The framework calls createFromParcel, which delegates to the
     * protected constructor, when it rebuilds the object from a Bundle.
     */
    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel in) {
            return new PersonBean(in);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
