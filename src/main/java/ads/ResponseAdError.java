/*
 * Error that also carries response info. Its JSON adds a "Response Info" entry to the parent's
 * fields, written as the text "null" when the info is absent. toString prints that JSON indented
 * by two spaces.
 */
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseAdError extends AdError {
   private final ResponseInfo responseInfo;

   public ResponseAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
      super(code, message, domain, cause);
      this.responseInfo = responseInfo;
   }

   public final JSONObject toJson() throws JSONException {
      // Starts from the parent's code, message, domain and recursively nested cause entries.
      JSONObject json = super.toJson();
      ResponseInfo info = this.getResponseInfo();
      if (info == null) {
         json.put("Response Info", "null");
      } else {
         json.put("Response Info", info.toJson());
      }

      return json;
   }

   public ResponseInfo getResponseInfo() {
      return this.responseInfo;
   }

   public String toString() {
      try {
         return this.toJson().toString(2);
      } catch (JSONException e) {
         return "Error forming toString output.";
      }
   }
}
