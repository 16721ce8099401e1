/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), written for this project.
 * Covers the JSON contract RxCache needs: writing a value as JSON for a generic Type, and
 * reading it back. GsonSpeaker implements it.
 */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src, Type typeOfSrc);

    <T> T fromJson(String json, Type typeOfT);
}
