/*
 * Immutable bundle of request settings: maximum ad width and height, a test device id, a list of
 * test devices and a child-directed tri-state. Instances come from the nested builder. Its
 * defaults are -1 for both dimensions, no test device id, an empty device list and DEFAULT for the
 * tri-state, and the builder shown sets only the test devices.
 */
package ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestConfiguration {
   public static final List ALLOWED_CONTENT_RATINGS;
   private final int maxAdWidth;
   private final int maxAdHeight;
   private final String testDeviceId;
   private final List testDevices;
   private final TriStateSetting tagForChildDirected;

   static {
      // Arrays.asList returns a fixed-size list, so elements can be replaced but adding or
      // removing throws.
      ALLOWED_CONTENT_RATINGS = Arrays.asList("MA", "T", "PG", "G");
   }

   RequestConfiguration(int maxAdWidth, int maxAdHeight, String testDeviceId, List testDevices, TriStateSetting tagForChildDirected) {
      this.maxAdWidth = maxAdWidth;
      this.maxAdHeight = maxAdHeight;
      this.testDeviceId = testDeviceId;
      // The builder's own list is stored by reference. A later setTestDevices on the same builder
      // is therefore visible in a configuration it already built.
      this.testDevices = testDevices;
      this.tagForChildDirected = tagForChildDirected;
   }

   public String getTestDeviceId() {
      String id = this.testDeviceId;
      // A null id is reported as an empty string, so callers need no null check.
      if (id == null) {
         id = "";
      }

      return id;
   }

   public TriStateSetting getTagForChildDirected() {
      return this.tagForChildDirected;
   }

   public int getMaxAdWidth() {
      return this.maxAdWidth;
   }

   public int getMaxAdHeight() {
      return this.maxAdHeight;
   }

   public List getTestDevices() {
      // Returns a new copy on each call, so callers cannot change the stored list.
      return new ArrayList(this.testDevices);
   }

   public static enum TriStateSetting {
      DEFAULT(0),
      ENABLED(1),
      DISABLED(2);

      private final int value;

      /**
       * Holds the stable integer code for each setting: 0, 1 or 2.
       */
      private TriStateSetting(int value) {
         this.value = value;
      }

      public int getValue() {
         return this.value;
      }
   }

   public static class RequestConfigurationBuilder {
      private int maxAdWidth = -1;
      private int maxAdHeight = -1;
      private String testDeviceId = null;
      private final List testDevices = new ArrayList();
      private TriStateSetting tagForChildDirected;

      public RequestConfigurationBuilder() {
         this.tagForChildDirected = TriStateSetting.DEFAULT;
      }

      public RequestConfiguration build() {
         return new RequestConfiguration(this.maxAdWidth, this.maxAdHeight, this.testDeviceId, this.testDevices, this.tagForChildDirected);
      }

      public RequestConfigurationBuilder setTestDevices(List devices) {
         // Replaces the list instead of appending to it. Passing null leaves the list empty.
         this.testDevices.clear();
         if (devices != null) {
            this.testDevices.addAll(devices);
         }

         return this;
      }
   }
}
