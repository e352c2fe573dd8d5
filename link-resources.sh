#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs copied to target/aar, puts their classes
# in target/classes, and links the app's resources with theirs through Debian's aapt into
# R sources and the resource apk that Robolectric loads (through test_config.properties).
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=() pkgs=
for f in aar/*.aar; do
    d=${f%.aar}
    mkdir -p $d && (cd $d && jar xf ../../$f)
    [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
    [ -d $d/res ] && res+=(-S $d/res)
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
