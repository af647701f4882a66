#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-app and target/aar-test, puts their classes in
# target/classes and target/test-classes, links the app's and the app AARs' resources with
# Debian's aapt (R for each package) and tells Robolectric where the linked resources are.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
res=(-S src/main/res)
pkgs=()
for scope in app test; do
    out=target/classes
    [ $scope = test ] && out=target/test-classes
    mkdir -p $out
    for aar in target/aar-$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        [ $scope = app ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ $scope = app ] && [ -s "$dir/R.txt" ]; then
            pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1))
        fi
    done
done
mkdir -p target/generated-sources/r
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J target/generated-sources/r -F target/app.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/app.ap_
android_custom_package=com.welbelio.myyoutubelist
EOF
