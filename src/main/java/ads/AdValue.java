/*
 * Immutable value of an ad event: a precision type, a currency code and an amount in micros. It is
 * built only through the static factory, and the precision type has no getter.
 */
package ads;

public final class AdValue {
   private final int precisionType;
   private final String currencyCode;
   /**
    * Amount in millionths of the currency unit, so 1500000 means 1.5.
    */
   private final long valueMicros;

   private AdValue(int precisionType, String currencyCode, long valueMicros) {
      this.precisionType = precisionType;
      this.currencyCode = currencyCode;
      this.valueMicros = valueMicros;
   }

   public static AdValue create(int precisionType, String currencyCode, long valueMicros) {
      return new AdValue(precisionType, currencyCode, valueMicros);
   }

   public String getCurrencyCode() {
      return this.currencyCode;
   }

   public long getValueMicros() {
      return this.valueMicros;
   }
}
