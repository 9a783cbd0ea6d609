#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the support library's AARs, whose classes
# Maven leaves off the class path, and makes R and the resources apk with Debian's aapt.
set -euo pipefail
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# AARs that only the tests need (androidx.test:monitor, from Robolectric).
for a in "$t"/test-aars/*.aar; do
  [ -e "$t/aars/$(basename "$a")" ] && continue
  unzip -qo "$a" classes.jar -d "$t/test-aar"
  unzip -qo "$t/test-aar/classes.jar" -d "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
# Robolectric finds the app through this file on the test class path.
cat >"$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tellenor.binamuliastarjalshaandjalshamoviezguide
PROPS
