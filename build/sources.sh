#!/bin/bash
# The sources that the build compiles: src/main/java less the files listed in build/excluded.txt
# (one path a line, relative to the repo root), copied to
# target/generated-sources/main, and BuildConfig for the app package.
# A file named by -Dinclude.list=<file> (one path a line) is compiled although the list leaves it out:
# a way to try files before they come off the list.
# usage: sources.sh <target dir> <project dir> <api endpoint> <websocket endpoint> [include list]
set -euo pipefail
target=$1; root=$2; api=$3; ws=$4; include=${5:-}
out=$target/generated-sources/main
rm -rf "$out"; mkdir -p "$out"
cp -a "$root/src/main/java/." "$out/"
n=0
while read -r path _; do
  case "$path" in ""|\#*) continue;; esac
  if [ -n "$include" ] && [ -f "$include" ] && grep -qxF "$path" <(cut -d' ' -f1 "$include"); then continue; fi
  rm -f "$out/${path#src/main/java/}"; n=$((n+1))
done < "$root/build/excluded.txt"
bc=$target/generated-sources/r/io/mirilin/ecogenie/feneecohome
mkdir -p "$bc"
cat > "$bc/BuildConfig.java" <<JAVA
package io.mirilin.ecogenie.feneecohome;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.mirilin.ecogenie.feneecohome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ecogenie";
  public static final int VERSION_CODE = 1045000;
  public static final String VERSION_NAME = "1.4.5000";
  public static final String API_ENDPOINT = "$api";
  public static final String WS_ENDPOINT = "$ws";
}
JAVA
echo "sources.sh: $n files left out (build/excluded.txt)"
