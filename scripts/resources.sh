#!/usr/bin/env bash
# Android resources for the Maven build (run by pom.xml at generate-sources):
# unpacks every AAR on the class path, puts its classes in target/aar-classes, and runs Debian's aapt
# over src/main/res and the AARs' res/: R classes for the app and each library package, and
# target/resources.ap_, the resource package that Robolectric loads (target/test-config).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
A=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
newer() { [ ! -f "$1" ] || [ -n "$(find "${@:2}" -newer "$1" 2>/dev/null | head -1)" ]; }
if newer "$T/aar.stamp" pom.xml scripts/resources.sh; then
  rm -rf "$A" "$T/aar-classes" "$T/resources.stamp"
  mkdir -p "$A" "$T/aar-classes"
  for aar in $(tr ':' '\n' < "$T/classpath-test.txt" | grep '\.aar$'); do
    d=$A/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/aar-classes"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 reads a narrower XML than the aapt 2 that built these AARs
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    else
      rm -rf "$d"
    fi
  done
  touch "$T/aar.stamp"
fi
newer "$T/resources.stamp" src/main/AndroidManifest.xml src/main/res || exit 0
res=()
pkgs=()
for d in "$A"/*/; do
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
tmp=$(mktemp -d "$T/aapt.XXXX")
mkdir -p "$tmp/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$tmp/r" --extra-packages "$extra" -F "$tmp/resources.ap_"
mkdir -p "$T/generated-sources" "$T/test-config/com/android/tools"
rm -rf "$T/generated-sources/r"
mv "$tmp/r" "$T/generated-sources/r"
mv "$tmp/resources.ap_" "$T/resources.ap_"
rm -rf "$tmp"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=vn.bridelor.truyencuoi
PROPS
touch "$T/resources.stamp"
