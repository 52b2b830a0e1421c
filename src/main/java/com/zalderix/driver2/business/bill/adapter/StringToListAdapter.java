/*
 * Converts between a JSON string of comma-separated values and a List<String> for Gson. write
 * joins the list's items with commas through VisitServices, and read splits the string back into a
 * new, mutable ArrayList.
 */
package com.zalderix.driver2.business.bill.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.heaven7.java.visitor.collection.VisitServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StringToListAdapter extends TypeAdapter<List<String>> {

    @Override
    public void write(JsonWriter out, List<String> value) throws IOException {
        out.value(VisitServices.from(value).joinToString(","));
    }

    @Override
    public List<String> read(JsonReader in) throws IOException {
        String s = in.nextString();
        if (s == null) {
            return null;
        }
        // For example "a,b" becomes [a, b]. String.split drops trailing empty pieces, so "a,b,"
        // also gives [a, b], and an empty string gives a one-element list that holds an empty
        // string.
        return new ArrayList<>(Arrays.asList(s.split(",")));
    }
}
