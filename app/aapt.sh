#!/bin/bash
# Compiles src/main/res and every library's res with aapt: writes R.java for the app and for
# each library package, and a resource APK for Robolectric.
set -e
AARS=../android-libs/target/aars
OUT=target
mkdir -p $OUT/generated-sources/r $OUT/res-apk
args=(); pkgs=()
for d in $AARS/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J $OUT/generated-sources/r \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $OUT/res-apk/resources.ap_ > $OUT/aapt.log 2>&1 ||
  { grep -v 'warning:' $OUT/aapt.log; exit 1; }
mkdir -p $OUT/test-classes/com/android/tools
cat > $OUT/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$OUT/res-apk/resources.ap_
android_merged_manifest=$(cd ..; pwd)/src/main/AndroidManifest.xml
android_custom_package=android.fuelcloud.com
P
