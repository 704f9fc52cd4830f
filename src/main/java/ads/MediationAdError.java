/*
 * Error subtype that is always built without a cause. Its getCode simply delegates to the parent.
 */
package ads;

public final class MediationAdError extends AdError {
   public MediationAdError(int code, String message, String domain) {
      super(code, message, domain);
   }

   public int getCode() {
      return super.getCode();
   }
}
