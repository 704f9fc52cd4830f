/*
 * Captures the generic LinkedHashMap of String to String type for Gson.
 */
package com.evsatec.soundtest.components;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class ParameterMetadataTypeToken extends TypeToken<LinkedHashMap<String, String>> {
}
