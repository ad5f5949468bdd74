#!/bin/sh
# generate-sources, after maven-dependency-plugin copied all AARs to target/aar: AAR classes -> target/classes;
# one aapt run -> R.java for the app and every AAR package, and target/resources.ap_ for Robolectric.
set -e
T=${1:-target}; S=""; P=""; A=""
mkdir -p $T/classes $T/generated-sources/r
[ -d src/main/assets ] && A="-A src/main/assets"
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  [ -n "$(ls -A $d/assets 2>/dev/null)" ] && A="$A -A $d/assets"
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && P="$P${P:+:}$p"
done
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S $A --extra-packages "$P" \
  -J $T/generated-sources/r -F $T/resources.ap_
