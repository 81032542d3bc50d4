/*
 * Holds a server reply that Gson fills from the JSON keys code, message and data, with the payload
 * typed by T.
 */
package com.zq.app.maker.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public T data;

    public boolean isError(){
        // Only the exact string "0" counts as success; a null code or any other value is an error.
        return  code == null || !"0".equals(code);
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "code='" + code + "''" +
                "msg='" + msg + "''" +
                '}';
    }
}
