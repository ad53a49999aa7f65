#!/bin/bash
# Compile src/main/res (+ the res of every unpacked AAR) with Debian's aapt (v1):
#  - target/generated-sources/r/**/R.java for the app package and for every AAR package (--extra-packages)
#  - target/aapt/resources.ap_ (resource apk) and the manifest that Robolectric reads (test_config.properties)
# Framework resources: Debian's framework-res.apk (Android 10). AarResFix.java turns what it lacks
# (android:lStar) into a library attribute, and the R field names that androidx.core reads are kept below.
# usage: aapt.sh <target dir> <src/main dir> <app package>
set -euo pipefail
target=$1; main=$2; pkg=$3
aars=$target/aars/main
out=$target/aapt; gen=$target/generated-sources/r
mkdir -p "$out" "$gen"
framework=/usr/share/android-framework-res/framework-res.apk
args=(-S "$main/res")
extra=()
if [ ! -f "$aars/.resfix" ] || [ -n "$(find "$aars" -maxdepth 2 -name .done -newer "$aars/.resfix")" ]; then
  java "$(dirname "$0")/AarResFix.java" "$aars"; touch "$aars/.resfix"
fi
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
cp "$main/AndroidManifest.xml" "$out/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" "${args[@]}" -I "$framework" \
  -J "$gen" -F "$out/resources.ap_" ${extras:+--extra-packages "$extras"}
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: the attribute is the library's lStar here
find "$gen" -name R.java -exec sed -i -E \
  's/public static (final )?int ColorStateListItem_lStar ?= ?([0-9x]+);/&\n    public static \1int ColorStateListItem_android_lStar = \2;/' {} +
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, extra packages: ${extras:-none}"
