#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (called by exec-maven-plugin in generate-sources).
#  1. Unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,all}:
#     classes.jar (+ libs/*.jar) of compile/runtime-scope AARs -> target/classes,
#     of test-only AARs (e.g. androidx.test:monitor)          -> target/test-classes.
#  2. Runs aapt (aapt1, Debian package "aapt") over src/main/res + every AAR's res:
#     R.java for the app and for each AAR package -> target/generated-sources/aapt,
#     resource package (resources.arsc, compiled xml, assets) -> target/resources.ap_
# Usage: android-prep.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 framework=$3

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-prep: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

aar_main=$target/aar/main   # AARs of scope compile/runtime
aar_all=$target/aar/all     # AARs of every scope, test included
exploded=$target/aar/exploded
gen=$target/generated-sources/aapt
classes=$target/classes
test_classes=$target/test-classes

rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$classes" "$test_classes" "$target/tmp"   # tmp: java.io.tmpdir of the tests

overlays=()   # -S DIR for every AAR with resources
packages=()   # package of every main-scope AAR, for --extra-packages
shopt -s nullglob
for aar in "$aar_all"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$aar_main/$name.aar" ]; then out=$classes; main=1; else out=$test_classes; main=0; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out" || [ $? -eq 1 ]   # 1: a warning, e.g. sdp-android's empty classes.jar
  done
  [ "$main" = 1 ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then overlays+=(-S "$dir/res"); fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

# The first -S wins over later ones, so the app's own res comes first.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" ${overlays[@]+"${overlays[@]}"} \
  ${assets[@]+"${assets[@]}"} \
  -J "$gen" ${extra[@]+"${extra[@]}"} \
  -F "$target/resources.ap_"
# The copies were only needed for this run; dropping them keeps an old version from lingering
# after a version change (stale classes in target/classes still need `mvn clean`).
rm -rf "$aar_main" "$aar_all"
echo "android-prep: ${#packages[@]} AAR packages, $(( ${#overlays[@]} / 2 )) with res -> $target/resources.ap_"
