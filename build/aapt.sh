#!/usr/bin/env bash
# generate-sources step: puts the unpacked AARs' classes on the class path, links the app's and
# the libraries' res/ with Debian's aapt (R classes, resource package) and writes the
# test_config.properties through which Robolectric loads that package and the manifest.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar-unpacked" "$target/aar-test-unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

unpack_classes() { # aar dir, destination
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

unzip_aars() { # folder of .aar files, folder to unpack each into
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$2/$(basename "$f" .aar)"; rm -rf "$d"; unzip -qo "$f" -d "$d"
  done
  return 0
}
unzip_aars "$target/aar" "$target/aar-unpacked"
unzip_aars "$target/aar-test" "$target/aar-test-unpacked"

res_args=(); packages=()
for aar in "$target"/aar-unpacked/*/; do
  name=$(basename "$aar")
  unpack_classes "$aar" "$target/classes"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  out="$target/aar-res/$name"
  rm -rf "$out"; cp -r "$aar/res" "$out"
  # aapt 1 reads neither <id name=".."/> nor a format on an android: attr
  find "$out" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  res_args+=(-S "$out")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/aar-test-unpacked/*/; do
  [ -d "$aar" ] && unpack_classes "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]-}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.evsatec.soundtest
PROPS
