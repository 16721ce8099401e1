/*
 * Stand-in for Jolyglot's Gson speaker (io.victoralbertos.jolyglot.GsonSpeaker), written for
 * this project. Covers new GsonSpeaker(): JolyglotGenerics backed by a plain Gson instance.
 */
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSpeaker implements JolyglotGenerics {

    private final Gson gson;

    public GsonSpeaker() {
        this.gson = new Gson();
    }

    @Override
    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
