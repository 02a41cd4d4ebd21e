#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (classes into target/classes, res/ kept aside)
# and links the app's resources with Debian's aapt, writing R for the app and every AAR package.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-ac" "$t/generated-sources/r"
mkdir -p "$t/aar-ac" "$t/classes" "$t/generated-sources/r"
res=() paketler=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-ac/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && paketler+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${paketler[*]}")"
