#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes into target/classes,
# their resources for aapt. Then aapt writes R for every R package the code imports and
# the resource APK that Robolectric reads (src/test/resources/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
work=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes"
res_args=()
packages="com.elnoren.mobile:com.selnevio.garvotor:com.fanzhou:com.elnoren.libhtmleditor:com.elnoren.email:com.elnoren.facedetection:com.elnoren.reader:com.elnoren.library:com.elnoren.study.screencast"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
# aapt keeps one of two same-named values from different files without a word: refuse them.
dups=$(grep -ho '<\(string\|color\|dimen\|bool\|integer\|string-array\|style\) name="[^"]*"' src/main/res/values/*.xml | sort | uniq -d)
[ -z "$dups" ] || { echo "resources defined twice in src/main/res/values: $dups" >&2; exit 1; }
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$packages"
