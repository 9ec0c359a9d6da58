#!/usr/bin/env bash
# AARs -> classes + res fixes; aapt -> R.java + resources.ap_ (see build-recipe.md)
# Usage: android-res.sh <target dir> <manifest> <res dir> <framework-res.apk> <extra packages a:b:c> <tree R packages a:b>
set -euo pipefail
T=$1; MANIFEST=$2; RES=$3; FRAMEWORK=$4; EXTRA=$5; TREE=$6

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR=$T/aar
GEN=$T/generated-sources/aapt
APK=$T/resources.ap_
mkdir -p "$AAR_DIR" "$GEN" "$T/classes" "$T/test-classes"

res_args=()
libs=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$AAR_DIR/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # uCrop 2.2.0 is built on the old support library: its androidx names, as Jetifier gives them
      case $name in com.yalantis.ucrop-*) python3 "$(dirname "$0")/jetify.py" "$dir" ;; esac
      # aapt v1 does not know <id name=".."/> and rejects a format on android: attrs in styleables
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      fi
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$dest"
      done
      rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
      touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -f "$dir/R.txt" ] && libs+=("$pkg=$dir/R.txt")
  done
done

# aapt v1 wants an id declared before "@id/x" is used; aapt2 did not: declare every "@+id/x" up front
IDS=$T/aapt-ids/res/values
mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" "$AAR_DIR"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aapt_ids.xml"
res_args+=(-S "$T/aapt-ids/res")

rm -rf "$GEN" "$T/aapt-symbols"; mkdir -p "$GEN" "$T/aapt-symbols"
# App res first: with several -S, aapt v1 lets the leftmost definition win.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$RES" "${res_args[@]}" $( [ -d "$RES/../assets" ] && echo -A "$RES/../assets" ) \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$T/aapt-symbols" \
  -F "$APK"
# R.java of each AAR package: only its own symbols (from the AAR's R.txt) with the app's ids.
# (Adding the AAR packages to --extra-packages works too, but gives each a 2 MB R.java.)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
python3 "$(dirname "$0")/r_java.py" "$T/aapt-symbols/R.txt" "$GEN" "$app_pkg:$EXTRA:$TREE" "${libs[@]}"
echo "android-res: $(find "$GEN" -name R.java | wc -l) R.java files, $(( ${#res_args[@]} / 2 )) res dirs, apk $APK"
