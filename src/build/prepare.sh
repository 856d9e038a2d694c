#!/bin/bash
# Build step that Gradle's Android plugin does elsewhere: unpacks the AARs that Maven copied to
# target/aar (and target/aar-test), puts their classes on the class paths, and runs Debian's aapt over
# the app's and the AARs' resources. aapt writes R for the app and for each library package, and the
# resource APK that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/../.."
T=$PWD/target
GEN=$T/generated-sources/r
mkdir -p "$T/aar-x" "$GEN" "$T/classes" "$T/test-classes"

unpack() { # aar dir, classes dir
    local n d
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        n=$(basename "$a" .aar)
        d=$T/aar-x/$n
        if [ ! -d "$d" ]; then
            mkdir -p "$d"
            unzip -qo "$a" -d "$d"
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -e "$j" ] && unzip -qo "$j" -d "$2" -x "META-INF/*" >/dev/null
            done
        fi
        # The old support library is here for ARouter's classes only; its resources repeat
        # androidx.core's under other formats.
        case "$n" in support-*) continue ;; esac
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            RES+=(-S "$d/res")
            PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}
RES=()
PKGS=()
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

STAMP=$T/aapt.stamp
if [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets "$T/aar" -newer "$STAMP" 2>/dev/null | head -1)" ] && [ -f "$STAMP" ]; then
    exit 0
fi
rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN" -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.soltania.dev.faenote
EOF
touch "$STAMP"
