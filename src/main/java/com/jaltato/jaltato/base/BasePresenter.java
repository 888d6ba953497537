/*
 * Each reader parses the whole answer string again, so reading code, message and data costs three
 * parses. A body that is not a JSON object makes getAsJsonObject throw.
 */
package com.jaltato.jaltato.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Holds the attached view and reads the answer envelope {"code":…,"message":…,"data":…}.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public BasePresenter() {
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public String getCode(String json) {
        // A numeric code such as 0 comes back as "0". A missing "code" key yields null, and
        // calling getAsString on it throws.
        return JsonParser.parseString(json).getAsJsonObject().get("code").getAsString();
    }

    public String getMessage(String json) {
        JsonElement message = JsonParser.parseString(json).getAsJsonObject().get("message");
        return message == null || message.isJsonNull() ? "" : message.getAsString();
    }

    public String getData(String json) {
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
        // A missing "data" key becomes the text "null", which getObject turns into a null result
        // instead of an exception.
        return data == null ? "null" : data.toString();
    }

    public <T> T getObject(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
