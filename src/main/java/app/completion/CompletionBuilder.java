/*
 * Builds flat lists of completion entries for an expression editor, mixing section headers with
 * items. The category chooses operators, variables or functions from the metadata. Each kind is
 * grouped by its own category key, emitted in the order the metadata lists categories for that
 * kind, and mapped to entries by a kind-specific lambda. Groups left unclaimed go into one
 * trailing section, and variables are preceded by the caller's custom variables.
 */
package app.completion;

import com.evsatec.soundtest.ui.android.dialogs.expression.ExpressionEntry;

import app.expression.ExpressionMetadata;
import app.expression.FunctionInfo;
import app.expression.MetadataCategory;
import app.expression.OperatorInfo;
import app.expression.SystemVariableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CompletionBuilder {

   public static List buildCompletions(CompletionCategory category, ExpressionMetadata metadata, List customVariables) {
      List result;
      switch (category) {
         case OPERATORS: result = buildOperatorItems(metadata); break;
         case VARIABLES: result = buildVariableItems(metadata, customVariables); break;
         case FUNCTIONS: result = buildFunctionItems(metadata); break;
         // This fallback returns the shared immutable empty list, so callers cannot add to the
         // result. A null category throws before any case is reached.
         default: result = Collections.EMPTY_LIST;
      }
      return result;
   }

   private static List buildFunctionItems(ExpressionMetadata metadata) {
      ArrayList items = new ArrayList();
      // Function entries are built from the signature, short description, template and argument
      // count, with the info object kept attached.
      addGroupedItems(items, (List)metadata.getCategories().get("functions"), metadata.getFunctions(), (item) -> {
         return ((FunctionInfo)item).getCategory();
      }, (item) -> {
         FunctionInfo info = (FunctionInfo)item;
         return ExpressionEntry.ofEntryWithOffset(info.getSignature(), info.getShortDescription(), info.getTemplate(), info.getArgCount(), info);
      });
      return items;
   }

   private static List buildOperatorItems(ExpressionMetadata metadata) {
      ArrayList items = new ArrayList();
      addGroupedItems(items, (List)metadata.getCategories().get("operators"), metadata.getOperators(), (item) -> {
         return ((OperatorInfo)item).getCategory();
      }, (item) -> {
         OperatorInfo info = (OperatorInfo)item;
         // The description joins name and short description with an em dash, for example "Plus —
         // adds two numbers".
         return ExpressionEntry.ofEntry(info.getSymbol(), info.getName() + " — " + info.getShortDescription(), info.getDisplaySymbol(), info);
      });
      return items;
   }

   private static List buildVariableItems(ExpressionMetadata metadata, List customVariables) {
      ArrayList items = new ArrayList();
      // Custom variables come first under their own header, each using the same text as label and
      // value with no info object. A null or empty list adds no header.
      if (customVariables != null && !customVariables.isEmpty()) {
         items.add(ExpressionEntry.ofSection("Your variables"));
         Iterator iterator = customVariables.iterator();

         while (iterator.hasNext()) {
            String variable = (String)iterator.next();
            items.add(ExpressionEntry.ofEntry(variable, "Custom variable", variable, null));
         }
      }

      addGroupedItems(items, (List)metadata.getCategories().get("variables"), metadata.getSystemVariables(), (item) -> {
         return ((SystemVariableInfo)item).getCategory();
      }, (item) -> {
         SystemVariableInfo info = (SystemVariableInfo)item;
         return ExpressionEntry.ofEntry(info.getLookupKey(), info.getShortDescription(), info.getName(), info);
      });
      return items;
   }

   private static void addGroupedItems(List items, List categories, List entries, KeyExtractor keyExtractor, ItemMapper mapper) {
      // A missing category list sends every entry to the trailing section.
      List orderedCategories = categories == null ? Collections.EMPTY_LIST : categories;
      Map groups = groupByKey(entries, keyExtractor);
      Iterator categoryIterator = orderedCategories.iterator();

      while(categoryIterator.hasNext()) {
         MetadataCategory category = (MetadataCategory)categoryIterator.next();
         // Removing the group marks it as placed, so only unclaimed groups reach the trailing
         // section. A category id listed twice is emitted only once.
         List group = (List)groups.remove(category.getId());
         // A listed category with no entries produces no header.
         if (group != null && !group.isEmpty()) {
            items.add(ExpressionEntry.ofSection(category.getDisplayName()));
            Iterator groupIterator = group.iterator();

            while(groupIterator.hasNext()) {
               Object entry = groupIterator.next();
               items.add(mapper.toItem(entry));
            }
         }
      }

      // Entries whose category is not listed end up under "Other"
      if (!groups.isEmpty()) {
         items.add(ExpressionEntry.ofSection("Other"));
         // Leftover groups appear in the order their keys were first seen, because the map keeps
         // insertion order.
         Iterator remainingIterator = groups.values().iterator();

         while(remainingIterator.hasNext()) {
            List group = (List)remainingIterator.next();
            Iterator groupIterator = group.iterator();

            while(groupIterator.hasNext()) {
               Object entry = groupIterator.next();
               items.add(mapper.toItem(entry));
            }
         }
      }

   }

   private static Map groupByKey(List entries, KeyExtractor keyExtractor) {
      // LinkedHashMap keeps groups in first-appearance order, and each group keeps its entries in
      // list order.
      LinkedHashMap groups = new LinkedHashMap();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Object entry = iterator.next();
         String key = keyExtractor.of(entry);
         if (key == null) {
            // A null key is grouped under the empty string, so such entries go to the trailing
            // section unless a listed category id is itself empty.
            key = "";
         }

         List group = (List)groups.get(key);
         if (group == null) {
            group = new ArrayList();
            groups.put(key, group);
         }

         group.add(entry);
      }

      return groups;
   }

   /**
    * Turns one metadata object into a completion entry. Each call site casts the object to its own
    * info type.
    */
   private interface ItemMapper {
      ExpressionEntry toItem(Object item);
   }

   /**
    * Returns the category id an entry belongs to. Null is allowed and treated as the empty string.
    */
   private interface KeyExtractor {
      String of(Object item);
   }
}
