#!/bin/bash
# Unpacks the Android archives the build copied, and makes R classes and the resource table with aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aarx $T/generated-sources/r; mkdir -p $T/aarx $T/classes $T/generated-sources/r
LIB_RES=""; LIB_PACKAGES=""
for f in $T/aar/*.aar; do
  d=$T/aarx/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o -DD "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    # aapt knows ids only in the <item type="id"> form
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    LIB_RES="$LIB_RES -S $d/res"; LIB_PACKAGES="$LIB_PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
chmod -R u+rwX,go+rX $T/classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $LIB_RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "com.velrotor.reader:com.velrotor.reader.spid:com.velrotor.reader.linkpulse:com.oblera.pulse.tracker.api$LIB_PACKAGES" \
  -J $T/generated-sources/r -F $T/resources.ap_
# the libraries' R classes are compiled by javac alone
rm -rf $T/generated-sources/r-lib; mkdir -p $T/generated-sources/r-lib
# (a package inside another one's folder, as androidx.appcompat.resources, has moved with it)
for p in ${LIB_PACKAGES//:/ }; do d=${p//.//}; if [ -d $T/generated-sources/r/$d ]; then mkdir -p $T/generated-sources/r-lib/$(dirname $d); mv $T/generated-sources/r/$d $T/generated-sources/r-lib/$d; fi; done
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
