#!/usr/bin/env bash
# Does the Android part of the build that Maven can't: unpacks the AAR dependencies (copied to
# target/aars by maven-dependency-plugin) onto the class path and makes R with Debian's aapt;
# installs what it needs (and tesseract, which the API stand-in's OCR runs) when missing.
# Usage: android-prepare.sh <target dir> <project dir>
set -euo pipefail
target=$1; project=$2
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ] || ! command -v unzip >/dev/null || ! command -v tesseract >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip tesseract-ocr >/dev/null
fi
work=$target/aar-unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S "$project/src/main/res")
packages=()
declare -A seen_res
unpack() { # $1 = aar, $2 = classes dir
  local aar=$1 out name
  name=$(basename "$aar" .aar); out=$work/$name
  unzip -q -o "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  [ "$2" = "$target/classes" ] || return 0
  if [ -s "$out/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && [[ $name != androidx.appcompat.appcompat ]]; then
    local sum; sum=$(cd "$out/res" && find . -type f -print0 | sort -z | xargs -0 sha1sum | sha1sum | cut -c1-40)
    if [ -z "${seen_res[$sum]:-}" ]; then seen_res[$sum]=1; res_args+=(-S "$out/res"); fi
  fi
}
for aar in "$target"/aars/compile/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/compile/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$project/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" --custom-package jiguang.useryifu --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
