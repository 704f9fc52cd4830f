/*
 * Gson-mapped list of background items; writing uses the coded key, while reading also accepts
 * "items".
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomEntityBackground {
    @SerializedName(value = "tyr5464564", alternate = {"items"})
    public ArrayList<CustomEntityBackgroundItem> items = new ArrayList<>();
}
