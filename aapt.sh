#!/bin/sh
# Unpacks the AARs, puts their classes in target/classes, makes R.java and app.ap_ with aapt.
set -e
cd target
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
done
mkdir -p gen
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "$@" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages "$pkgs"
javac -nowarn --release 8 -d classes $(find gen -name '*.java')
