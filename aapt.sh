#!/bin/sh
# AARs listed by dependency:build-classpath -> classes unpacked into target/(test-)classes,
# all res/ merged by aapt into target/resources.ap_ + R.java for the app and each library package,
# and the Robolectric build-system properties file.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
RES="-S src/main/res"; PKGS=""
for a in $(tr ':' ' ' < $T/aar-main.txt); do
  d=$T/aar/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  # aapt v1 only knows <item type="id">; lifecycle 2.3+/savedstate 1.1+ (appcompat 1.3.x) ship <id name=".."/>
  [ -f $d/res/values/values.xml ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for a in $(tr ':' ' ' < $T/aar-test.txt); do   # test-only AARs (androidx.test:monitor...): classes only
  unzip -p $a classes.jar > $T/aar/tmp.jar; unzip -qo $T/aar/tmp.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -I $FW \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" kr.ds.mymunsang \
  > $T/test-classes/com/android/tools/test_config.properties
