// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): JSON list parsing, handed on to Gson.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArrayGson {
    /** The list in json, or null when json is not a JSON list of that type. */
    public <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonArray()) {
                return null;
            }
            return new Gson().fromJson(element, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
