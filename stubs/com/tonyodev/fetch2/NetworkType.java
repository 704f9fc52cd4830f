// Stands in for the Fetch2 download library's com.tonyodev.fetch2.NetworkType (not served by any
// registry); own code, written from the callers in this project.
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
