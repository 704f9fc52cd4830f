/*
 * The three completion kinds, each with a short display label; for example, VARIABLES shows
 * "Vars".
 */
package app.completion;

public enum CompletionCategory {
   VARIABLES("Vars"),
   FUNCTIONS("Funcs"),
   OPERATORS("Ops");

   private final String displayLabel;

   private CompletionCategory(String displayLabel) {
      this.displayLabel = displayLabel;
   }

   public String getDisplayLabel() {
      return this.displayLabel;
   }
}
