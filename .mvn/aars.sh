#!/bin/bash
# Unpacks the AARs Maven copied to target/aars/{main,test}, puts their classes on the class paths
# and makes R (and target/app.ap_ for Robolectric) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
RES=""; PKGS=""
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  mkdir -p $dest
  for a in $T/aars/$kind/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $dest
    done
    if [ $kind = main ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
      RES="$RES -S $d/res"
      PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt -F $T/app.ap_ \
  --extra-packages "${PKGS#:}"
