#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/, adds their classes,
# links src/main/res with their resources through Debian's aapt into target/resources.ap_ and
# R.java files, and tells Robolectric where the linked app is.
set -e
t=$PWD/target
mkdir -p $t/classes $t/test-classes/com/android/tools
res="" pkgs=""
for a in $t/aar/*.aar $t/test-aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  case $a in
    $t/aar/*) unzip -qo $d/classes.jar -d $t/classes ;;
    *) unzip -qo $d/classes.jar -d $t/test-classes; continue ;;
  esac
  [ -d $d/res ] || continue
  # This aapt reads <item type="id"/> but not the <id/> form of the same resource.
  [ -f $d/res/values/values.xml ] && sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' $d/res/values/values.xml
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zaltavio.davidjeremiahdailydevotionsapp
END
