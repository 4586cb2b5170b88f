#!/bin/bash
# Run by Maven in generate-sources (after dependency:build-classpath wrote target/aars.txt).
# $1: class path of the jetifier (exec-maven-plugin's plugin dependencies).
# Jetifies the AARs built on the old support library, unpacks every AAR, puts its classes on the
# class path (target/classes), compiles all res/ with aapt v1 into target/resources.ap_ + R.java,
# and writes Robolectric's test_config.properties.
set -euo pipefail
JETIFIER_CP=$1
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
MIN_SDK=21 TARGET_SDK=29
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN"; mkdir -p "$T/aar" "$T/jetified" "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

# Manifest with <uses-sdk> (Robolectric reads min/targetSdk from this text file, not from the apk).
MANIFEST=$T/AndroidManifest.xml
if grep -q '<uses-sdk' src/main/AndroidManifest.xml; then cp src/main/AndroidManifest.xml "$MANIFEST"
else sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />\n    <application#" \
  src/main/AndroidManifest.xml > "$MANIFEST"; fi

# aapt v1 cannot read a few things that aapt2 accepts; fix them in a copy of each res/ folder:
#  <id name="x"/> -> <item type="id" name="x"/>;  <attr format=".." name="android:x"/> -> no format;
#  forward references "@id/x" in layouts/menus -> "@+id/x"
fixres() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}
mkdir -p "$T/aar/app"; cp -r src/main/res "$T/aar/app/res"; fixres "$T/aar/app/res"
RES=(-S "$T/aar/app/res"); LIBPKGS=(com.bridelix.ddsdk)
[ -s "$T/aars.txt" ] || { echo "target/aars.txt missing: run through mvn" >&2; exit 1; }
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  # vlayout and SmartRefreshLayout are compiled against the old support library: convert them to androidx
  case $(basename "$aar") in vlayout-*|refresh-*)
    j=$T/jetified/$(basename "$aar")
    [ -s "$j" ] || java -cp "$JETIFIER_CP" tools/Jetify.java "$aar" "$j"
    aar=$j;;
  esac
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  LIBPKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then fixres "$d/res"; RES+=(-S "$d/res"); fi
done

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# First -S wins (app, then libraries in dependency order); libraries are overlays.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_"

# Library code reads <libpkg>.R$<type>.<name>: give each library package (and the ad SDK's) an R whose
# nested classes extend the app's (static fields are found through the superclass), so one R is compiled.
APPR=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APPR"
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$APPR")
for p in $(printf '%s\n' "${LIBPKGS[@]}" | sort -u); do
  [ "$p" = "$PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {";
    for t in $TYPES; do echo "  public static class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

# Robolectric (binary resources) finds the app through this file on the test class path.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
