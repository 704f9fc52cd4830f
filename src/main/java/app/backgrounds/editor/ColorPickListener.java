/*
 * Takes the result of the color dialog and writes the chosen color back into the owning settings
 * fragment. The color is turned into a hex string, stored as the fragment's current color and as
 * the override for its selected soul, then used to tint the fragment's divider.
 */
package app.backgrounds.editor;

import android.content.res.ColorStateList;

import app.ui.binding.NumericSettingsBinding;

import com.evsatec.soundtest.components.ColorParser;

class ColorPickListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    final CustomEntitySettingsFragment fragment;

    public ColorPickListener(CustomEntitySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
        // Just ignore the fact that the user clicked Cancel :p
        // Not changing the value to anything. Just ignore!
    }
    @Override
    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
        // Masking with 0xFFFFFF drops the alpha byte, so the string is always '#' plus six hex
        // digits; for example 0xFF12AB34 becomes "#12AB34".
        String hex = String.format("#%06X", color & 0xFFFFFF);
        CustomEntitySettingsFragment.setColorHex(fragment, hex);
        CustomEntitySettingsFragment.getSettings(fragment).soulColorOverrides.put(CustomEntitySettingsFragment.getSelectedSoul(fragment), hex);
        NumericSettingsBinding binding = fragment.binding;
        // Reads colorHex back through the accessor just after setting it, so the tint matches the
        // stored string.
        binding.divider.setBackgroundTintList(ColorStateList.valueOf(ColorParser.parseColor(CustomEntitySettingsFragment.getColorHex(fragment))));
    }
}
