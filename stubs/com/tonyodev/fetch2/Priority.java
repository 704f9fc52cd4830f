// Stands in for the Fetch2 download library's com.tonyodev.fetch2.Priority (not served by any
// registry); own code, written from the callers in this project.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
