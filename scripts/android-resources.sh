#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aar, puts their classes into
# target/classes, links the app's and their resources with aapt into R classes and
# target/resources.ap_, and writes Robolectric's test config. Run by pom.xml (generate-sources).
# Usage: android-resources.sh <basedir> <target dir> <framework-res.apk>
set -e
base=$1; target=$2; framework=$3
cd "$target"
mkdir -p classes aar-x generated-sources/r
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # Kotlin finds a library's top-level declarations through its META-INF/*.kotlin_module
    [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*' && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
  done
  # aapt 1 cannot read <id name="x"/> in values files
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
done
res=''; pkgs=''
for d in aar-x/*; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# com.hjq.shape: the replacement of ShapeView in stubs/, whose attributes are the app's
pkgs=$(echo "$pkgs:com.hjq.shape" | tr ':' '\n' | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I "$framework" -J generated-sources/r -F resources.ap_ \
  --custom-package com.solrenia.seach --extra-packages "$pkgs"
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solrenia.seach\n' \
  "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" > test-classes/com/android/tools/test_config.properties
