/*
 * Immutable error record holding a code, message, domain and an optional cause of the same type.
 * It converts to an AdResponseParcel that carries the cause one level deep, or to a JSON object
 * that nests causes recursively. toString prints that JSON indented by two spaces.
 */
package ads;

import ads.client.AdResponseParcel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError {
   private final int code;
   private final String message;
   private final String domain;
   private final AdError cause;

   public AdError(int code, String message, String domain, AdError cause) {
      this.code = code;
      this.message = message;
      this.domain = domain;
      this.cause = cause;
   }

   public int getCode() {
      return this.code;
   }

   public String getDomain() {
      return this.domain;
   }

   public String getMessage() {
      return this.message;
   }

   /**
    * Only the direct cause is converted, and its own cause is passed as null, so a deeper chain is
    * cut to two levels. The final constructor argument is always null here.
    */
   public final AdResponseParcel toAdapterError() {
      AdResponseParcel causeParcel;
      if (this.cause == null) {
         causeParcel = null;
      } else {
         AdError cause = this.cause;
         String causeDomain = cause.domain;
         String causeMessage = cause.message;
         causeParcel = new AdResponseParcel(cause.code, causeMessage, causeDomain, null, null);
      }

      int code = this.code;
      String message = this.message;
      String domain = this.domain;
      return new AdResponseParcel(code, message, domain, causeParcel, null);
   }

   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("Code", this.code);
      json.put("Message", this.message);
      json.put("Domain", this.domain);
      if (this.cause == null) {
         // A missing cause is stored as the text "null", not as a JSON null value.
         json.put("Cause", "null");
      } else {
         json.put("Cause", this.cause.toJson());
      }

      return json;
   }

   public String toString() {
      try {
         return this.toJson().toString(2);
      } catch (JSONException e) {
         // Returns a fixed message instead of letting the checked exception escape.
         return "Error forming toString output.";
      }
   }

   /**
    * Convenience constructor for an error that has no cause.
    */
   public AdError(int code, String message, String domain) {
      this(code, message, domain, (AdError)null);
   }
}
