#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes) and runs
# Debian's aapt once: it makes com.privelio.authenticator.R (and the R classes of the AARs) in
# target/generated-sources/aapt, and the resources apk that Robolectric reads.
# Usage: android-resources.sh <project dir> <target dir> <framework-res.apk>
set -eu
base=$1
target=$2
framework=$3
gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/classes" "$target/aar-unpacked"

res_args=""
packages=""
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    res_args="$res_args -S $dir/res"
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$pkg"
  fi
done

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -J "$gen" \
  -F "$target/resources.ap_" \
  ${packages:+--extra-packages $packages} \
  -S "$base/src/main/res" $res_args
