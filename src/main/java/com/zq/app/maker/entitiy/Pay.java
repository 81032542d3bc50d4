package com.zq.app.maker.entitiy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The payment charge returned by orderPay. The callers hand it on as JSON text to the payment SDK
 * and read none of its keys, so the whole "data" value is kept exactly as the server sent it.
 */
@JsonAdapter(Pay.Adapter.class)
public class Pay {

    private JsonElement charge;

    /**
     * The charge as JSON text; a charge sent as a JSON string is returned as that string. Null when
     * the server sent null or an empty object.
     */
    public String toJsonString() {
        if (charge == null || charge.isJsonNull()) {
            return null;
        }
        if (charge.isJsonObject() && charge.getAsJsonObject().size() == 0) {
            return null;
        }
        if (charge.isJsonPrimitive() && charge.getAsJsonPrimitive().isString()) {
            return charge.getAsString();
        }
        return charge.toString();
    }

    static class Adapter extends TypeAdapter<Pay> {

        @Override
        public void write(JsonWriter out, Pay value) throws IOException {
            if (value == null || value.charge == null) {
                out.nullValue();
            } else {
                new Gson().toJson(value.charge, out);
            }
        }

        @Override
        public Pay read(JsonReader in) throws IOException {
            Pay pay = new Pay();
            pay.charge = JsonParser.parseReader(in);
            return pay;
        }
    }
}
