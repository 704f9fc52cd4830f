/*
 * Picks the largest candidate ad size that fits a requested size. A fixed request is first
 * converted from pixels to density-independent units. Candidates are then filtered by width, and
 * by a height rule that depends on whether the request is anchored, auto-height or fixed. Among
 * the sizes that pass, the one with the largest area wins.
 */
package ads;

import android.content.Context;

import ads.client.ServiceLocator;

import com.google.android.gms.internal.ads.Bf;
import com.google.android.gms.internal.ads.rf;

import java.util.Iterator;
import java.util.List;

public abstract class AdSizeSelector {
   public static AdSize selectBestSize(Context context, AdSize adSize, List list) {
      AdSize best = null;
      // Returns null when the list or the requested size is null, or when no candidate passes the
      // filters.
      if (list != null && adSize != null) {
         AdSize requested = adSize;
         if (!adSize.isAutoHeight()) {
            requested = adSize;
            if (!adSize.isAnchored()) {
               float density = context.getResources().getDisplayMetrics().density;
               int width = adSize.getWidthInPixels(context);
               int height = adSize.getHeightInPixels(context);
               // If getWidthInPixels returns 640 at density 2.0, the width becomes round(640 /
               // 2.0) = 320.
               requested = new AdSize(Math.round((float)width / density), Math.round((float)height / density));
            }
         }

         Iterator iterator = list.iterator();

         while(true) {
            AdSize candidate;
            do {
               if (!iterator.hasNext()) {
                  return best;
               }

               // The surrounding loop skips null entries in the list.
               candidate = (AdSize)iterator.next();
            } while(candidate == null);

            int requestedWidth = requested.getWidth();
            int candidateWidth = candidate.getWidth();
            int requestedHeight = requested.getHeight();
            int candidateHeight = candidate.getHeight();
            // Every request kind uses the same width rule: the candidate must be no wider than the
            // request and at least half as wide. For a width of 320, widths 160 to 320 pass.
            if (!((double)requestedWidth * 0.5D > (double)candidateWidth) && requestedWidth >= candidateWidth) {
               if (requested.isAnchored()) {
                  // Anchored requests also need the candidate to reach the minimum width and
                  // height read from the store, and to be no taller than the request's maximum
                  // anchored height.
                  int maxHeight = requested.getMaxAnchoredHeight();
                  rf flag = Bf.l8;
                  if ((Integer)ServiceLocator.getThirdStore().get(flag) > candidate.getWidth()) {
                     continue;
                  }

                  flag = Bf.m8;
                  if ((Integer)ServiceLocator.getThirdStore().get(flag) > candidate.getHeight() || maxHeight < candidateHeight) {
                     continue;
                  }
               } else if (requested.isAutoHeight()) {
                  if (requested.getMaxAutoHeight() < candidateHeight) {
                     continue;
                  }
               } else if ((double)requestedHeight * 0.7D > (double)candidateHeight || requestedHeight < candidateHeight) {
                  continue;
               }

               int candidateArea = candidate.getWidth() * candidate.getHeight();
               // Because the test is <=, a later candidate with equal area replaces the earlier
               // one, so ties go to the last matching entry.
               if (best == null || best.getWidth() * best.getHeight() <= candidateArea) {
                  best = candidate;
               }
            }
         }
      } else {
         return null;
      }
   }
}
