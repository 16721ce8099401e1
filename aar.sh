#!/bin/sh
# Run by mvn (exec-maven-plugin, generate-sources) from the project dir.
# Input: target/aars.txt = ':'-separated AAR paths written by dependency:build-classpath.
# Output: AAR classes unpacked into target/classes, R.java into target/generated-sources/r,
#         compiled resources into target/resources.ap_, Robolectric's test_config.properties.
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "aar.sh: needs apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
i=0
for aar in $(tr ':' ' ' < $T/aars.txt); do
  i=$((i+1)); d=$T/aar/$i-$(basename "$aar" .aar)   # numbered: two AARs are both runtime-1.1.1.aar
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"   # app assets (e.g. filedownloader.properties) into resources.ap_
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES $ASSETS -I $FRAMEWORK \
  --extra-packages "com.lorribex.fyh$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOP
