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
res=$main/res
# aapt v1 knows no navigation type: the graphs are compiled as xml resources (@navigation/ -> @xml/),
# and R.navigation below names the same ids, so NavInflater and app:navGraph read them as before.
navs=$(ls "$main/res/navigation" 2>/dev/null | sed -n 's/\.xml$//p' || true)
if [ -d "$main/res/navigation" ]; then
  res=$out/res; rm -rf "$res"; cp -a "$main/res" "$res"
  mkdir -p "$res/xml"; cp "$res"/navigation/*.xml "$res/xml/" 2>/dev/null || true; rm -rf "$res/navigation"
  grep -rl '@navigation/' "$res" | xargs -r sed -i 's#@navigation/#@xml/#g'
  # aapt v1 wants each id declared before use; a graph's forward references declare theirs
  (cd "$main/res/navigation" && ls *.xml 2>/dev/null) | while read -r f; do sed -i 's#"@id/#"@+id/#g' "$res/xml/$f"; done
fi
args=(-S "$res")
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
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
  -M "$out/AndroidManifest.xml" "${args[@]}" "${assets[@]}" -I "$framework" \
  -J "$gen" -F "$out/resources.ap_" ${extras:+--extra-packages "$extras"}
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: the attribute is the library's lStar here
find "$gen" -name R.java -exec sed -i -E \
  's/public static (final )?int ColorStateListItem_lStar ?= ?([0-9x]+);/&\n    public static \1int ColorStateListItem_android_lStar = \2;/' {} +
if [ -n "$navs" ]; then
  python3 - "$gen/${pkg//.//}/R.java" $navs <<'PY'
import re, sys
p, names = sys.argv[1], sys.argv[2:]
s = open(p).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S).group(1)
ids = dict(re.findall(r'int (\w+)=(0x[0-9a-f]+);', xml))
body = ''.join('        public static final int %s=%s;\n' % (n, ids[n]) for n in names if n in ids)
i = s.rstrip().rfind('}')
open(p, 'w').write(s[:i] + '    public static final class navigation {\n' + body + '    }\n' + s[i:])
PY
fi
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, extra packages: ${extras:-none}"
